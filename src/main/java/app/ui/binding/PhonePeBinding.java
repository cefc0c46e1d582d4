/*
 * Collects the views of a multi-panel payment screen into one object, so screen code can switch
 * panels, read the entered UPI id and update status texts without repeated lookups. inflate
 * produces the view tree and passes its root to bind. bind resolves 33 child ids in a fixed
 * sequence, stops at the first absent one, and otherwise calls the private constructor. Because
 * bind is the only caller of that constructor, every instance holds all 33 views non-null,
 * including panels hidden at the time. The binding holds no state beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;

/**
 * Binding for R.layout.phone_pe_fragment. Six panels take turns: pay options, UPI id entry,
 * payment processing (countdown), timeout, pending/failed and success; progressLayout covers the
 * screen while a request runs.
 */
public final class PhonePeBinding implements ViewBinding {
  /**
   * Private and typed ConstraintLayout to match the cast in bind; exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final LinearLayout layoutPayOptions;

  @NonNull
  public final LinearLayout layoutMandateUpiApps;

  @NonNull
  public final LinearLayout upiAppsContainer;

  @NonNull
  public final LinearLayout layoutEnterUpiId;

  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final LinearLayout layoutWallet;

  @NonNull
  public final LinearLayout layoutNetbanking;

  @NonNull
  public final LinearLayout layoutEnterUpi;

  @NonNull
  public final TextView textviewUpiAmount;

  /**
   * Typed EditText rather than TextView, so callers get an Editable from getText; bind casts the
   * found view to this class.
   */
  @NonNull
  public final EditText enterUpiId;

  @NonNull
  public final ImageView edittextClear;

  @NonNull
  public final TextView showError;

  @NonNull
  public final TextView buttonVerifyUpi;

  /**
   * One of two ProgressBar fields; this one and progressBar come from distinct ids,
   * verify_progress and progress_bar.
   */
  @NonNull
  public final ProgressBar verifyProgress;

  @NonNull
  public final LinearLayout layoutPaymentProcessing;

  @NonNull
  public final TextView textViewProcessing;

  @NonNull
  public final TextView textViewDots;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout layoutTransactionTimeout;

  @NonNull
  public final TextView buttonTryagain;

  @NonNull
  public final LinearLayout layoutTransactionPendingFailed;

  @NonNull
  public final TextView textviewPaymentStatus;

  @NonNull
  public final TextView textviewPaymentStatusAmount;

  @NonNull
  public final TextView textviewPaymentMessage;

  @NonNull
  public final TextView textviewPaymentIdAndTime;

  @NonNull
  public final TextView buttonPaymentStatus;

  @NonNull
  public final LinearLayout layoutPaymentSuccess;

  /**
   * Looked up last, so a failure reported for progress_layout means all 32 earlier views were
   * found.
   */
  @NonNull
  public final FrameLayout progressLayout;

  /**
   * Private, so bind is the only way to build an instance and its null checks back every NonNull
   * field; arguments arrive in the order bind finds them.
   */
  private PhonePeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull TextView tvAmount,
      @NonNull LinearLayout layoutPayOptions,
      @NonNull LinearLayout layoutMandateUpiApps,
      @NonNull LinearLayout upiAppsContainer,
      @NonNull LinearLayout layoutEnterUpiId,
      @NonNull LinearLayout layoutCard,
      @NonNull LinearLayout layoutWallet,
      @NonNull LinearLayout layoutNetbanking,
      @NonNull LinearLayout layoutEnterUpi,
      @NonNull TextView textviewUpiAmount,
      @NonNull EditText enterUpiId,
      @NonNull ImageView edittextClear,
      @NonNull TextView showError,
      @NonNull TextView buttonVerifyUpi,
      @NonNull ProgressBar verifyProgress,
      @NonNull LinearLayout layoutPaymentProcessing,
      @NonNull TextView textViewProcessing,
      @NonNull TextView textViewDots,
      @NonNull ProgressBar progressBar,
      @NonNull TextView timerText,
      @NonNull LinearLayout detailsLayout,
      @NonNull TextView cancelButton,
      @NonNull LinearLayout layoutTransactionTimeout,
      @NonNull TextView buttonTryagain,
      @NonNull LinearLayout layoutTransactionPendingFailed,
      @NonNull TextView textviewPaymentStatus,
      @NonNull TextView textviewPaymentStatusAmount,
      @NonNull TextView textviewPaymentMessage,
      @NonNull TextView textviewPaymentIdAndTime,
      @NonNull TextView buttonPaymentStatus,
      @NonNull LinearLayout layoutPaymentSuccess,
      @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvAmount = tvAmount;
    this.layoutPayOptions = layoutPayOptions;
    this.layoutMandateUpiApps = layoutMandateUpiApps;
    this.upiAppsContainer = upiAppsContainer;
    this.layoutEnterUpiId = layoutEnterUpiId;
    this.layoutCard = layoutCard;
    this.layoutWallet = layoutWallet;
    this.layoutNetbanking = layoutNetbanking;
    this.layoutEnterUpi = layoutEnterUpi;
    this.textviewUpiAmount = textviewUpiAmount;
    this.enterUpiId = enterUpiId;
    this.edittextClear = edittextClear;
    this.showError = showError;
    this.buttonVerifyUpi = buttonVerifyUpi;
    this.verifyProgress = verifyProgress;
    this.layoutPaymentProcessing = layoutPaymentProcessing;
    this.textViewProcessing = textViewProcessing;
    this.textViewDots = textViewDots;
    this.progressBar = progressBar;
    this.timerText = timerText;
    this.detailsLayout = detailsLayout;
    this.cancelButton = cancelButton;
    this.layoutTransactionTimeout = layoutTransactionTimeout;
    this.buttonTryagain = buttonTryagain;
    this.layoutTransactionPendingFailed = layoutTransactionPendingFailed;
    this.textviewPaymentStatus = textviewPaymentStatus;
    this.textviewPaymentStatusAmount = textviewPaymentStatusAmount;
    this.textviewPaymentMessage = textviewPaymentMessage;
    this.textviewPaymentIdAndTime = textviewPaymentIdAndTime;
    this.buttonPaymentStatus = buttonPaymentStatus;
    this.layoutPaymentSuccess = layoutPaymentSuccess;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhonePeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root, which bind
    // casts; attaching, if asked for, happens through addView.
    View root = inflater.inflate(R.layout.phone_pe_fragment, parent, false);
    // There is no one-argument overload here, so callers always pass parent and the flag; parent
    // must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Fails with the resource name of the first view that is missing. */
  @NonNull
  public static PhonePeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was not found.
    int id;
    // Control leaves this block either by the return at its end or by a break to the error path.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and ignores
      // visibility, so hidden panels must still be present in the layout.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      id = R.id.layout_pay_options;
      LinearLayout layoutPayOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayOptions == null) {
        break missingId;
      }
      id = R.id.layout_mandate_upi_apps;
      LinearLayout layoutMandateUpiApps = ViewBindings.findChildViewById(rootView, id);
      if (layoutMandateUpiApps == null) {
        break missingId;
      }
      // upi_apps_container is looked up separately from layout_mandate_upi_apps; bind does not
      // check that one lies inside the other.
      id = R.id.upi_apps_container;
      LinearLayout upiAppsContainer = ViewBindings.findChildViewById(rootView, id);
      if (upiAppsContainer == null) {
        break missingId;
      }
      id = R.id.layout_enter_upi_id;
      LinearLayout layoutEnterUpiId = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnterUpiId == null) {
        break missingId;
      }
      id = R.id.layout_card;
      LinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }
      id = R.id.layout_wallet;
      LinearLayout layoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }
      id = R.id.layout_netbanking;
      LinearLayout layoutNetbanking = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetbanking == null) {
        break missingId;
      }
      id = R.id.layout_enter_upi;
      LinearLayout layoutEnterUpi = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnterUpi == null) {
        break missingId;
      }
      id = R.id.textview_upi_amount;
      TextView textviewUpiAmount = ViewBindings.findChildViewById(rootView, id);
      if (textviewUpiAmount == null) {
        break missingId;
      }
      id = R.id.enter_upi_id;
      // The generic lookup casts at this assignment: a view with id enter_upi_id that is not an
      // EditText throws ClassCastException, not the missing-view error.
      EditText enterUpiId = ViewBindings.findChildViewById(rootView, id);
      if (enterUpiId == null) {
        break missingId;
      }
      id = R.id.edittext_clear;
      ImageView edittextClear = ViewBindings.findChildViewById(rootView, id);
      if (edittextClear == null) {
        break missingId;
      }
      id = R.id.show_error;
      TextView showError = ViewBindings.findChildViewById(rootView, id);
      if (showError == null) {
        break missingId;
      }
      id = R.id.button_verify_upi;
      TextView buttonVerifyUpi = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyUpi == null) {
        break missingId;
      }
      id = R.id.verify_progress;
      // verify_progress and progress_bar are separate lookups of the same type, so swapping their
      // ids in the layout would still bind.
      ProgressBar verifyProgress = ViewBindings.findChildViewById(rootView, id);
      if (verifyProgress == null) {
        break missingId;
      }
      id = R.id.layout_payment_processing;
      LinearLayout layoutPaymentProcessing = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentProcessing == null) {
        break missingId;
      }
      id = R.id.text_view_processing;
      TextView textViewProcessing = ViewBindings.findChildViewById(rootView, id);
      if (textViewProcessing == null) {
        break missingId;
      }
      id = R.id.text_view_dots;
      TextView textViewDots = ViewBindings.findChildViewById(rootView, id);
      if (textViewDots == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.timer_text;
      // Example: if timer_text is absent, the 20 lookups before it succeed, id becomes
      // R.id.timer_text, the null check breaks out, and the message ends with
      // package:id/timer_text.
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }
      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }
      // cancel_button and the other button-like ids are typed TextView, so any TextView subclass
      // in the layout, such as a Button, passes the cast.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.layout_transaction_timeout;
      LinearLayout layoutTransactionTimeout = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionTimeout == null) {
        break missingId;
      }
      id = R.id.button_tryagain;
      TextView buttonTryagain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryagain == null) {
        break missingId;
      }
      id = R.id.layout_transaction_pending_failed;
      // When several views are missing, only the first one in this chain is reported, whatever
      // their nesting in the layout.
      LinearLayout layoutTransactionPendingFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionPendingFailed == null) {
        break missingId;
      }
      id = R.id.textview_payment_status;
      TextView textviewPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewPaymentStatus == null) {
        break missingId;
      }
      id = R.id.textview_payment_status_amount;
      TextView textviewPaymentStatusAmount = ViewBindings.findChildViewById(rootView, id);
      if (textviewPaymentStatusAmount == null) {
        break missingId;
      }
      id = R.id.textview_payment_message;
      TextView textviewPaymentMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewPaymentMessage == null) {
        break missingId;
      }
      id = R.id.textview_payment_id_and_time;
      TextView textviewPaymentIdAndTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewPaymentIdAndTime == null) {
        break missingId;
      }
      id = R.id.button_payment_status;
      TextView buttonPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaymentStatus == null) {
        break missingId;
      }
      id = R.id.layout_payment_success;
      LinearLayout layoutPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentSuccess == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Runs only after all 33 lookups succeed; the ConstraintLayout cast then throws
      // ClassCastException if the layout root is another class.
      return new PhonePeBinding((ConstraintLayout) rootView, backButton, tvAmount, layoutPayOptions, layoutMandateUpiApps, upiAppsContainer, layoutEnterUpiId, layoutCard, layoutWallet, layoutNetbanking, layoutEnterUpi, textviewUpiAmount, enterUpiId, edittextClear, showError, buttonVerifyUpi, verifyProgress, layoutPaymentProcessing, textViewProcessing, textViewDots, progressBar, timerText, detailsLayout, cancelButton, layoutTransactionTimeout, buttonTryagain, layoutTransactionPendingFailed, textviewPaymentStatus, textviewPaymentStatusAmount, textviewPaymentMessage, textviewPaymentIdAndTime, buttonPaymentStatus, layoutPaymentSuccess, progressLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this NullPointerException for any missing view, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
