/*
 * Keeps typed references to the carousel layout's pager and its three indicator images so callers
 * need no id lookups of their own. Callers use inflate, which builds the layout and passes it to
 * bind, or call bind on a view they already hold. Both paths end in the constructor, which stores
 * each view in a final field. No view is optional, so bind either finds all four or throws before
 * any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for layout_subscription_carousel, included in the profile menu: the plan cards pager and its three page indicators.
 */
public final class SubscriptionCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final ViewPager2 viewPager;

  public SubscriptionCarouselBinding(@NonNull LinearLayout rootView, @NonNull ImageView indicator1, @NonNull ImageView indicator2, @NonNull ImageView indicator3, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only takes layout params from parent. The add
    // below runs only when asked, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_subscription_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in layout order and throws on the first one missing, naming its id.
   */
  @NonNull
  public static SubscriptionCarouselBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that was not found. For
    // example, with indicator3 absent, the message ends in its package:id/indicator3 resource
    // name.
    int id;
    missingId: {
      id = R.id.indicator1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SubscriptionCarouselBinding((LinearLayout) rootView, indicator1, indicator2, indicator3, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
