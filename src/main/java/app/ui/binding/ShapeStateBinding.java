/*
 * Serves two separate jobs through one set of twelve Object fields named after the parts of a
 * shape. In variants 0 to 2 the fields hold the views of a layout, filled by bind or the
 * constructors and read back through casting getters. In variant 3 they hold corner treatments,
 * corner sizes and edge treatments, which setCornerSize edits and toShapeModel copies into a
 * ShapeAppearanceModel. What a field holds depends on which constructor ran; the field names only
 * describe the variant 3 use.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

public final class ShapeStateBinding implements ViewBinding {

    // 0, 1, 2: view bindings; 3: shape builder state
    public final int variant;

    /**
     * The fields are public, mutable and typed Object so they can hold either views or shape
     * parts. Any code may replace them, and nothing checks that a new value fits the current
     * variant.
     */
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;

    public ShapeStateBinding(@NonNull LinearLayout linearLayout,
                             @NonNull Button buttonCutCorner, @NonNull TextView cutCornerSize,
                             @NonNull Button buttonRoundCorner,
                             @NonNull ImageView shapeViewCutCornerTopStart, @NonNull ImageView shapeViewCutCornerBottomStart,
                             @NonNull ImageView shapeViewCutCornerTopEnd, @NonNull ImageView shapeViewCutCornerBottomEnd,
                             @NonNull ImageView shapeViewCutSideTop, @NonNull View shapeEdgeCutSides,
                             @NonNull TextView roundCornerSize, @NonNull LinearLayout sideCutSizeLayout) {
        variant = 0;
        // In variant 0 the LinearLayout root goes to topLeftCorner, which is the field getRoot and
        // getLayout read back for this variant.
        this.topLeftCorner = linearLayout;
        this.bottomRightCorner = buttonCutCorner;
        this.topLeftCornerSize = cutCornerSize;
        this.bottomLeftCorner = buttonRoundCorner;
        this.bottomRightCornerSize = shapeViewCutCornerTopStart;
        this.bottomLeftCornerSize = shapeViewCutCornerBottomStart;
        this.topEdge = shapeViewCutCornerTopEnd;
        this.rightEdge = shapeViewCutCornerBottomEnd;
        this.bottomEdge = shapeViewCutSideTop;
        this.leftEdge = shapeEdgeCutSides;
        this.topRightCornerSize = roundCornerSize;
        this.topRightCorner = sideCutSizeLayout;
    }
    public ShapeStateBinding(@NonNull ConstraintLayout cutCornerLayoutId,
                             @NonNull Button previewRoundButtonId, @NonNull LinearLayout mainLayoutId,
                             @NonNull Button previewCutButtonId,
                             @NonNull TextView cutCornerTextId, @NonNull LinearLayout secondaryLayoutId,
                             @NonNull ImageView shapeViewId, @NonNull TextView roundCornerTextId,
                             @NonNull RelativeLayout tabLayoutId, @NonNull RecyclerView recyclerViewId,
                             @NonNull LinearLayout generateButtonLayoutId, @NonNull SwipeRefreshLayout containerId) {
        variant = 1;
        // Variant 1 keeps its ConstraintLayout root in bottomLeftCornerSize rather than
        // topLeftCorner, so getRoot's case 1 reads that field.
        this.bottomLeftCornerSize = cutCornerLayoutId;
        this.bottomRightCorner = previewRoundButtonId;
        this.topLeftCorner = mainLayoutId;
        this.bottomLeftCorner = previewCutButtonId;
        this.topLeftCornerSize = cutCornerTextId;
        this.topRightCorner = secondaryLayoutId;
        this.bottomRightCornerSize = shapeViewId;
        this.topRightCornerSize = roundCornerTextId;
        this.topEdge = tabLayoutId;
        this.rightEdge = recyclerViewId;
        this.bottomEdge = generateButtonLayoutId;
        this.leftEdge = containerId;
    }

    /**
     * Leaves every field null. toShapeModel passes whatever the caller has set, null included, to
     * the builder.
     */
    public ShapeStateBinding(boolean preset) {
        variant = 3;
    }

    // Shape defaults: default corners, zero corner sizes and default edges.
    public ShapeStateBinding() {
        // Example: new ShapeStateBinding().toShapeModel() gives four rounded corners of size 0 and
        // default edges. Calling setCornerSize(12f) first gives four rounded corners of 12.
        variant = 3;
        // Each corner and edge gets its own new object, so later changes to one through a shared
        // reference do not reach the others.
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topEdge = new EdgeTreatment();
        rightEdge = new EdgeTreatment();
        bottomEdge = new EdgeTreatment();
        leftEdge = new EdgeTreatment();
    }


    /**
     * bind never produces variant 2; it is built only by a direct call, which puts its
     * ConstraintLayout root in topLeftCorner for getRoot's default branch.
     */
    public ShapeStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cutSmallTopStartCorner, @NonNull ConstraintLayout roundCornerLayoutId, @NonNull TextView cutSmallTopEndCorner, @NonNull ConstraintLayout shapeLayout, @NonNull Button smallRoundId, @NonNull TextView cutSmallBottomStart, @NonNull Button smallRoundIdBottom, @NonNull Button cutSideStart, @NonNull ConstraintLayout roundSideTopId, @NonNull ConstraintLayout roundSideLeftId, @NonNull ConstraintLayout maxRoundShapeId) {
        variant = 2;
      this.topLeftCorner = rootView;
      this.topLeftCornerSize = cutSmallTopStartCorner;
      this.topRightCorner = roundCornerLayoutId;
      this.topRightCornerSize = cutSmallTopEndCorner;
      this.bottomRightCornerSize = shapeLayout;
      this.bottomRightCorner = smallRoundId;
      this.bottomLeftCornerSize = cutSmallBottomStart;
      this.bottomLeftCorner = smallRoundIdBottom;
      this.topEdge = cutSideStart;
      this.rightEdge = roundSideTopId;
      this.bottomEdge = roundSideLeftId;
      this.leftEdge = maxRoundShapeId;
    }

    @Override
    public ViewGroup getRoot() {
        // Variants 2 and 3 both reach the default branch, which reads topLeftCorner as a
        // ConstraintLayout. The return type ViewGroup is narrower than ViewBinding's View, which
        // Java allows on an override.
        switch (variant) {
            case 0: return (LinearLayout) topLeftCorner;
            case 1: return (ConstraintLayout) bottomLeftCornerSize;
            default: return (ConstraintLayout) topLeftCorner;
        }
    }

    // The names below are the ones the screens use: variant 1 is SelectFragment's select_fragment,
    // variant 0 the guidelines block VerificationFragment reads as binding.guidelines. They only
    // hold views in those variants; a casting getter throws on any other.

    /** Variant 1. */
    @NonNull
    public final View getCornerTopStart() {
        // Each casting getter is a plain cast of one field. getSearchCount, for example, returns
        // topLeftCornerSize, where bind stores the search_count TextView.
        return (View) topLeftCorner;
    }

    /** Variant 1. */
    @NonNull
    public final View getCornerBottomEnd() {
        // This reads bottomLeftCornerSize, where variant 1 keeps its root, so it returns the same
        // ConstraintLayout as getRoot.
        return (View) bottomLeftCornerSize;
    }

    /** Variant 1. */
    @NonNull
    public final View getCornerBottomStart() {
        return (View) bottomLeftCorner;
    }

    /** Variant 1. */
    @NonNull
    public final View getPanelFour() {
        return (View) bottomRightCorner;
    }

    /** Variant 1. */
    @NonNull
    public final View getEdgeTop() {
        return (View) topEdge;
    }

    /** Variant 1. */
    @NonNull
    public final RecyclerView getEdgeEnd() {
        return (RecyclerView) rightEdge;
    }

    /** Variant 1. */
    @NonNull
    public final View getEdgeBottom() {
        return (View) bottomEdge;
    }

    /** Variant 1. */
    @NonNull
    public final SwipeRefreshLayout getEdgeStart() {
        return (SwipeRefreshLayout) leftEdge;
    }

    /** Variant 1. */
    @NonNull
    public final View getPanelOne() {
        return (View) topRightCorner;
    }

    /** Variant 1. */
    @NonNull
    public final View getPanelTwo() {
        return (View) bottomRightCornerSize;
    }

    /** Variant 1. */
    @NonNull
    public final View getPanelThree() {
        return (View) topRightCornerSize;
    }

    /** Variant 1. */
    @NonNull
    public final TextView getSearchCount() {
        return (TextView) topLeftCornerSize;
    }

    /** Variant 0. */
    @NonNull
    public final View getLayout() {
        return (View) topLeftCorner;
    }

    /** Variant 0. */
    @NonNull
    public final TextView getPoint1() {
        // In variant 0, point1 and point2 sit in topLeftCornerSize and topRightCornerSize, the
        // same fields variant 1 uses for search_count and panel_three.
        return (TextView) topLeftCornerSize;
    }

    /** Variant 0. */
    @NonNull
    public final TextView getPoint2() {
        return (TextView) topRightCornerSize;
    }

    /** Variant 0. */
    @NonNull
    public final View getPoint1Container() {
        return (View) topRightCorner;
    }

    /** Variant 0. */
    @NonNull
    public final View getPoint2Container() {
        return (View) leftEdge;
    }

    /**
     * Builds the binding for select_fragment (variant 1) or for the included guidelines block
     * layout_verification_guidelines (LinearLayout root, variant 0). A missing view throws naming
     * its id.
     */
    @NonNull
    public static ShapeStateBinding bind(@NonNull View rootView) {
        // A LinearLayout root marks the guidelines block. Every other root is treated as
        // select_fragment and cast to ConstraintLayout, which throws ClassCastException for any
        // other type before any id is looked up.
        if (rootView instanceof LinearLayout) {
            // Arguments run left to right, so after the root the first id missing in this order is
            // the one named. point2_container is passed uncast because the constructor takes it as
            // a plain View.
            return new ShapeStateBinding((LinearLayout) rootView,
                    (Button) need(rootView, R.id.examples_button),
                    (TextView) need(rootView, R.id.point1),
                    (Button) need(rootView, R.id.retake_button),
                    (ImageView) need(rootView, R.id.example_image1),
                    (ImageView) need(rootView, R.id.example_image2),
                    (ImageView) need(rootView, R.id.example_image3),
                    (ImageView) need(rootView, R.id.example_image4),
                    (ImageView) need(rootView, R.id.point1_icon),
                    need(rootView, R.id.point2_container),
                    (TextView) need(rootView, R.id.point2),
                    (LinearLayout) need(rootView, R.id.point1_container));
        }
        // Ids go in the variant 1 constructor's parameter order, so each lands in the field its
        // getter reads; for example, panel_four goes into bottomRightCorner for getPanelFour.
        return new ShapeStateBinding((ConstraintLayout) rootView,
                (Button) need(rootView, R.id.panel_four),
                (LinearLayout) need(rootView, R.id.corner_top_start),
                (Button) need(rootView, R.id.corner_bottom_start),
                (TextView) need(rootView, R.id.search_count),
                (LinearLayout) need(rootView, R.id.panel_one),
                (ImageView) need(rootView, R.id.panel_two),
                (TextView) need(rootView, R.id.panel_three),
                (RelativeLayout) need(rootView, R.id.edge_top),
                (RecyclerView) need(rootView, R.id.edge_end),
                (LinearLayout) need(rootView, R.id.edge_bottom),
                (SwipeRefreshLayout) need(rootView, R.id.edge_start));
    }

    @NonNull
    private static View need(@NonNull View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The exception message uses getResourceName, which gives the id's full
            // package:type/entry name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Copies the builder fields into a new ShapeAppearanceModel. The casts expect variant 3 content. The
     * model shares the same style, size and edge objects instead of copies, so later changes to
     * those objects show in both.
     */
    public ShapeAppearanceModel toShapeModel() {

        // A fresh builder is made on each call, so two calls give two separate models that share
        // the same part objects.
        final ShapeAppearanceModel.Builder shapePathModel = ShapeAppearanceModel.builder();
        // On a view variant this first cast throws ClassCastException, because topLeftCorner then
        // holds a layout view rather than a corner treatment.
        shapePathModel.setTopLeftCorner((CornerTreatment) topLeftCorner);
        shapePathModel.setTopRightCorner((CornerTreatment) topRightCorner);
        shapePathModel.setBottomRightCorner((CornerTreatment) bottomRightCorner);
        shapePathModel.setBottomLeftCorner((CornerTreatment) bottomLeftCorner);
        shapePathModel.setTopLeftCornerSize((CornerSize) topLeftCornerSize);
        shapePathModel.setTopRightCornerSize((CornerSize) topRightCornerSize);
        shapePathModel.setBottomRightCornerSize((CornerSize) bottomRightCornerSize);
        shapePathModel.setBottomLeftCornerSize((CornerSize) bottomLeftCornerSize);
        shapePathModel.setTopEdge((EdgeTreatment) topEdge);
        shapePathModel.setRightEdge((EdgeTreatment) rightEdge);
        shapePathModel.setBottomEdge((EdgeTreatment) bottomEdge);
        shapePathModel.setLeftEdge((EdgeTreatment) leftEdge);

        // build() turns the builder state into the model returned to the caller; this binding
        // neither keeps it nor changes it afterwards.
        return shapePathModel.build();
    }

    /**
     * Replaces all four sizes with new AbsoluteCornerSize objects of one value; for example, 12f
     * gives every corner 12f. Corner styles and edges are untouched. On a view variant this
     * overwrites the view references held in these four fields.
     */
    public void setCornerSize(float cornerSize) {
        // Each corner receives its own AbsoluteCornerSize object, and the value is stored as
        // given, with no range check here.
        topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        topRightCornerSize = new AbsoluteCornerSize(cornerSize);
        bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
        bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    }

    public static void resetShapeType(CornerTreatment shapeModel) {
        if (shapeModel instanceof RoundedCornerTreatment) {
            ((RoundedCornerTreatment) shapeModel).getClass();
            return;
        }  else if (shapeModel instanceof CutCornerTreatment) {
            ((CutCornerTreatment) shapeModel).getClass();
        }

    }

}
