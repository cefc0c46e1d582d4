/*
 * Immutable navigation directions for the start_imageInappropriate action that pass one flag;
 * getArguments puts it under use_firebase_face_recognition in a new Bundle, and equals and
 * hashCode compare only that flag.
 */
package app.nav.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartImageInappropriate implements NavDirections {

    public final boolean useFirebaseFaceRecognition;

    public StartImageInappropriate(boolean useFirebaseFaceRecognition) {
        this.useFirebaseFaceRecognition = useFirebaseFaceRecognition;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_imageInappropriate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartImageInappropriate)) {
            return false;
        }
        // After the identity and type checks, equality reduces to the one flag.
        return this.useFirebaseFaceRecognition == ((StartImageInappropriate) obj).useFirebaseFaceRecognition;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // StartOnboardingNav writes its flag under this same key, though for a different action.
        bundle.putBoolean("use_firebase_face_recognition", this.useFirebaseFaceRecognition);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.useFirebaseFaceRecognition);
    }

    @Override
    public final String toString() {
        // Concatenation renders the flag as true or false, giving for example
        // StartImageInappropriate(useFirebaseFaceRecognition=true).
        return "StartImageInappropriate(useFirebaseFaceRecognition=" + this.useFirebaseFaceRecognition + ")";
    }
}
