// Stand-in for an R8-outlined helper of the Cashfree SDK (placed by R8 in this package): the
// 1-based number of a payment error code in the SDK's error-code enum; an unknown code throws,
// like Enum.valueOf. Named by SDK code merged into DispatchTask (kind 14).
package com.google.android.gms.internal.mlkit_vision_face;

public final class a_2 {
    private a_2() {
    }

    /** The SDK's error codes, in enum order. */
    private static final String[] CODES = {
        "invalid_vpa", "invalid_phone", "invalid_request", "invalid_card_holder_name",
        "invalid_card_number", "payment_cancelled", "user_dropped",
    };

    public static int v(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No enum constant " + code);
    }
}
