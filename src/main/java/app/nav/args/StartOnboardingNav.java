/*
 * Immutable navigation directions for the start_onboarding_nav action with one flag; getArguments
 * stores it in a new Bundle under use_firebase_face_recognition, and equals and hashCode depend on
 * that flag alone.
 */
package app.nav.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartOnboardingNav implements NavDirections {

    public final boolean useFirebaseFaceRecognition;

    public StartOnboardingNav(boolean useFirebaseFaceRecognition) {
        this.useFirebaseFaceRecognition = useFirebaseFaceRecognition;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_onboarding_nav;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartOnboardingNav)) {
            return false;
        }
        return this.useFirebaseFaceRecognition == ((StartOnboardingNav) obj).useFirebaseFaceRecognition;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // StartImageInappropriate uses this same key string for its own flag, bound to a different
        // action id.
        bundle.putBoolean("use_firebase_face_recognition", this.useFirebaseFaceRecognition);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // The hash is 1231 for true and 1237 for false, so the two possible values hash apart.
        return Boolean.hashCode(this.useFirebaseFaceRecognition);
    }

    @Override
    public final String toString() {
        return "StartOnboardingNav(useFirebaseFaceRecognition=" + this.useFirebaseFaceRecognition + ")";
    }
}
