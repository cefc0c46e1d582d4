/*
 * Gives typed access to the views inflated from R.layout.fragment_my_story: a back image, a save
 * label, a hint, the story EditText, a characters-left label and a progress LinearLayout under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind resolves the six ids in order
 * and returns a binding only when every one is found, otherwise it throws naming the missing id.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirafen.app.R;

/** View binding for R.layout.fragment_my_story (written by hand, as the generated one would be). */
public final class SingleEditTextSaveBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the inflated layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText storyEditText;

  @NonNull
  public final TextView charactersLeft;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Private, so every instance comes from bind and carries six non-null views.
   */
  private SingleEditTextSaveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView saveText, @NonNull TextView hintText, @NonNull EditText storyEditText, @NonNull TextView charactersLeft, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveText = saveText;
    this.hintText = hintText;
    this.storyEditText = storyEditText;
    this.charactersLeft = charactersLeft;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's layout_ attributes have no parent to resolve
   * against.
   */
  @NonNull
  public static SingleEditTextSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleEditTextSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so this call returns the new root for bind. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleEditTextSaveBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw below, with id
    // still holding the value it was looking for.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      id = R.id.story_edit_text;
      EditText storyEditText = ViewBindings.findChildViewById(rootView, id);
      if (storyEditText == null) {
        break missingId;
      }
      id = R.id.characters_left;
      TextView charactersLeft = ViewBindings.findChildViewById(rootView, id);
      if (charactersLeft == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // Reached only when all six lookups succeeded.
      return new SingleEditTextSaveBinding((ConstraintLayout) rootView, backButton, saveText, hintText, storyEditText, charactersLeft, progressLayout);
    }
    // getResourceName turns the integer id into a name such as com.brirafen.app:id/progress_layout
    // for the exception message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
