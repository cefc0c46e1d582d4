package com.brirafen.app.ui.subscriptions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.PhonePeViewModel
import app.dialog.DismissListener
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.ui.binding.PhonePeBinding
import callback.ActivityResultHandler
import app.callbacks.ProgressCountdownTimer
import app.callbacks.PickerResultContract
import app.ui.dialog.CancelTransactionDialog
import dialog.PermissionLauncher
import app.profile.EditAudioPromptHolder
import app.profile.SimpleClickListener
import app.nav.args2.ActionClickListener
import app.callbacks.ObserverFunctionAdapter
import subscription.ManageSubFragment
import app.subscriptions.PaymentOptionClickListener
import app.subscriptions.PhonePeClickHandler
import app.subscriptions.PhonePeClickListener
import app.subscriptions.PhonePeFragmentArgs
import app.subscriptions.PhonePeResponseHandler
import app.subscriptions.PhonePeTickRunnable
import app.subscriptions.UpiIdTextWatcher
import java.math.BigDecimal
import java.util.Currency
import kotlin.Pair
import kotlin.jvm.internal.Ref

class PhonePeFragment : ManageSubFragment(0) {

    /**
     * Scoped to this fragment, while homeViewModel below is shared with the activity and so
     * carries state to and from the buy-subscription screen.
     */
    val viewModel: PhonePeViewModel by viewModels()

    lateinit var navController: NavController

    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Set in onViewCreated to the default-locale INR symbol followed by paymentArgs.price; reused
     * on the pay button, the UPI screen and the pending/failed screen.
     */
    var amountText: String? = null

    /**
     * First is the amount as text and second a currency code; showPaymentSuccess parses them with
     * BigDecimal and Currency.getInstance, so a malformed value throws there and is caught.
     */
    var amountAndCurrency: Pair<String, String> = Pair("0", "INR")

    lateinit var eventLogger: EventLogger

    var paymentId: String? = null

    /**
     * Null-safe cancel in onDestroyView covers the case where no timer was ever started.
     */
    var progressTimer: ProgressCountdownTimer? = null

    /**
     * Must be assigned before updateViewState reaches the processing branch, or reading this
     * lateinit property throws.
     */
    lateinit var cancelTransactionBottomSheetDialog: CancelTransactionDialog

    lateinit var openUpiAppBottomSheetDialog: PermissionLauncher

    /**
     * Registered as a property initializer because activity-result launchers have to be registered
     * before the fragment reaches STARTED.
     */
    val upiAppResultLauncher =
        registerForActivityResult(PickerResultContract(4), ActivityResultHandler(this, 5))

    /**
     * Lets updateViewState leave the pending/failed layout for the pay options only once; the flag
     * is cleared there, and a later back press falls through to popping.
     */
    var pendingFailedShown = false

    companion object {
        /**
         * Any failure is recorded and printed rather than rethrown, so callers can hide the
         * keyboard without guarding.
         */
        fun hideKeyboard(context: Context, view: View) {
            try {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: Exception) {
                ProfileUtils.recordException(e)
                e.printStackTrace()
            }
        }
    }

    var _binding: PhonePeBinding? = null

    /**
     * Throws NullPointerException if read before onViewCreated or after onDestroyView nulls
     * _binding.
     */
    val binding: PhonePeBinding
        get() = _binding!!

    /**
     * Checks in order: UPI entry returns to pay options; processing asks to cancel; a flagged
     * pending/failed screen returns to pay options; otherwise it leaves the fragment.
     */
    fun updateViewState() {
        if (binding.layoutEnterUpi.visibility == View.VISIBLE) {
            hideKeyboard(requireContext(), binding.enterUpiId)
            binding.layoutPayOptions.visibility = View.VISIBLE
            binding.layoutEnterUpi.visibility = View.GONE
            binding.layoutPaymentProcessing.visibility = View.GONE
            binding.layoutTransactionTimeout.visibility = View.GONE
            binding.layoutTransactionPendingFailed.visibility = View.GONE
            binding.layoutPaymentSuccess.visibility = View.GONE
            return
        }

        if (binding.layoutPaymentProcessing.visibility == View.VISIBLE) {
            // A payment is running, so the user has to confirm cancelling it
            val password = cancelTransactionBottomSheetDialog
            password.onCancelConfirmed = EditAudioPromptHolder(this, 11)
            password.helper = DismissListener(13)

            ProfileUtils.showDialogSafely(password, childFragmentManager, "Cancel Transaction bottom sheet dialog")
            return
        }

        if (binding.layoutTransactionPendingFailed.visibility == View.VISIBLE && pendingFailedShown) {
            pendingFailedShown = false
            hideKeyboard(requireContext(), binding.enterUpiId)
            binding.layoutPayOptions.visibility = View.VISIBLE
            binding.layoutEnterUpi.visibility = View.GONE
            binding.layoutPaymentProcessing.visibility = View.GONE
            binding.layoutTransactionTimeout.visibility = View.GONE
            binding.layoutTransactionPendingFailed.visibility = View.GONE
            binding.layoutPaymentSuccess.visibility = View.GONE
            return
        }

        // Use the state flag to decide which tab to restore
        val tabToSelect = if (!homeViewModel.isInitiatingEmandate) {
            if (paymentArgs.tabPosition == 0) 2 else if (paymentArgs.tabPosition == 1) 1 else 0
        } else {
            if (paymentArgs.tabPosition == 1) 1 else 0
        }

        // Written before popBackStack so the returning fragment can read it; the cast throws if
        // the stored fragment is not a BuySubscriptionFragment.
        homeViewModel.buySubscriptionRef?.let {
            (it.fragment as BuySubscriptionFragment).pendingTabIndex = tabToSelect
        }

        navController.popBackStack()
    }

    /**
     * The view-model update runs first, and logging failures are caught, so the success layout is
     * shown even if parsing or logging throws. For example, "199" and "INR" log a purchase of
     * BigDecimal 199 in Currency INR.
     */
    fun showPaymentSuccess() {
        viewModel.showPaymentSuccess()
        // Log purchase event
        try {
            eventLogger.logEvent("purchases")
            val decimalAmount = BigDecimal(amountAndCurrency.first)
            val currency = Currency.getInstance(amountAndCurrency.second)
            // Skipped without error when the nullable logger is null.
            eventLogger.facebookLogger?.logPurchase(
                decimalAmount,
                currency
            )
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            Log.e("logPurchaseEvent", e.message.toString())
        }
        binding.layoutPayOptions.visibility = View.GONE
        binding.layoutEnterUpi.visibility = View.GONE
        binding.layoutPaymentProcessing.visibility = View.GONE
        binding.layoutTransactionTimeout.visibility = View.GONE
        binding.layoutTransactionPendingFailed.visibility = View.GONE

        binding.layoutPaymentSuccess.visibility = View.VISIBLE

    }

    /**
     * Shows the shared pending/failed layout, choosing title and message from isPending. status is
     * displayed verbatim in the payment-id-and-time field, and the button listener receives
     * isPending so it can act on the state.
     */
    fun showPaymentStatus(status: String, isPending: Boolean) {
        binding.layoutPayOptions.visibility = View.GONE
        binding.layoutEnterUpi.visibility = View.GONE
        binding.layoutPaymentProcessing.visibility = View.GONE
        binding.layoutTransactionTimeout.visibility = View.GONE
        binding.layoutTransactionPendingFailed.visibility = View.VISIBLE

        binding.layoutPaymentSuccess.visibility = View.GONE
        binding.textviewPaymentStatusAmount.text = amountText

        // Set dynamic content
        val title = if (isPending) "Payment\npending" else "Payment\nfailed"
        binding.textviewPaymentStatus.text = title

        val message = if (isPending) "Your payment is being processed. We'll notify you once it's complete." else "Oops! Your payment couldn't be completed. Please try again."
        binding.textviewPaymentMessage.text = message

        binding.textviewPaymentIdAndTime.text = status

        binding.buttonPaymentStatus.text = "Try Again"
        val applicationToken = getResources()
        // Button text is white when app_name equals either of two specific values and black
        // otherwise; onViewCreated applies the same rule.
        val componentActivity =
            if (getResources().getString(R.string.app_name) == "Neetho" || getResources().getString(R.string.app_name) == "Anbe") R.color.white else R.color.black

        binding.buttonPaymentStatus.setTextColor(applicationToken.getColor(componentActivity, null))

        binding.buttonPaymentStatus.setOnClickListener(PaymentOptionClickListener(isPending, this, binding))
    }

    /**
     * The callback is placed on the shared view model before the request is sent, so a response
     * arriving at any point finds it set.
     */
    fun createPaymentOrder() {
        homeViewModel.paymentOrderCallback = PhonePeResponseHandler(this, 7)

        // The order request carries a single "id" entry built from the navigation argument
        // cashfreeId.
        val requestData = hashMapOf(Pair("id", paymentArgs.cashfreeId.toString()))

        viewModel.createPaymentOrder(requestData)
    }

    /**
     * Resets the entry field (empty text, hidden error and clear button, black text) so a previous
     * attempt's state does not carry over.
     */
    fun showEnterUpiScreen() {
        binding.enterUpiId.setText("")
        binding.showError.visibility = View.GONE
        binding.enterUpiId.setTextColor(requireActivity().getResources().getColor(R.color.black))
        binding.edittextClear.visibility = View.GONE

        binding.layoutPayOptions.visibility = View.GONE
        binding.layoutEnterUpi.visibility = View.VISIBLE
        binding.layoutPaymentProcessing.visibility = View.GONE
        binding.layoutTransactionTimeout.visibility = View.GONE
        binding.layoutTransactionPendingFailed.visibility = View.GONE
        binding.layoutPaymentSuccess.visibility = View.GONE

    }

    /**
     * Removes queued progress ticks and cancels the timer before nulling the binding, so neither
     * can run later against a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressHandler.removeCallbacks(progressRunnable)
        progressTimer?.cancel()
        _binding = null
    }

    /**
     * Reapplied on every resume because the window's status bar is shared with whatever screen was
     * shown before.
     */
    override fun onResume() {
        super.onResume()

        val activity = requireActivity()
        val win = activity.window

        // Dark status bar icons on the white status bar
        WindowInsetsControllerCompat(win, binding.root).isAppearanceLightStatusBars = true

        val primaryColor = resources.getColor(R.color.white, null)
        requireActivity().window.statusBarColor = primaryColor
    }

    /**
     * Parsed lazily from the fragment's arguments the first time it is read.
     */
    val paymentArgs: PhonePeFragmentArgs by navArgs()

    val uiHandler = Handler(Looper.getMainLooper())

    var retryLimit = 3

    val timeoutRunnable = PhonePeTickRunnable(this, 1)

    /**
     * This handler and progressRunnable are the pair onDestroyView cancels; both post to the main
     * looper.
     */
    val progressHandler = Handler(Looper.getMainLooper())

    val progressRunnable = PhonePeTickRunnable(this, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = PhonePeBinding.bind(view)
        navController = findNavController()

        // Observing with the view lifecycle owner detaches every observer at onDestroyView. Each
        // stream gets its own handler instance, told apart by the second constructor argument.
        val liveStatus = viewModel.liveStatus
        liveStatus.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 0), 2))

        val transType = viewModel.transType
        transType.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 1), 2))

        val status = viewModel.status
        status.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 2), 2))

        val session = viewModel.session
        session.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 3), 2))

        val status2 = viewModel.status2
        status2.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 4), 2))

        val context = viewModel.cashFreeResponse
        context.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 5), 2))

        val aidlStatus = viewModel.aidlStatus
        aidlStatus.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 6), 2))

        val intentValid = viewModel.intentValid
        intentValid.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 7), 2))

        val hasPhonepe = viewModel.pendingSubscriptionStatus
        hasPhonepe.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 8), 2))

        val upiAppsAvailable = viewModel.upiAppsAvailable
        upiAppsAvailable.observe(getViewLifecycleOwner(), ObserverFunctionAdapter(PhonePeResponseHandler(this, 9), 2))

        // Extract amount & currency
        this@PhonePeFragment.amountAndCurrency = Pair(paymentArgs.price.toString(), "INR")

        // Amount text with the currency symbol
        val currencySymbol = Currency.getInstance("INR").symbol
        val amount = paymentArgs.price
        amountText = currencySymbol + amount
        binding.tvAmount.text = amountText
        binding.buttonVerifyUpi.text = "Verify and Pay $amountText"
        binding.textviewUpiAmount.text = amountText
        binding.backButton.setOnClickListener(PhonePeClickListener(this, 0))
        // Cancel under the approval countdown asks, as back does, whether to cancel the payment.
        binding.cancelButton.setOnClickListener(PhonePeClickListener(this, 0))

        // Gives the progress overlay its own click listener, separate from the views underneath
        // it.
        binding.progressLayout.setOnClickListener(SimpleClickListener(2))

        binding.edittextClear.setOnClickListener(PhonePeClickHandler(binding, this))

        // Apps that can handle UPI mandate links
        val context1: Context = requireContext()
        // MATCH_DEFAULT_ONLY keeps only activities with the DEFAULT category, which are the ones
        // an implicit VIEW intent for this URI can start.
        val intent = Intent("android.intent.action.VIEW").apply {
            data = Uri.parse("upi://mandate")
        }
        val eligibleApps = context1.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        // An empty result hides the whole mandate-app section rather than showing an empty row.
        val upiAppsAvailable1 = !eligibleApps.isEmpty()
        if (upiAppsAvailable1) {
            binding.layoutMandateUpiApps.visibility = View.VISIBLE
            for (mainIntent in eligibleApps) {
                val icon = mainIntent.loadIcon(requireContext().getPackageManager())
                // The package name is held in an ObjectRef so the click listener receives it
                // through a shared holder together with the icon.
                val packageName = Ref.ObjectRef<String>()
                packageName.element = mainIntent.activityInfo.packageName

                // Inflated with attachToRoot false so the layout parameters come from the
                // container, then added explicitly below.
                val itemView1 = layoutInflater.inflate(
                    R.layout.item_upi_app,
                    binding.upiAppsContainer,
                    false
                )

                itemView1.findViewById<ImageView>(R.id.upiAppIcon).setImageDrawable(icon)

                val weekView = ActionClickListener(this, icon, packageName, 1)
                itemView1.setOnClickListener(weekView)

                binding.upiAppsContainer.addView(itemView1)
            }

        } else {
            binding.layoutMandateUpiApps.visibility = View.GONE
        }

        binding.layoutEnterUpiId.setOnClickListener(PhonePeClickListener(this, 1))

        binding.layoutCard.setOnClickListener(PhonePeClickListener(this, 2))

        binding.layoutWallet.setOnClickListener(PhonePeClickListener(this, 3))

        binding.layoutNetbanking.setOnClickListener(PhonePeClickListener(this, 4))

        binding.buttonVerifyUpi.setOnClickListener(PhonePeClickHandler(this, binding))

        // Same app-name color rule as showPaymentStatus, applied to the try-again button and
        // processing texts, and passed on to the UPI text watcher.
        val primaryColor = getResources().getColor(
            if (getResources().getString(R.string.app_name) == "Neetho" || getResources().getString(R.string.app_name) == "Anbe") R.color.white else R.color.black,
            null
        )

        binding.buttonTryagain.setTextColor(primaryColor)
        binding.textViewProcessing.setTextColor(primaryColor)
        binding.textViewDots.setTextColor(primaryColor)

        binding.buttonTryagain.setOnClickListener(PhonePeClickListener(this, 5))

        val watcher = UpiIdTextWatcher(binding, this, primaryColor)

        binding.enterUpiId.addTextChangedListener(watcher)

        // Only UPI ID entry and mandate apps are offered for the phonepe gateway
        val isEligibleApps = paymentArgs.previousPaymentType == "phonepe"

        val padding = isEligibleApps

        eligibleApps.let { collection ->

            val isEmpty = collection.isEmpty()

            if (!isEmpty) {
                binding.layoutMandateUpiApps.visibility = View.VISIBLE
            } else {
                binding.layoutMandateUpiApps.visibility = View.GONE
            }
        }

        binding.layoutEnterUpiId.visibility = View.VISIBLE

        binding.layoutCard.visibility = if (padding) View.GONE else View.VISIBLE
        binding.layoutNetbanking.visibility = if (padding) View.GONE else View.VISIBLE
        binding.layoutWallet.visibility = if (padding) View.GONE else View.VISIBLE
    }

}
