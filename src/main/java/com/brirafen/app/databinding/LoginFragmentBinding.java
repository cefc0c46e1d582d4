/*
 * Binds login_fragment to its login button and terms text. inflate builds the layout unattached,
 * adds it to parent only when asked, and passes its root to bind; bind finds login_btn then
 * terms_and_privacy and throws on the first one absent.
 */
package com.brirafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/** View binding of login_fragment (LoginFragment): the terms/privacy text and the login button. */
public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView termsAndPrivacy;

  /**
   * Private: instances come only from bind, which guarantees both views were found.
   */
  private LoginFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginBtn,
      @NonNull TextView termsAndPrivacy) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.termsAndPrivacy = termsAndPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from parent, while the
    // call still returns the layout root for bind; parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }
      id = R.id.terms_and_privacy;
      TextView termsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }
      return new LoginFragmentBinding((ConstraintLayout) rootView, loginBtn, termsAndPrivacy);
    }
    // id here is the id of the lookup that failed, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
