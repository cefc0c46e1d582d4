package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.LayoutSection;

import androidx.viewbinding.ViewBinding;

/**
 * Three layouts share this class, and each constructor maps its views into these fields by slot. A
 * field whose widget type varies is declared as View, ViewGroup or Object, so check variant before
 * casting.
 */
public final class ListScreenBinding implements ViewBinding {
    // 0 and 2: ConstraintLayout-rooted layouts, 1: RelativeLayout-rooted layout
    public final int variant;
    public final ViewGroup rootView;
    public final ViewGroup scrollView;
    /**
     * imageView is Object because it holds an ImageView, a TextView or a LayoutSection, depending
     * on variant.
     */
    public final Object imageView;
    public final View primaryInput;
    public final View itemsScrollList;
    public final View secondaryInput;
    public final View imageRow;
    public final View listView;
    public final View titleColumn;
    public final TextView itemsView;
    public final View trailingView;

    /**
     * This first constructor builds variant 1. It has a RelativeLayout root, a RecyclerView in
     * scrollView and EditTexts in four input fields.
     */
    public ListScreenBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull RecyclerView scrollView, @androidx.annotation.NonNull ImageView imageView, @androidx.annotation.NonNull EditText primaryInput, @androidx.annotation.NonNull EditText itemsScrollList, @androidx.annotation.NonNull EditText secondaryInput, @androidx.annotation.NonNull EditText imageRow, @androidx.annotation.NonNull ImageView listView, @androidx.annotation.NonNull RelativeLayout titleColumn, @androidx.annotation.NonNull TextView itemsView, @androidx.annotation.NonNull TextView trailingView) {
        variant = 1;
      this.rootView = rootView;
      this.scrollView = scrollView;
      this.imageView = imageView;
      this.primaryInput = primaryInput;
      this.itemsScrollList = itemsScrollList;
      this.secondaryInput = secondaryInput;
      this.imageRow = imageRow;
      this.listView = listView;
      this.titleColumn = titleColumn;
      this.itemsView = itemsView;
      this.trailingView = trailingView;
    }

    /**
     * Variant 0. titleEdit is stored in itemsView. scrollView holds a ConstraintLayout and
     * titleColumn a ProgressBar.
     */
    public ListScreenBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull TextView titleEdit, @androidx.annotation.NonNull EditText primaryInput, @androidx.annotation.NonNull EditText itemsScrollList, @androidx.annotation.NonNull TextView trailingView, @androidx.annotation.NonNull TextView imageView, @androidx.annotation.NonNull EditText secondaryInput, @androidx.annotation.NonNull TextView imageRow, @androidx.annotation.NonNull ConstraintLayout scrollView, @androidx.annotation.NonNull TextView listView, @androidx.annotation.NonNull ProgressBar titleColumn) {
        variant = 0;
      this.rootView = rootView;
      this.itemsView = titleEdit;
      this.primaryInput = primaryInput;
      this.itemsScrollList = itemsScrollList;
      this.trailingView = trailingView;
      this.imageView = imageView;
      this.secondaryInput = secondaryInput;
      this.imageRow = imageRow;
      this.scrollView = scrollView;
      this.listView = listView;
      this.titleColumn = titleColumn;
    }

    /**
     * Variant 2. primaryInput and secondaryInput hold a ConstraintLayout and a SwipeRefreshLayout,
     * not input fields. listView is the RecyclerView.
     */
    public ListScreenBinding(
          @NonNull ConstraintLayout rootView, @NonNull ImageView trailingView, @NonNull LayoutSection imageView, @NonNull ConstraintLayout scrollView, @NonNull NestedScrollView imageRow, @NonNull ProgressBar titleColumn, @NonNull TextView itemsView, @NonNull RecyclerView listView, @NonNull ConstraintLayout primaryInput, @NonNull LinearLayout itemsScrollList, @NonNull SwipeRefreshLayout secondaryInput) {
        variant = 2;
      this.rootView = rootView;
      this.trailingView = trailingView;
      this.imageView = imageView;
      this.scrollView = scrollView;
      this.imageRow = imageRow;
      this.titleColumn = titleColumn;
      this.itemsView = itemsView;
      this.listView = listView;
      this.primaryInput = primaryInput;
      this.itemsScrollList = itemsScrollList;
      this.secondaryInput = secondaryInput;
    }

    @Override
    public final View getRoot() {
        // Each cast matches the root type its constructor accepts for that variant.
        switch (variant) {
            case 0: return (ConstraintLayout) rootView;
            case 1: return (RelativeLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

}
