/*
 * Binds only a ConstraintLayout root; the two constructors differ in the variant they record, 0 or
 * 1, and getRoot returns the root either way.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SingleRootBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  public SingleRootBinding(@NonNull ConstraintLayout rootView) {
    this.variant = 0;
    this.rootView = rootView;
  }

  public SingleRootBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mobileString,
      @NonNull TextView statement) {
    this.variant = 1;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
