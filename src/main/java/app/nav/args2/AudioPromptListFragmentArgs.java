/*
 * Holds one navigation argument, the isFromDiscover flag, read from a fragment's argument Bundle
 * by fromBundle. Equality, hash code and text form all derive from that single flag, so two
 * instances with the same value are interchangeable.
 */
package app.nav.args2;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioPromptListFragmentArgs implements androidx.navigation.NavArgs {
   public final boolean isFromDiscover;

   public AudioPromptListFragmentArgs(boolean isFromDiscover) {
      this.isFromDiscover = isFromDiscover;
   }

   @NotNull
   public static final AudioPromptListFragmentArgs fromBundle(@NotNull Bundle bundle) {
      // Setting the class loader before any read lets the bundle unparcel with this class's
      // loader.
      bundle.setClassLoader(AudioPromptListFragmentArgs.class.getClassLoader());
      // The key has no default, so it is checked first; getBoolean alone would silently return
      // false for a missing key.
      if (bundle.containsKey("isFromDiscover")) {
         boolean isFromDiscover = bundle.getBoolean("isFromDiscover");
         return new AudioPromptListFragmentArgs(isFromDiscover);
      } else {
         throw new IllegalArgumentException("Required argument \"isFromDiscover\" is missing and does not have an android:defaultValue");
      }
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else {
         if (!(other instanceof AudioPromptListFragmentArgs)) {
            return false;
         } else {
            AudioPromptListFragmentArgs otherArgs = (AudioPromptListFragmentArgs)other;
            return this.isFromDiscover == otherArgs.isFromDiscover;
         }
      }
   }

   public int hashCode() {
      return Boolean.hashCode(this.isFromDiscover);
   }

   @NotNull
   public String toString() {
      return "AudioPromptListFragmentArgs(isFromDiscover=" + this.isFromDiscover + ')';
   }
}
