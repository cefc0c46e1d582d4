/*
 * Holds fragment_home's root RelativeLayout, its TabLayout and its ViewPager2. bind() finds each
 * child view by id, so a layout without one of them fails at bind time.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brirafen.app.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of fragment_home: the tab pager above the home tab bar. */
public final class TabsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public TabsBinding(@NonNull RelativeLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view it looked
    // for, so the error names that view.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The view passed in must be a RelativeLayout, or this cast throws.
      return new TabsBinding((RelativeLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the layout has no viewPager, the message ends with the resource name of
    // R.id.viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
