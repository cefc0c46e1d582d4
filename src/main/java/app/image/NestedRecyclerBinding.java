package app.image;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a row that holds a nested horizontal list under a divider (linked_active_list_view).
 * variant is kept as given by the caller.
 */
public final class NestedRecyclerBinding implements ViewBinding {
  public final int variant;
  public final LinearLayout root;
  public final View divider;
  public final RecyclerView recycler;

  public NestedRecyclerBinding(LinearLayout root, View divider, RecyclerView recycler, int variant) {
    this.variant = variant;
    this.root = root;
    this.divider = divider;
    this.recycler = recycler;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public RecyclerView getRecyclerView() {
    return recycler;
  }
}
