package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenchtose.nocropper.CropperView;
import com.google.firebase.messaging.LayoutSection;

import androidx.viewbinding.ViewBinding;

/**
 * Two layouts share this class. A field that receives different widget types from the two
 * constructors is declared with a wider type. For example, sectionsList is a FrameLayout in
 * variant 0 and a LayoutSection in variant 1, so it is Object. Check variant before casting any
 * such field.
 */
public final class ScrollScreenBinding implements ViewBinding {
    // 0: RelativeLayout-rooted layout, 1: ConstraintLayout-rooted layout
    public final int variant;
    public final ViewGroup rootView;
    public final ImageView cachedId;
    public final Object sectionsList;
    public final FrameLayout itemsList;
    public final TextView headerLabel;
    public final RecyclerView pagerView;
    public final LinearLayout scrollCache;
    public final View errorView;
    public final ViewGroup tabLayout;
    public final ViewGroup endlessLayout;
    public final View loadingIndicator;
    public final View stateLayout;
    public final View refreshLayout;

    /**
     * Variant 0. A CropperView is stored in the FrameLayout field itemsList, so CropperView must
     * remain a FrameLayout subtype for this to compile. errorView holds a RecyclerView here and
     * loadingIndicator a TextView.
     */
    public ScrollScreenBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull ImageView cachedId, @androidx.annotation.NonNull FrameLayout sectionsList, @androidx.annotation.NonNull CropperView itemsList, @androidx.annotation.NonNull TextView headerLabel, @androidx.annotation.NonNull RecyclerView pagerView, @androidx.annotation.NonNull LinearLayout scrollCache, @androidx.annotation.NonNull RecyclerView errorView, @androidx.annotation.NonNull FrameLayout tabLayout, @androidx.annotation.NonNull LinearLayout endlessLayout, @androidx.annotation.NonNull TextView loadingIndicator, @androidx.annotation.NonNull TextView stateLayout, @androidx.annotation.NonNull TextView refreshLayout) {
        variant = 0;
      this.rootView = rootView;
      this.cachedId = cachedId;
      this.sectionsList = sectionsList;
      this.itemsList = itemsList;
      this.headerLabel = headerLabel;
      this.pagerView = pagerView;
      this.scrollCache = scrollCache;
      this.errorView = errorView;
      this.tabLayout = tabLayout;
      this.endlessLayout = endlessLayout;
      this.loadingIndicator = loadingIndicator;
      this.stateLayout = stateLayout;
      this.refreshLayout = refreshLayout;
    }

    /**
     * Variant 1. itemsList receives a NestedScrollView, which extends FrameLayout. errorView holds
     * a Button here and loadingIndicator a ProgressBar.
     */
    public ScrollScreenBinding(
          @NonNull ConstraintLayout rootView, @NonNull ImageView cachedId, @NonNull LayoutSection sectionsList, @NonNull ConstraintLayout tabLayout, @NonNull NestedScrollView itemsList, @NonNull ProgressBar loadingIndicator, @NonNull TextView headerLabel, @NonNull RecyclerView pagerView, @NonNull ConstraintLayout stateLayout, @NonNull LinearLayout scrollCache, @NonNull SwipeRefreshLayout refreshLayout, @NonNull Button errorView, @NonNull ConstraintLayout endlessLayout) {
        variant = 1;
      this.rootView = rootView;
      this.cachedId = cachedId;
      this.sectionsList = sectionsList;
      this.tabLayout = tabLayout;
      this.itemsList = itemsList;
      this.loadingIndicator = loadingIndicator;
      this.headerLabel = headerLabel;
      this.pagerView = pagerView;
      this.stateLayout = stateLayout;
      this.scrollCache = scrollCache;
      this.refreshLayout = refreshLayout;
      this.errorView = errorView;
      this.endlessLayout = endlessLayout;
    }

    @Override
    public final View getRoot() {
        // Each constructor sets variant together with its own root type, so these casts match what
        // was stored.
        switch (variant) {
            case 0: return (RelativeLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

}
