/*
 * Holds one navigation argument, the showAboutProfile flag, read from a fragment's argument Bundle
 * by fromBundle. Equality, hash code and text form derive from that flag alone, so two instances
 * compare equal exactly when their flags match.
 */
package app.nav.args2;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GeneralInfoFragmentArgs implements androidx.navigation.NavArgs {
    public final boolean showAboutProfile;

    public GeneralInfoFragmentArgs(boolean showAboutProfile) {
        this.showAboutProfile = showAboutProfile;
    }

    @NotNull
    public static final GeneralInfoFragmentArgs fromBundle(@NotNull Bundle bundle) {
        bundle.setClassLoader(GeneralInfoFragmentArgs.class.getClassLoader());
        // Without this check getBoolean would return false for a missing key, hiding the absence;
        // here the absence throws IllegalArgumentException instead.
        if (bundle.containsKey("showAboutProfile")) {
            boolean showAboutProfile = bundle.getBoolean("showAboutProfile");
            return new GeneralInfoFragmentArgs(showAboutProfile);
        } else {
            throw new IllegalArgumentException("Required argument \"showAboutProfile\" is missing and does not have an android:defaultValue");
        }
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof GeneralInfoFragmentArgs)) {
                return false;
            } else {
                GeneralInfoFragmentArgs otherArgs = (GeneralInfoFragmentArgs)other;
                return this.showAboutProfile == otherArgs.showAboutProfile;
            }
        }
    }

    public int hashCode() {
        return Boolean.hashCode(this.showAboutProfile);
    }

    @NotNull
    public String toString() {
        return "GeneralInfoFragmentArgs(showAboutProfile=" + this.showAboutProfile + ')';
    }
}
