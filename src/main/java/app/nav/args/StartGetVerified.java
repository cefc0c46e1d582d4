/*
 * Immutable navigation directions for the start_get_verified action with one isTryAgain flag,
 * which getArguments puts in a new Bundle on each call; equals and hashCode use only that flag.
 */
package app.nav.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartGetVerified implements NavDirections {

    public final boolean isTryAgain;

    public StartGetVerified(boolean isTryAgain) {
        this.isTryAgain = isTryAgain;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_get_verified;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two separately built instances with the same flag are equal.
            return (obj instanceof StartGetVerified) && this.isTryAgain == ((StartGetVerified) obj).isTryAgain;
        }
        return true;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Reading this argument under any other key yields false, so a true value here would be
        // lost.
        bundle.putBoolean("isTryAgain", this.isTryAgain);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isTryAgain);
    }

    @Override
    public final String toString() {
        return new StringBuilder("StartGetVerified(isTryAgain=").append(this.isTryAgain).append(")").toString();
    }
}
