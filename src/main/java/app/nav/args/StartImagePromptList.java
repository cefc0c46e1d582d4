/*
 * Immutable navigation directions for the start_image_prompt_list action that carry an int
 * position; getArguments wraps it in a new Bundle on each call, and equals, hashCode and toString
 * use only that value.
 */
package app.nav.args;

import app.dispatch.CommonUtils;
import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartImagePromptList implements NavDirections {

    public final int position;

    public StartImagePromptList(int position) {
        this.position = position;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_image_prompt_list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartImagePromptList)) {
            return false;
        }
        return this.position == ((StartImagePromptList) obj).position;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A reader calling getInt with another key gets Bundle's default, 0.
        bundle.putInt("position", this.position);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // The hash equals the position itself, so 7 hashes to 7, matching the position-only
        // equals.
        return Integer.hashCode(this.position);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendIntString(new StringBuilder("StartImagePromptList(position="), this.position, ")");
    }
}
