/*
 * Inflates the item_ice_breaker_list layout and binds the answer and question text views under its
 * CardView root. inflate looks the required ids up one after another and throws as soon as one is
 * missing, naming that id.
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

public final class IceBreakerItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView questionText;

  public IceBreakerItemBinding(@NonNull CardView rootView, @NonNull TextView answerText,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IceBreakerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the root comes back detached and the
    // layout parameters on the XML root are not applied; the caller must add it to a parent.
    View root = inflater.inflate(R.layout.item_ice_breaker_list, null, false);
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed; for
    // example, with answer_text present but parent absent, id is R.id.parent and the message ends
    // with that id's full resource name.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(root, id);
      if (answerText == null) {
        break missingId;
      }

      // parent is required: a layout without it fails here, and question_text is then not looked
      // up.
      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(root, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(root, id);
      if (questionText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type fails with
      // ClassCastException rather than the missing-view message.
      return new IceBreakerItemBinding((CardView) root, answerText, questionText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
