/*
 * Exposes the name text, value text and lock image of a preference row as typed fields. inflate
 * builds the layout and calls bind, which checks the three ids one after another under a
 * LinearLayout root and returns the binding only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** Binding of item_preferences_layout. */
public final class ItemPreferencesLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView preferenceName;

  @NonNull
  public final TextView preferenceValue;

  @NonNull
  public final ImageView preferenceLocked;

  /**
   * Public, so a caller can also wrap views it found itself; nothing here checks them.
   */
  public ItemPreferencesLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView preferenceName, @NonNull TextView preferenceValue, @NonNull ImageView preferenceLocked) {
    this.rootView = rootView;
    this.preferenceName = preferenceName;
    this.preferenceValue = preferenceValue;
    this.preferenceLocked = preferenceLocked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreferencesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreferencesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preferences_layout, parent, false);
    // When true, parent must not be null; the one-argument overload always passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreferencesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preference_name;
      TextView preferenceName = ViewBindings.findChildViewById(rootView, id);
      if (preferenceName == null) {
        break missingId;
      }

      id = R.id.preference_value;
      TextView preferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (preferenceValue == null) {
        break missingId;
      }

      id = R.id.preference_locked;
      // The generic lookup casts at this assignment, so a preference_locked view that is not an
      // ImageView throws ClassCastException instead of the missing-id error.
      ImageView preferenceLocked = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLocked == null) {
        break missingId;
      }

      return new ItemPreferencesLayoutBinding((LinearLayout) rootView, preferenceName, preferenceValue, preferenceLocked);
    }
    // Reached only by a break, with id still set to the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
