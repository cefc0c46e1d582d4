/*
 * Immutable navigation directions for the start_edit_profile action that hold one flag;
 * getArguments builds a fresh Bundle on each call, and value equality rests on that flag alone.
 */
package app.nav.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartEditProfile implements NavDirections {

    public final boolean isDiscover;

    public StartEditProfile(boolean isDiscover) {
        this.isDiscover = isDiscover;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_edit_profile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StartEditProfile) && this.isDiscover == ((StartEditProfile) obj).isDiscover;
        }
        return true;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key is snake case and differs from the field name, so a reader asking for isDiscover
        // would get the default false.
        bundle.putBoolean("is_discover", this.isDiscover);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Hash is 1231 for true and 1237 for false, consistent with equals.
        return Boolean.hashCode(this.isDiscover);
    }

    @Override
    public final String toString() {
        return new StringBuilder("StartEditProfile(isDiscover=").append(this.isDiscover).append(")").toString();
    }
}
