/*
 * Binds a plan row, a ConstraintLayout with a star image and name and price texts, looking up the
 * three ids in order and failing on the first missing one.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.app.R;

import androidx.viewbinding.ViewBinding;

public final class PlanItemBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final ImageView imagePayStar;
    public final TextView planName;
    public final TextView planPrice;

    public PlanItemBinding(
          @NonNull ConstraintLayout rootView, @NonNull ImageView imagePayStar, @NonNull TextView planName, @NonNull TextView planPrice, int i) {
        variant = i;
      this.root = rootView;
      this.imagePayStar = imagePayStar;
      this.planName = planName;
      this.planPrice = planPrice;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: return root;
            default: return root;
        }
    }

    public static PlanItemBinding bind(@NonNull android.view.View rootView) {
        // id always holds the id of the lookup in progress, which is what the error message
        // reports.
        int id;
        // The labeled block lets each failed null check fall through to the break, so every miss
        // reaches one shared throw below.
        missingId: {
            id = R.id.image_pay_star;
              ImageView imagePayStar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePayStar != null) {
                id = R.id.plan_name;
                TextView planName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (planName != null) {
                    id = R.id.plan_price;
                      TextView planPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (planPrice != null) {
                        // A successful bind always records variant 1, and getRoot returns root
                        // whatever the variant.
                        return new PlanItemBinding((ConstraintLayout) rootView, imagePayStar, planName, planPrice, 1);
                    }
                }
            }
            break missingId;
        }
          // Example: if image_pay_star is found and plan_name is null, id is left at plan_name, so
          // the message ends with that id's full resource name.
          String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The icon of a safety tip row (item_safety_tips), which also uses this binding. */
    public ImageView getStarImage() {
        return imagePayStar;
    }

}
