package app.nav.args;

import app.functions.ProgressViewHolder;

import android.os.Bundle;

import com.brirafen.app.R;
import com.google.android.gms.internal.mlkit_vision_face.a_2;

/**
 * Navigation arguments for the edit profile action. The one flag decides equality and the hash.
 */
public final class StartEditProfile implements ProgressViewHolder {

    public final boolean isDiscover;

    public StartEditProfile(boolean isDiscover) {
        this.isDiscover = isDiscover;
    }

    @Override // app.functions.ProgressViewHolder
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

    @Override // app.functions.ProgressViewHolder
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The bundle key is snake_case "is_discover", not the field name, so a reader must look it
        // up by this spelling.
        bundle.putBoolean("is_discover", this.isDiscover);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isDiscover);
    }

    @Override
    public final String toString() {
        return a_2.l(new StringBuilder("StartEditProfile(isDiscover="), this.isDiscover, ")");
    }
}
