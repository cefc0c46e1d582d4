package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import invites.InvitesFragment;
import shape.AlternateCornerStyle;
import shape.CornerSizeSpec;
import shape.DefaultCornerStyle;
import shape.EdgeStyle;
import shape.FixedCornerSize;
import shape.ShapeModel;
import androidx.viewbinding.ViewBinding;

/**
 * One class serves as three view bindings and a shape builder. The fields are Object because the
 * view constructors put views in them, while the builder puts corner styles, sizes and edges in
 * them. What a field holds depends on variant.
 */
public final class ShapeStateBinding implements ViewBinding {

    // 0, 1, 2: view bindings; 3: shape builder state
    public final int variant;

    /**
     * These names fit only the builder. In variants 0 to 2 they hold unrelated views: for example,
     * topLeftCorner is the LinearLayout root in variant 0.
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

    /**
     * Variant 0: the LinearLayout root goes into topLeftCorner, which getRoot casts back.
     */
    public ShapeStateBinding(@NonNull LinearLayout linearLayout,
                             @NonNull Button buttonCutCorner, @NonNull TextView cutCornerSize,
                             @NonNull Button buttonRoundCorner,
                             @NonNull ImageView shapeViewCutCornerTopStart, @NonNull ImageView shapeViewCutCornerBottomStart,
                             @NonNull ImageView shapeViewCutCornerTopEnd, @NonNull ImageView shapeViewCutCornerBottomEnd,
                             @NonNull ImageView shapeViewCutSideTop, @NonNull View shapeEdgeCutSides,
                             @NonNull TextView roundCornerSize, @NonNull LinearLayout sideCutSizeLayout) {
        variant = 0;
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
    /**
     * Variant 1 keeps its ConstraintLayout root in bottomLeftCornerSize, not in topLeftCorner.
     * getRoot reads it from there.
     */
    public ShapeStateBinding(@NonNull ConstraintLayout cutCornerLayoutId,
                             @NonNull Button previewRoundButtonId, @NonNull LinearLayout mainLayoutId,
                             @NonNull Button previewCutButtonId,
                             @NonNull TextView cutCornerTextId, @NonNull LinearLayout secondaryLayoutId,
                             @NonNull ImageView shapeViewId, @NonNull TextView roundCornerTextId,
                             @NonNull RelativeLayout tabLayoutId, @NonNull RecyclerView recyclerViewId,
                             @NonNull LinearLayout generateButtonLayoutId, @NonNull SwipeRefreshLayout containerId) {
        variant = 1;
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
     * Builder state with every field left null. toShapeModel then copies nulls into the model,
     * because casting null never throws.
     */
    public ShapeStateBinding(boolean preset) {
        variant = 3;
    }

    // Shape defaults: default corners, zero corner sizes and default edges.
    public ShapeStateBinding() {
        variant = 3;
        topLeftCorner = new DefaultCornerStyle();
        topRightCorner = new DefaultCornerStyle();
        bottomRightCorner = new DefaultCornerStyle();
        bottomLeftCorner = new DefaultCornerStyle();
        // All four sizes start at 0.0 until setCornerSize replaces them.
        topLeftCornerSize = new FixedCornerSize(0.0F);
        topRightCornerSize = new FixedCornerSize(0.0F);
        bottomRightCornerSize = new FixedCornerSize(0.0F);
        bottomLeftCornerSize = new FixedCornerSize(0.0F);
        topEdge = new EdgeStyle(0);
        rightEdge = new EdgeStyle(0);
        bottomEdge = new EdgeStyle(0);
        leftEdge = new EdgeStyle(0);
    }


    /**
     * Variant 2: the ConstraintLayout root goes into topLeftCorner, and getRoot's default branch
     * casts it back.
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
    public View getRoot() {
        // Each case reads the field its constructor filled with the root view. Reordering the
        // fields in any constructor would break this mapping.
        switch (variant) {
            case 0: return (LinearLayout) topLeftCorner;
            case 1: return (ConstraintLayout) bottomLeftCornerSize;
            default: return (ConstraintLayout) topLeftCorner;
        }
    }

    /**
     * Copies the builder fields into a new ShapeModel. The casts expect variant 3 content. The
     * model shares the same style, size and edge objects instead of copies, so later changes to
     * those objects show in both.
     */
    public ShapeModel toShapeModel() {

        final ShapeModel shapePathModel = new ShapeModel(0);
        shapePathModel.topLeftCorner = (InvitesFragment) topLeftCorner;
        shapePathModel.topRightCorner = (InvitesFragment) topRightCorner;
        shapePathModel.bottomRightCorner = (InvitesFragment) bottomRightCorner;
        shapePathModel.bottomLeftCorner = (InvitesFragment) bottomLeftCorner;
        shapePathModel.topLeftCornerSize = (CornerSizeSpec) topLeftCornerSize;
        shapePathModel.topRightCornerSize = (CornerSizeSpec) topRightCornerSize;
        shapePathModel.bottomRightCornerSize = (CornerSizeSpec) bottomRightCornerSize;
        shapePathModel.bottomLeftCornerSize = (CornerSizeSpec) bottomLeftCornerSize;
        shapePathModel.topEdge = (EdgeStyle) topEdge;
        shapePathModel.rightEdge = (EdgeStyle) rightEdge;
        shapePathModel.bottomEdge = (EdgeStyle) bottomEdge;
        shapePathModel.leftEdge = (EdgeStyle) leftEdge;

        return shapePathModel;
    }

    /**
     * Replaces all four sizes with new FixedCornerSize objects of one value; for example, 12f
     * gives every corner 12f. Corner styles and edges are untouched. On a view variant this
     * overwrites the view references held in these four fields.
     */
    public void setCornerSize(float cornerSize) {
        topLeftCornerSize = new FixedCornerSize(cornerSize);
        topRightCornerSize = new FixedCornerSize(cornerSize);
        bottomRightCornerSize = new FixedCornerSize(cornerSize);
        bottomLeftCornerSize = new FixedCornerSize(cornerSize);
    }

    public static void resetShapeType(InvitesFragment shapeModel) {
        if (shapeModel instanceof DefaultCornerStyle) {
            ((DefaultCornerStyle) shapeModel).getClass();
            return;
        }  else if (shapeModel instanceof AlternateCornerStyle) {
            ((AlternateCornerStyle) shapeModel).getClass();
        }

    }

}
