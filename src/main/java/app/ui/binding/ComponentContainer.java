package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a list row with five child views kept by position; variant names the row:
 * 5 a matched user's chat row (item_matched_user_view: profile image, last message, name, unread
 * dot, time), 6 the "likes received" row (linked_user: empty view, liked-profile layout, liked
 * user's image, subtitle, title), 4 a photo cell of the image picker (item_image_selection: image,
 * selection number, single-select tick, shade, unselected ring).
 * The fields are typed View, so readers cast them to what their row holds; the getters give the
 * photo cell's views their names and types.
 */
public final class ComponentContainer implements ViewBinding {
  public final int variant;
  public final ViewGroup root;
  public final View avatar;
  public final View content;
  public final View name;
  public final View readUnreadIcon;
  public final View label;

  public ComponentContainer(ViewGroup root, View avatar, View content, View name,
      View readUnreadIcon, View label, int variant) {
    this.variant = variant;
    this.root = root;
    this.avatar = avatar;
    this.content = content;
    this.name = name;
    this.readUnreadIcon = readUnreadIcon;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public ImageView getImageView() {
    return (ImageView) avatar;
  }

  public TextView getSelectedIcon() {
    return (TextView) content;
  }

  public ImageView getSelectedIconEditProfile() {
    return (ImageView) name;
  }

  public View getShadeView() {
    return readUnreadIcon;
  }

  public ImageView getUnSelectedIcon() {
    return (ImageView) label;
  }
}
