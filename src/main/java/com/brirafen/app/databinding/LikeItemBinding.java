/*
 * Binds a like card's root to its profile image and name label. bind takes a root inflated
 * elsewhere, finds user_profile_image and then user_name, and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.brirafen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/**
 * Binding of like_item: a like card with the liker photo and name.
 */
public final class LikeItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView userProfileImage;

  @NonNull
  public final TextView userName;

  /**
   * Public and unchecked, letting a caller that already holds the card's views wrap them directly.
   */
  public LikeItemBinding(@NonNull CardView rootView, @NonNull ImageView userProfileImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.userProfileImage = userProfileImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_profile_image;
      ImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a CardView; the cast fails otherwise even when both children were found.
      return new LikeItemBinding((CardView) rootView, userProfileImage, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
