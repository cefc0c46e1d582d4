/*
 * Immutable navigation directions for the start_general_info_fragment action that carry the
 * showAboutProfile flag; getArguments writes it into a new Bundle on each call, and equals,
 * hashCode and toString depend only on that flag.
 */
package app.nav.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartGeneralInfoFragment implements NavDirections {

    public final boolean showAboutProfile;

    public StartGeneralInfoFragment(boolean showAboutProfile) {
        this.showAboutProfile = showAboutProfile;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_general_info_fragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Another instance counts as equal only if it has the same flag, which matches the
            // flag-only hashCode.
            return (obj instanceof StartGeneralInfoFragment) && this.showAboutProfile == ((StartGeneralInfoFragment) obj).showAboutProfile;
        }
        return true;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key matches the field name; a reader using another key gets Bundle's default false.
        bundle.putBoolean("showAboutProfile", this.showAboutProfile);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.showAboutProfile);
    }

    @Override
    public final String toString() {
        return new StringBuilder("StartGeneralInfoFragment(showAboutProfile=").append(this.showAboutProfile).append(")").toString();
    }
}
