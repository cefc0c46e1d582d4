package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.nex3z.flowlayout.FlowLayout;

import androidx.viewbinding.ViewBinding;

public final class TagsBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  /**
   * variant is taken as given. Both switch branches return rootView, so its value changes nothing
   * in getRoot.
   */
  public TagsBinding(@NonNull RelativeLayout rootView, @NonNull FlowLayout flowLayout,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (this.variant) {
      case 0: return rootView;
      default: return rootView;
    }
  }

  /** The tag container of a profile's basics or work row, by the name the profile list uses. */
  public FlowLayout getGeneralLinearLayout() {
    return flowLayout;
  }
}
