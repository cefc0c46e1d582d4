/*
 * Binds one of two screens, chosen by bind from the root's type. Variant 0 is a RelativeLayout
 * image-cropping screen with a cropper, an image grid and overlay texts. Variant 1 is a
 * ConstraintLayout list screen with a deactive section, swipe refresh, progress and error layouts.
 * Both constructors fill the same fields, so one field can hold different widgets, and some ids,
 * such as action_button and third_overlay, name a different widget type in each layout. Several
 * getters are two names for one field.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

public final class ScrollScreenBinding implements ViewBinding {
    // 0: RelativeLayout-rooted layout, 1: ConstraintLayout-rooted layout
    public final int variant;
    public final ViewGroup rootView;
    public final ImageView cachedId;
    /**
     * sectionsList is typed Object because variant 0 stores the cropper FrameLayout in it and
     * variant 1 a LayoutSection.
     */
    public final Object sectionsList;
    /**
     * itemsList holds the CropperView in variant 0 and the NestedScrollView in variant 1. Both fit
     * a FrameLayout field, so getContentView and getCropperView need no cast.
     */
    public final FrameLayout itemsList;
    public final TextView headerLabel;
    public final RecyclerView pagerView;
    public final LinearLayout scrollCache;
    /**
     * errorView is the grid RecyclerView in variant 0 and the retry Button in variant 1, both
     * found under action_button.
     */
    public final View errorView;
    /**
     * tabLayout is read by both getFooterLayout and getProgressBarLayout: it is footer_layout in
     * variant 0 and progress_bar_layout in variant 1.
     */
    public final ViewGroup tabLayout;
    public final ViewGroup endlessLayout;
    public final View loadingIndicator;
    /**
     * stateLayout backs both getToolbarLayout and getSecondOverlay, so those two names always
     * return the same view.
     */
    public final View stateLayout;
    public final View refreshLayout;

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
     * Variant 1's parameter order differs from variant 0's, and bind matches it, so toolbar_layout
     * reaches stateLayout and error_layout reaches endlessLayout.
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

    // The names below are the ones the screens use (MultiImageSelectionFragment and its listeners
    // for variant 0, RecentPassFragment for variant 1). A getter marked with one variant casts
    // and throws on the other; a view whose type differs is returned as View.

    @NonNull
    public final ImageView getBackImage() {
        return cachedId;
    }

    /** Variant 1 only. */
    @NonNull
    public final LayoutSection getDeactiveLayout() {
        // Example: on a variant 1 binding, this returns the LayoutSection that bind built from
        // deactive_layout.
        return (LayoutSection) sectionsList;
    }

    /** Variant 0 only. */
    @NonNull
    public final FrameLayout getCropperContainer() {
        return (FrameLayout) sectionsList;
    }

    /** The CropperView in variant 0, the NestedScrollView in variant 1. */
    @NonNull
    public final FrameLayout getContentView() {
        return itemsList;
    }

    @NonNull
    public final FrameLayout getCropperView() {
        return itemsList;
    }

    @NonNull
    public final TextView getTitleText() {
        return headerLabel;
    }

    @NonNull
    public final TextView getTitleView() {
        return headerLabel;
    }

    @NonNull
    public final RecyclerView getRecyclerView() {
        return pagerView;
    }

    @NonNull
    public final LinearLayout getBottomLayout() {
        return scrollCache;
    }

    /** The image grid (RecyclerView) in variant 0, the retry Button in variant 1. */
    @NonNull
    public final View getActionButton() {
        return errorView;
    }

    @NonNull
    public final ViewGroup getFooterLayout() {
        return tabLayout;
    }

    @NonNull
    public final ViewGroup getProgressBarLayout() {
        return tabLayout;
    }

    @NonNull
    public final ViewGroup getErrorLayout() {
        return endlessLayout;
    }

    @NonNull
    public final View getToolbarLayout() {
        return stateLayout;
    }

    /** A TextView in variant 0, the ProgressBar in variant 1. */
    @NonNull
    public final View getFirstOverlay() {
        return loadingIndicator;
    }

    /** A TextView in variant 0, a ConstraintLayout in variant 1. */
    @NonNull
    public final View getSecondOverlay() {
        return stateLayout;
    }

    /** A TextView in variant 0, the SwipeRefreshLayout in variant 1. */
    @NonNull
    public final View getThirdOverlay() {
        return refreshLayout;
    }

    /**
     * Builds the binding for multi_image_selection_fragment (RelativeLayout root, variant 0) or
     * recent_pass_fragment (variant 1). A missing view throws naming its id.
     */
    @NonNull
    public static ScrollScreenBinding bind(@NonNull View rootView) {
        // The root's type alone picks the variant; no child id is probed first.
        if (rootView instanceof RelativeLayout) {
            // Arguments are evaluated left to right, so the root cast runs first. After that, the
            // first id missing in this order is the one the exception names.
            return new ScrollScreenBinding((RelativeLayout) rootView,
                    (ImageView) need(rootView, R.id.back_image),
                    (FrameLayout) need(rootView, R.id.cropper_container),
                    (CropperView) need(rootView, R.id.content_view),
                    (TextView) need(rootView, R.id.title_text),
                    (RecyclerView) need(rootView, R.id.recycler_view),
                    (LinearLayout) need(rootView, R.id.bottom_layout),
                    (RecyclerView) need(rootView, R.id.action_button),
                    (FrameLayout) need(rootView, R.id.footer_layout),
                    (LinearLayout) need(rootView, R.id.overlay_layout),
                    (TextView) need(rootView, R.id.first_overlay),
                    (TextView) need(rootView, R.id.second_overlay),
                    (TextView) need(rootView, R.id.third_overlay));
        }
        // Any root that is not a RelativeLayout is taken as variant 1, and a root of another type
        // throws ClassCastException before any lookup. The deactive_layout view is handed to
        // LayoutSection.bind, whose result getDeactiveLayout returns.
        return new ScrollScreenBinding((ConstraintLayout) rootView,
                (ImageView) need(rootView, R.id.back_image),
                LayoutSection.bind(need(rootView, R.id.deactive_layout)),
                (ConstraintLayout) need(rootView, R.id.progress_bar_layout),
                (NestedScrollView) need(rootView, R.id.scroll_view),
                (ProgressBar) need(rootView, R.id.progress_bar),
                (TextView) need(rootView, R.id.title_view),
                (RecyclerView) need(rootView, R.id.recycler_view),
                (ConstraintLayout) need(rootView, R.id.toolbar_layout),
                (LinearLayout) need(rootView, R.id.bottom_layout),
                (SwipeRefreshLayout) need(rootView, R.id.third_overlay),
                (Button) need(rootView, R.id.action_button),
                (ConstraintLayout) need(rootView, R.id.error_layout));
    }

    @NonNull
    private static View need(@NonNull View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full name that getResourceName gives for the id, not the
            // bare int.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            // The casts always match, because the RelativeLayout constructor sets variant 0 and
            // the ConstraintLayout one sets variant 1.
            case 0: return (RelativeLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

}
