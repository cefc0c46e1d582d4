package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a row layout with three child views, kept in order in c, d and e; b is the
 * root. kind names the row: 13 is a profile's name row (college, designation, verified badge),
 * 14 a linked user's chip (unread dot, avatar, name).
 */
public final class ProfileRowBinding implements ViewBinding {
  public final int kind;
  public final ViewGroup b;
  public final Object c;
  public final Object d;
  public final Object e;

  public ProfileRowBinding(int kind, ViewGroup b, Object c, Object d, Object e) {
    this.kind = kind;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  public View getRoot() {
    return b;
  }
}
