/*
 * Binds one of three screens, picked by bind from the root view. Variant 0 is a ConstraintLayout
 * form with name, email, hometown, gender, birth date and location fields. Variant 1 is a
 * RelativeLayout form with work and education fields and a list. Variant 2 is a ConstraintLayout
 * list screen with a deactive section and swipe refresh. Each variant stores its views in the same
 * eleven fields, so one field can hold a different widget per variant. The typed getters cast to
 * what their own screen keeps there, and the View-returning ones hand back whatever the field
 * holds.
 */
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


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

public final class ListScreenBinding implements ViewBinding {
    // 0 and 2: ConstraintLayout-rooted layouts, 1: RelativeLayout-rooted layout
    public final int variant;
    public final ViewGroup rootView;
    public final ViewGroup scrollView;
    /**
     * imageView is typed Object because variant 2 stores a LayoutSection in it, while the other
     * variants store an ImageView or a TextView.
     */
    public final Object imageView;
    public final View primaryInput;
    public final View itemsScrollList;
    public final View secondaryInput;
    public final View imageRow;
    public final View listView;
    public final View titleColumn;
    /**
     * itemsView is the only field typed TextView: it is the title in variants 1 and 2 and the next
     * button in variant 0.
     */
    public final TextView itemsView;
    public final View trailingView;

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
     * Parameter names do not match the fields they fill; titleEdit, for example, goes to
     * itemsView. bind passes ids in this order, so each id lands in the field its getter reads.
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
     * Variant 2 stores the footer ImageView in trailingView and the NestedScrollView in imageRow,
     * which is what getFooterView and getFourthField return.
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

    // The names below are the ones the screens use: variant 0 BasicInfoFragment, variant 1
    // GeneralInfoFragment, variant 2 RequestedFragment. A getter that casts is meant for its
    // variant only and throws ClassCastException on another.

    /** Variant 0 (BasicInfoFragment). */
    @NonNull
    public final EditText getFirstName() {
        // Example: calling getFirstName on a variant 2 binding casts toolbar_layout, a
        // ConstraintLayout, to EditText and throws ClassCastException.
        return (EditText) primaryInput;
    }

    /** Variant 0 (BasicInfoFragment). */
    @NonNull
    public final EditText getEmail() {
        return (EditText) itemsScrollList;
    }

    /** Variant 0 (BasicInfoFragment). */
    @NonNull
    public final EditText getHometown() {
        return (EditText) secondaryInput;
    }

    /** Variant 0 (BasicInfoFragment). */
    @NonNull
    public final TextView getGenderMale() {
        return (TextView) imageView;
    }

    /** Variant 0 (BasicInfoFragment). */
    @NonNull
    public final TextView getGenderFemale() {
        return (TextView) imageRow;
    }

    /** Variant 0 (BasicInfoFragment). */
    @NonNull
    public final TextView getDob() {
        return (TextView) listView;
    }

    /** Variant 0 (BasicInfoFragment). */
    @NonNull
    public final TextView getLocation() {
        return (TextView) trailingView;
    }

    /**
     * getNext and getTitle both return itemsView; they differ only in the name each screen reads.
     */
    @NonNull
    public final TextView getNext() {
        return itemsView;
    }

    @NonNull
    public final ViewGroup getLocationContainer() {
        return scrollView;
    }

    /** Variant 1 (GeneralInfoFragment). */
    @NonNull
    public final RecyclerView getAboutRv() {
        // getAboutRv and getRecyclerView both cast to RecyclerView, but from different fields:
        // scrollView in variant 1 and listView in variant 2.
        return (RecyclerView) scrollView;
    }

    /** Variant 1 (GeneralInfoFragment). */
    @NonNull
    public final ImageView getIcon() {
        return (ImageView) imageView;
    }

    /** Variant 1 (GeneralInfoFragment). */
    @NonNull
    public final EditText getDesignation() {
        return (EditText) primaryInput;
    }

    /** Variant 1 (GeneralInfoFragment). */
    @NonNull
    public final EditText getCompany() {
        return (EditText) itemsScrollList;
    }

    /** Variant 1 (GeneralInfoFragment). */
    @NonNull
    public final EditText getCollege() {
        return (EditText) secondaryInput;
    }

    /** Variant 1 (GeneralInfoFragment). */
    @NonNull
    public final EditText getGraduationYear() {
        return (EditText) imageRow;
    }

    /**
     * getBackButton returns listView as it is: the back ImageView in variant 1, the dob TextView
     * in variant 0 and the RecyclerView in variant 2.
     */
    @NonNull
    public final View getBackButton() {
        return listView;
    }

    /**
     * getProgressBar and getSixthField both return titleColumn, which is a RelativeLayout overlay
     * in variant 1 and a ProgressBar in the other variants.
     */
    @NonNull
    public final View getProgressBar() {
        return titleColumn;
    }

    /** Variant 1 (GeneralInfoFragment's loading overlay, also read as progressBar). */
    @NonNull
    public final View getSixthField() {
        return titleColumn;
    }

    @NonNull
    public final TextView getTitle() {
        return itemsView;
    }

    @NonNull
    public final View getSave() {
        return trailingView;
    }

    /** Variant 2 (RequestedFragment). */
    @NonNull
    public final LayoutSection getDeactiveLayout() {
        return (LayoutSection) imageView;
    }

    @NonNull
    public final View getFooterView() {
        return trailingView;
    }

    @NonNull
    public final View getToolbarLayout() {
        return primaryInput;
    }

    @NonNull
    public final View getFifthField() {
        return itemsScrollList;
    }

    @NonNull
    public final View getSwipeRefresh() {
        return secondaryInput;
    }

    /** Variant 2 (RequestedFragment). */
    @NonNull
    public final SwipeRefreshLayout getThirdField() {
        return (SwipeRefreshLayout) secondaryInput;
    }

    /** Variant 0: the location field (the address lookup's answer); other variants: imageRow. */
    @NonNull
    public final View getFourthField() {
        // This is the only getter that branches on variant. For variant 0 it returns trailingView,
        // the location TextView, because imageRow there holds gender_female.
        return variant == 0 ? trailingView : imageRow;
    }

    /** Variant 2 (RequestedFragment). */
    @NonNull
    public final RecyclerView getRecyclerView() {
        return (RecyclerView) listView;
    }

    /**
     * Builds the binding for basic_info_fragment (variant 0), general_info_fragment (RelativeLayout
     * root, variant 1) or requested_fragment (variant 2, the one with deactive_layout). A missing
     * view throws naming its id.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // The root's type is tested first, so a RelativeLayout root always gives variant 1, even
        // if it contains deactive_layout.
        if (rootView instanceof RelativeLayout) {
            return new ListScreenBinding((RelativeLayout) rootView,
                    (RecyclerView) need(rootView, R.id.about_rv),
                    (ImageView) need(rootView, R.id.icon),
                    (EditText) need(rootView, R.id.designation),
                    (EditText) need(rootView, R.id.company),
                    (EditText) need(rootView, R.id.college),
                    (EditText) need(rootView, R.id.graduation_year),
                    (ImageView) need(rootView, R.id.back_button),
                    (RelativeLayout) need(rootView, R.id.progress_bar),
                    (TextView) need(rootView, R.id.title),
                    (TextView) need(rootView, R.id.save));
        }
        // This probe calls findChildViewById directly rather than need, because a missing
        // deactive_layout is the signal for variant 0, not an error.
        if (ViewBindings.findChildViewById(rootView, R.id.deactive_layout) != null) {
            return new ListScreenBinding((ConstraintLayout) rootView,
                    (ImageView) need(rootView, R.id.footer_view),
                    LayoutSection.bind(need(rootView, R.id.deactive_layout)),
                    (ConstraintLayout) need(rootView, R.id.header_layout),
                    (NestedScrollView) need(rootView, R.id.fourth_field),
                    (ProgressBar) need(rootView, R.id.progress_bar),
                    (TextView) need(rootView, R.id.title),
                    (RecyclerView) need(rootView, R.id.recycler_view),
                    (ConstraintLayout) need(rootView, R.id.toolbar_layout),
                    (LinearLayout) need(rootView, R.id.fifth_field),
                    (SwipeRefreshLayout) need(rootView, R.id.swipe_refresh));
        }
        // Any root that is neither a RelativeLayout nor holds deactive_layout is treated as
        // variant 0. If it is not a ConstraintLayout, the cast throws ClassCastException before
        // any lookup. Otherwise the first id missing in this argument order is the one reported.
        return new ListScreenBinding((ConstraintLayout) rootView,
                (TextView) need(rootView, R.id.next),
                (EditText) need(rootView, R.id.first_name),
                (EditText) need(rootView, R.id.email),
                (TextView) need(rootView, R.id.location),
                (TextView) need(rootView, R.id.gender_male),
                (EditText) need(rootView, R.id.hometown),
                (TextView) need(rootView, R.id.gender_female),
                (ConstraintLayout) need(rootView, R.id.location_container),
                (TextView) need(rootView, R.id.dob),
                (ProgressBar) need(rootView, R.id.progress_bar));
    }

    @NonNull
    private static View need(@NonNull View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the id's full resource name from getResourceName, so a mismatch
            // between layout and binding traces to one id.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            // These casts cannot fail. The only constructor taking a RelativeLayout sets variant
            // 1, and the other two take a ConstraintLayout, so root type and variant always agree.
            case 0: return (ConstraintLayout) rootView;
            case 1: return (RelativeLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

}
