/*
 * Inflates the item_image_prompts_list layout and binds its CardView root, the parent LinearLayout
 * and a question TextView. inflate checks the two ids in order and stops at the first one absent,
 * throwing with that id's name; the constructor only stores what it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.brirafen.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePromptItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView questionText;

  public ImagePromptItemBinding(@NonNull CardView rootView, @NonNull LinearLayout parentLayout,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePromptItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller must place the returned CardView
    // in its container itself.
    View root = inflater.inflate(R.layout.item_image_prompts_list, null, false);
    int id;
    // id always holds the id being checked, so if parent is missing the exception names parent and
    // question_text is never searched.
    missingId: {
      id = R.id.parent;
      LinearLayout parentLayout = ViewBindings.findChildViewById(root, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(root, id);
      if (questionText == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException, not with the
      // missing-view message.
      return new ImagePromptItemBinding((CardView) root, parentLayout, questionText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
