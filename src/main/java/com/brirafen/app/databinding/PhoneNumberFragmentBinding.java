/*
 * Binds phone_number_fragment's RelativeLayout root to the country code label, the phone input,
 * the progress overlay, the country-code row and the send button. inflate builds the tree
 * unattached, optionally adds it to parent, and passes the root to bind. bind resolves five ids in
 * order and throws on the first missing one; container gets no lookup of its own and is filled
 * from the progress_overlay view.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * View binding of phone_number_fragment (PhoneNumberFragment). resendButton is the country-code
 * picker row; container and progressOverlay are the same progress overlay, under the two names its
 * callers use.
 */
public final class PhoneNumberFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * No id is read for this field; the constructor copies progressOverlay into it, so showing or
   * hiding either field changes one view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final FrameLayout progressOverlay;

  /**
   * Found under resend_button but typed LinearLayout; if that id held another view class, the
   * assignment in bind would fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout resendButton;

  @NonNull
  public final Button sendButton;

  private PhoneNumberFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countryCodeText, @NonNull EditText phoneInput,
      @NonNull FrameLayout progressOverlay, @NonNull LinearLayout resendButton,
      @NonNull Button sendButton) {
    this.rootView = rootView;
    this.container = progressOverlay;
    this.countryCodeText = countryCodeText;
    this.phoneInput = phoneInput;
    this.progressOverlay = progressOverlay;
    this.resendButton = resendButton;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.phone_number_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks country_code_text, phone_input, progress_overlay, resend_button and send_button in
    // that order; a missing phone_input, for instance, leaves id at R.id.phone_input for the
    // exception.
    missingId: {
      id = R.id.country_code_text;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }
      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }
      id = R.id.progress_overlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      id = R.id.resend_button;
      LinearLayout resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }
      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      return new PhoneNumberFragmentBinding((RelativeLayout) rootView, countryCodeText, phoneInput,
          progressOverlay, resendButton, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
