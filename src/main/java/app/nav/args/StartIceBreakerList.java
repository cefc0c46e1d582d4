/*
 * Immutable navigation directions for the start_ice_breaker_list action that carry an int
 * position; getArguments wraps it in a new Bundle on each call, and equals, hashCode and toString
 * use it alone.
 */
package app.nav.args;

import app.dispatch.CommonUtils;
import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.brirafen.app.R;

public final class StartIceBreakerList implements NavDirections {

    /**
     * No range check here: any int, negative values included, is passed on as it is.
     */
    public final int position;

    public StartIceBreakerList(int position) {
        this.position = position;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.start_ice_breaker_list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartIceBreakerList)) {
            return false;
        }
        return this.position == ((StartIceBreakerList) obj).position;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so position 4 hashes to 4.
        return Integer.hashCode(this.position);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendIntString(new StringBuilder("StartIceBreakerList(position="), this.position, ")");
    }
}
