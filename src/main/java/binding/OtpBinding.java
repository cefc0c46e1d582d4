/*
 * Binds the otp_fragment layout to typed fields so the OTP screen code can reach its views without
 * lookups of its own. inflate creates the layout and hands its root to bind, which finds each of
 * the eleven required child views by id in turn. bind either builds the binding from all of them
 * or, at the first id that is missing, throws an error naming that id. All fields are final and
 * set once in the private constructor, so a binding either holds every view or is not created at
 * all.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;
import com.brirafen.app.utils.otp.OtpErrorView;
import com.brirafen.app.utils.otp.OtpView;

/** View binding of otp_fragment (OtpFragment and its app/login/otp handlers). */
public final class OtpBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to ConstraintLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView otpContinueBtn;

  @NonNull
  public final OtpErrorView otpErrorView;

  @NonNull
  public final OtpView otpEt;

  @NonNull
  public final Chronometer otpTimer;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final TextView errorSubtitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendLabel;

  @NonNull
  public final TextView resendOtpTv;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView wrongOtpCode;

  /**
   * The parameter order differs from the field order: errorSubtitle and resendLabel come last.
   * bind passes its arguments in this same order, so both must change together.
   */
  private OtpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView otpContinueBtn,
      @NonNull OtpErrorView otpErrorView, @NonNull OtpView otpEt, @NonNull Chronometer otpTimer,
      @NonNull TextView phoneNumberTv, @NonNull ProgressBar progressBar,
      @NonNull TextView resendOtpTv, @NonNull TextView support, @NonNull TextView wrongOtpCode,
      @NonNull TextView errorSubtitle, @NonNull TextView resendLabel) {
    this.rootView = rootView;
    this.errorSubtitle = errorSubtitle;
    this.resendLabel = resendLabel;
    this.otpContinueBtn = otpContinueBtn;
    this.otpErrorView = otpErrorView;
    this.otpEt = otpEt;
    this.otpTimer = otpTimer;
    this.phoneNumberTv = phoneNumberTv;
    this.progressBar = progressBar;
    this.resendOtpTv = resendOtpTv;
    this.support = support;
    this.wrongOtpCode = wrongOtpCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself, which bind needs;
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.otp_fragment, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent, so attachToParent true with a null parent fails on
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still holding the missing
    // view's id, which the code after the block turns into the error message.
    missingId: {
      id = R.id.otp_continue_btn;
      // findChildViewById looks below rootView, so the root's own id is never matched here.
      TextView otpContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpContinueBtn == null) {
        break missingId;
      }
      id = R.id.otp_error_view;
      OtpErrorView otpErrorView = ViewBindings.findChildViewById(rootView, id);
      if (otpErrorView == null) {
        break missingId;
      }
      id = R.id.otp_et;
      OtpView otpEt = ViewBindings.findChildViewById(rootView, id);
      if (otpEt == null) {
        break missingId;
      }
      id = R.id.otp_timer;
      Chronometer otpTimer = ViewBindings.findChildViewById(rootView, id);
      if (otpTimer == null) {
        break missingId;
      }
      id = R.id.phone_number_tv;
      TextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTv == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.resend_otp_tv;
      TextView resendOtpTv = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpTv == null) {
        break missingId;
      }
      id = R.id.support;
      TextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }
      id = R.id.wrong_otp_code;
      TextView wrongOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (wrongOtpCode == null) {
        break missingId;
      }
      id = R.id.error_subtitle;
      TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }
      id = R.id.resend_label;
      TextView resendLabel = ViewBindings.findChildViewById(rootView, id);
      if (resendLabel == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeeded.
      return new OtpBinding((ConstraintLayout) rootView, otpContinueBtn, otpErrorView, otpEt,
          otpTimer, phoneNumberTv, progressBar, resendOtpTv, support, wrongOtpCode, errorSubtitle,
          resendLabel);
    }
    // For example, a layout without resend_label ends here with a message carrying that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
