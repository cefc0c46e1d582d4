/*
 * Binds the banned-profile screen's image, title, message and support button. inflate creates
 * profile_banned, and bind resolves the four children by id. The binding is built only when all
 * four are present; otherwise bind throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding for R.layout.profile_banned (written by hand, as the generated one would be). */
public final class FragmentBannedProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannedImage;

  @NonNull
  public final TextView bannedTitle;

  @NonNull
  public final TextView bannedMessage;

  @NonNull
  public final Button support;

  /**
   * Private, so instances come only from bind or the inflate overloads, which check every view
   * first.
   */
  private FragmentBannedProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannedImage, @NonNull TextView bannedTitle, @NonNull TextView bannedMessage, @NonNull Button support) {
    this.rootView = rootView;
    this.bannedImage = bannedImage;
    this.bannedTitle = bannedTitle;
    this.bannedMessage = bannedMessage;
    this.support = support;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannedProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root then has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attaching waits for the flag and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_banned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannedProfileBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the absent view. For example, with no
    // support button the message names support.
    int id;
    missingId: {
      id = R.id.banned_image;
      ImageView bannedImage = ViewBindings.findChildViewById(rootView, id);
      if (bannedImage == null) {
        break missingId;
      }
      id = R.id.banned_title;
      TextView bannedTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannedTitle == null) {
        break missingId;
      }
      id = R.id.banned_message;
      TextView bannedMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannedMessage == null) {
        break missingId;
      }
      id = R.id.support;
      Button support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }
      // Requires a ConstraintLayout root; any other root type fails the cast.
      return new FragmentBannedProfileBinding((ConstraintLayout) rootView, bannedImage, bannedTitle, bannedMessage, support);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
