/*
 * Immutable navigation arguments carrying a single isTryAgain flag, which fromBundle reads from a
 * Bundle and which is the only value used to compare, hash and print them.
 */
package app.profile;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

import app.dispatch.CommonUtils;
import androidx.navigation.NavArgs;

public final class GetVerifiedFragmentArgs implements NavArgs {
    public final boolean isTryAgain;

    public GetVerifiedFragmentArgs(boolean z) {
        this.isTryAgain = z;
    }

    @NotNull
    public static final GetVerifiedFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // Defaults to false whenever hasBundleKey reports the key absent, so an empty Bundle
        // yields isTryAgain=false; only a present key is read with getBoolean.
        boolean z = false;
        if (CommonUtils.INSTANCE.hasBundleKey(bundle, "bundle", GetVerifiedFragmentArgs.class, "isTryAgain")) {
            z = bundle.getBoolean("isTryAgain");
        }
        return new GetVerifiedFragmentArgs(z);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetVerifiedFragmentArgs)) {
            return false;
        }
        return this.isTryAgain == ((GetVerifiedFragmentArgs) obj).isTryAgain;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isTryAgain);
    }

    public final String toString() {
        return "GetVerifiedFragmentArgs(isTryAgain=" + this.isTryAgain + ")";
    }
}
