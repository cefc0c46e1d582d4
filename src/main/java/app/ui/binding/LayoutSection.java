package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding of two small included blocks, told apart by variant. Variant 0 is the paused-account
 * block (layout_deactivated) that the recent-passes and your-likes screens show: b is its root, c
 * its settings button, d its back button and e its title. Variant 1 is one row of the profile menu
 * (menu_item): icon, title and the warning text. The fields of the other variant stay null (left
 * unannotated so the screens can use them as their variant's views).
 */
public final class LayoutSection implements ViewBinding {
  public final int variant;

  @NonNull
  private final View rootView;

  public final View b;
  public final View c;
  public final View d;
  public final TextView e;

  public final ImageView icon;
  public final TextView title;
  public final View menuItemWarning;

  /** Variant 0: the paused-account block. */
  public LayoutSection(@NonNull View b, @NonNull View c, @NonNull View d, @NonNull TextView e) {
    this.variant = 0;
    this.rootView = b;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.icon = null;
    this.title = null;
    this.menuItemWarning = null;
  }

  /** Variant 1: a profile menu row. */
  public LayoutSection(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull View menuItemWarning, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.b = null;
    this.c = null;
    this.d = null;
    this.e = null;
    this.icon = icon;
    this.title = title;
    this.menuItemWarning = menuItemWarning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds an included block: a menu row when it holds menu_item_warning, otherwise the
   * paused-account block. A missing view throws naming its id.
   */
  @NonNull
  public static LayoutSection bind(@NonNull View rootView) {
    if (ViewBindings.findChildViewById(rootView, R.id.menu_item_warning) != null) {
      return new LayoutSection(rootView, (ImageView) need(rootView, R.id.icon),
          (TextView) need(rootView, R.id.title), need(rootView, R.id.menu_item_warning), 1);
    }
    return new LayoutSection(rootView, need(rootView, R.id.settings_button),
        need(rootView, R.id.back_button), (TextView) need(rootView, R.id.title_text));
  }

  @NonNull
  static View need(@NonNull View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
