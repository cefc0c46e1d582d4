/*
 * View binding for a note-pack card. bind looks up the four child views by id under the given root
 * and wraps them, with the root itself serving as both rootView and container. The root must be a
 * ConstraintLayout, since bind casts it to one.
 */
package app.ui.notes;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for R.layout.item_note_pack, one note-pack card. The root is the container; scrollView
 * carries the selectable background and icon the pack's picture.
 */
public final class NoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private NoteBinding(@NonNull ConstraintLayout rootView, @NonNull HorizontalScrollView scrollView,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView description) {
    this.rootView = rootView;
    // container and getRoot return the same ConstraintLayout object.
    this.container = rootView;
    this.scrollView = scrollView;
    this.icon = icon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Fails with the resource name of the first view that is missing. */
  @NonNull
  public static NoteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still set to the missing view,
    // which skips construction.
    missingId: {
      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      // All four views were found, so every non-null field holds a view.
      return new NoteBinding((ConstraintLayout) rootView, scrollView, icon, title, description);
    }
    // Reached only after a break; getResourceName turns the id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
