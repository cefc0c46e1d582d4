// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): an image view that shows image bytes fetched from the network.
package com.cashfree.pg.core.api.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CFNetworkImageView extends AppCompatImageView {
    public CFNetworkImageView(Context context) {
        super(context);
    }

    public CFNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows bytes on view under the name the decompiled build calls. */
    public static void d(CFNetworkImageView view, byte[] bytes) {
        view.onImageFetchSuccess(bytes);
    }

    /** Shows the fetched bytes; bytes that do not decode clear the image. */
    public void onImageFetchSuccess(byte[] bytes) {
        post(() -> setImageBitmap(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }
}
