/*
 * Immutable navigation directions for the start_verification action that carry the
 * selfieVerifyImageInappropriate flag; getArguments puts it in a new Bundle on each call, and
 * equality and hashing use only that flag.
 */
package app.nav.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartVerification implements NavDirections {

    public final boolean selfieVerifyImageInappropriate;

    public StartVerification(boolean selfieVerifyImageInappropriate) {
        this.selfieVerifyImageInappropriate = selfieVerifyImageInappropriate;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_verification;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Any other type, or the same type with the opposite flag, compares unequal.
            return (obj instanceof StartVerification) && this.selfieVerifyImageInappropriate == ((StartVerification) obj).selfieVerifyImageInappropriate;
        }
        return true;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key is the snake-case form of the field name; reading it under the camel-case name
        // would return the default false.
        bundle.putBoolean("selfie_verify_image_inappropriate", this.selfieVerifyImageInappropriate);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.selfieVerifyImageInappropriate);
    }

    @Override
    public final String toString() {
        return new StringBuilder("StartVerification(selfieVerifyImageInappropriate=").append(this.selfieVerifyImageInappropriate).append(")").toString();
    }
}
