package app.nav.args;

import app.functions.ProgressViewHolder;

import android.os.Bundle;

import com.brirafen.app.R;
import com.google.android.gms.internal.mlkit_vision_face.a_2;

/**
 * Arguments for the get verified action. isTryAgain is the only state, so it alone decides equals
 * and hashCode.
 */
public final class StartGetVerified implements ProgressViewHolder {

    public final boolean isTryAgain;

    public StartGetVerified(boolean isTryAgain) {
        this.isTryAgain = isTryAgain;
    }

    @Override // app.functions.ProgressViewHolder
    public final int getActionId() {
        return R.id.start_get_verified;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StartGetVerified) && this.isTryAgain == ((StartGetVerified) obj).isTryAgain;
        }
        return true;
    }

    @Override // app.functions.ProgressViewHolder
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Without this put, a reader calling getBoolean gets the Bundle default of false for this
        // key.
        bundle.putBoolean("isTryAgain", this.isTryAgain);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isTryAgain);
    }

    @Override
    public final String toString() {
        return a_2.l(new StringBuilder("StartGetVerified(isTryAgain="), this.isTryAgain, ")");
    }
}
