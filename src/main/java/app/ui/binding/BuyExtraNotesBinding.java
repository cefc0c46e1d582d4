/*
 * Holds typed references to the note-pack purchase screen's views. inflate creates the layout and
 * passes it to bind, which looks up each required child by id and binds the three note cards
 * through NoteBinding. It builds the binding only when every lookup succeeds. The first absent
 * view stops the lookup and raises a NullPointerException naming that id, so a layout change shows
 * up at bind time rather than as a null later on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.notes.NoteBinding;

import com.brirafen.app.R;

/**
 * Binding for R.layout.buy_extra_notes_fragment: three note-pack cards, the buy button, the Play
 * Store button and a progress bar. The root is root_layout, so rootLayout and getRoot are the same
 * view.
 */
public final class BuyExtraNotesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; rootLayout holds the same object for callers that
   * use the layout's own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout notesLayout;

  /**
   * Each note is a nested binding over an included card, bound from the view found under note1,
   * note2 or note3.
   */
  @NonNull
  public final NoteBinding note1;

  @NonNull
  public final NoteBinding note2;

  @NonNull
  public final NoteBinding note3;

  @NonNull
  public final ImageView payViaPlayStore;

  @NonNull
  public final TextView buyNotes;

  @NonNull
  public final ProgressBar progressBar;

  private BuyExtraNotesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout notesLayout, @NonNull NoteBinding note1, @NonNull NoteBinding note2,
      @NonNull NoteBinding note3, @NonNull ImageView payViaPlayStore, @NonNull TextView buyNotes,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.close = close;
    this.notesLayout = notesLayout;
    this.note1 = note1;
    this.note2 = note2;
    this.note3 = note3;
    this.payViaPlayStore = payViaPlayStore;
    this.buyNotes = buyNotes;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyExtraNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root get layout params from that
    // parent; it is then added by hand only if asked.
    View root = inflater.inflate(R.layout.buy_extra_notes_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Fails with the resource name of the first view that is missing. */
  @NonNull
  public static BuyExtraNotesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so that, after a break, the error names exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.notes_layout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }
      id = R.id.note1;
      View note1View = ViewBindings.findChildViewById(rootView, id);
      if (note1View == null) {
        break missingId;
      }
      // The card is bound as soon as its root is found, before the later views are looked up.
      NoteBinding note1 = NoteBinding.bind(note1View);
      id = R.id.note2;
      View note2View = ViewBindings.findChildViewById(rootView, id);
      if (note2View == null) {
        break missingId;
      }
      NoteBinding note2 = NoteBinding.bind(note2View);
      id = R.id.note3;
      View note3View = ViewBindings.findChildViewById(rootView, id);
      if (note3View == null) {
        break missingId;
      }
      NoteBinding note3 = NoteBinding.bind(note3View);
      id = R.id.pay_via_play_store;
      ImageView payViaPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (payViaPlayStore == null) {
        break missingId;
      }
      id = R.id.buy_notes;
      TextView buyNotes = ViewBindings.findChildViewById(rootView, id);
      if (buyNotes == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a ConstraintLayout; any other root fails here with a
      // ClassCastException.
      return new BuyExtraNotesBinding((ConstraintLayout) rootView, close, notesLayout, note1, note2,
          note3, payViaPlayStore, buyNotes, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
