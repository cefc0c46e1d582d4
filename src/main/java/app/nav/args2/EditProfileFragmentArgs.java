/*
 * Holds one navigation argument, the isDiscover flag, read by fromBundle from the Bundle key
 * is_discover. Equality, hash code and text form all derive from that flag alone.
 */
package app.nav.args2;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditProfileFragmentArgs implements androidx.navigation.NavArgs {
    public final boolean isDiscover;

    public EditProfileFragmentArgs(boolean isDiscover) {
        this.isDiscover = isDiscover;
    }

    @NotNull
    public static final EditProfileFragmentArgs fromBundle(@NotNull Bundle bundle) {
        boolean isDiscover;
        bundle.setClassLoader(EditProfileFragmentArgs.class.getClassLoader());
        // The Bundle key is is_discover, not the field name, so the key must be renamed here and
        // in the exception text together.
        if (bundle.containsKey("is_discover")) {
            // Reached only after the containsKey check, so false here is a stored value, never
            // getBoolean's default for a missing key.
            isDiscover = bundle.getBoolean("is_discover");
        } else {
            throw new IllegalArgumentException("Required argument \"is_discover\" is missing and does not have an android:defaultValue");
        }
        return new EditProfileFragmentArgs(isDiscover);
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof EditProfileFragmentArgs)) {
                return false;
            } else {
                EditProfileFragmentArgs otherArgs = (EditProfileFragmentArgs)other;
                return this.isDiscover == otherArgs.isDiscover;
            }
        }
    }

    public int hashCode() {
        return Boolean.hashCode(this.isDiscover);
    }

    @NotNull
    public String toString() {
        return "EditProfileFragmentArgs(isDiscover=" + this.isDiscover + ')';
    }
}
