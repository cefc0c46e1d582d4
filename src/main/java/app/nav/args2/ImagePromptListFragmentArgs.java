/*
 * Holds one navigation argument, an int position, read from a fragment's argument Bundle by
 * fromBundle. Equality, hash code and text form all derive from that position; for example,
 * position 3 prints as ImagePromptListFragmentArgs(position=3).
 */
package app.nav.args2;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImagePromptListFragmentArgs implements androidx.navigation.NavArgs {
   public final int position;

   public ImagePromptListFragmentArgs(int position) {
      this.position = position;
   }

   @NotNull
   public static final ImagePromptListFragmentArgs fromBundle(@NotNull Bundle bundle) {
      bundle.setClassLoader(ImagePromptListFragmentArgs.class.getClassLoader());
      // getInt would yield 0 for a missing key, the same as a genuine first position, so the key's
      // presence is checked before reading.
      if (bundle.containsKey("position")) {
         int position = bundle.getInt("position");
         return new ImagePromptListFragmentArgs(position);
      } else {
         throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
      }
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else {
         if (!(other instanceof ImagePromptListFragmentArgs)) {
            return false;
         } else {
            ImagePromptListFragmentArgs otherArgs = (ImagePromptListFragmentArgs)other;
            return this.position == otherArgs.position;
         }
      }
   }

   public int hashCode() {
      return Integer.hashCode(this.position);
   }

   @NotNull
   public String toString() {
      StringBuilder sb = new StringBuilder("ImagePromptListFragmentArgs(position=");
      sb.append(this.position);
      sb.append(')');
      return sb.toString();
   }
}
