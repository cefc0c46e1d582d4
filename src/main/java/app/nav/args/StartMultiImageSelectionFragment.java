/*
 * Immutable navigation directions for the start_multi_image_selection_fragment action that carry
 * two ints, size and position, and an isOnBoarding flag. getArguments writes all three into a new
 * Bundle under their field names, and equals, hashCode and toString each use all three, so
 * instances built from the same three values are interchangeable.
 */
package app.nav.args;

import app.dispatch.CommonUtils;
import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartMultiImageSelectionFragment implements NavDirections {

    public final int size;

    public final boolean isOnBoarding;

    public final int position;

    public StartMultiImageSelectionFragment(int size, boolean isOnBoarding, int position) {
        this.size = size;
        this.isOnBoarding = isOnBoarding;
        this.position = position;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_multi_image_selection_fragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Fields are compared size first, then the flag, then position; any difference makes
            // the instances unequal.
            return (obj instanceof StartMultiImageSelectionFragment) && this.size == ((StartMultiImageSelectionFragment) obj).size && this.isOnBoarding == ((StartMultiImageSelectionFragment) obj).isOnBoarding && this.position == ((StartMultiImageSelectionFragment) obj).position;
        }
        return true;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("size", this.size);
        bundle.putBoolean("isOnBoarding", this.isOnBoarding);
        // Both ints go in with putInt, so readers must use getInt; a missing key yields the
        // default 0.
        bundle.putInt("position", this.position);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // size is scaled by 31 before it is passed with the flag to CommonUtils.hashCombine, and
        // position is then added; size 6, for example, enters as 186.
        return Integer.hashCode(this.position) + CommonUtils.hashCombine(Integer.hashCode(this.size) * 31, this.isOnBoarding, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StartMultiImageSelectionFragment(size=");
        sb.append(this.size);
        sb.append(", isOnBoarding=");
        sb.append(this.isOnBoarding);
        sb.append(", position=");
        return CommonUtils.appendIntString(sb, this.position, ")");
    }
}
