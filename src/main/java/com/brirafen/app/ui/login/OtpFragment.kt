/*
 * Runs the screen where the user enters the one-time code sent to their phone. onViewCreated binds
 * the layout, starts the SMS Retriever with a callback that writes a received message into the
 * code input, shows the phone number, wires the continue, resend, number and support taps, and
 * starts a one-minute resend countdown. Each edit passes through a TextWatcher into
 * updateContinueButton, which enables the button by input length. State that outlives this screen,
 * such as the number parts, the countdown deadline and the sign-up fields, sits in the
 * activity-scoped HomeViewModel. onDestroyView unregisters the SMS receiver and drops the binding.
 */
package com.brirafen.app.ui.login

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Chronometer
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import binding.OtpBinding
import app.callbacks.HiltBaseFragment
import app.chat.AppInfoProvider
import app.chat.EventLogger
import app.chat.ProfileUtils
import com.brirafen.app.BuildConfig
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.services.SmsBroadcastReceiver
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.OtpViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.ProfileDisabledSheet
import app.ui.dialog.TwoButtonDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject
import app.nav.NavDirectionsFactory
import app.login.otp.OtpClickListener
import app.managers.HiltContextWrapper

/**
 * Hilt fills the injected fields before onViewCreated runs, so they can be used anywhere in the
 * view lifecycle.
 */
@AndroidEntryPoint
class OtpFragment : HiltBaseFragment(20) {

    /**
     * Non-null only from onViewCreated until onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: OtpBinding? = null
    val binding get() = _binding!!

    @Inject
    lateinit var twoButtonDialog: TwoButtonDialog

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var appInfo: AppInfoProvider

    @Inject
    lateinit var analyticsHelper: GenericBottomDialog

    @Inject
    lateinit var preferences: ProfileDisabledSheet

    /**
     * Scoped to this fragment, so it is recreated with the screen, unlike homeViewModel, which the
     * activity's other screens share.
     */
    val otpViewModel: OtpViewModel by viewModels()

    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Holds the retriever client, the context, the registered receiver and the message callback
     * that onViewCreated sets up and onDestroyView tears down.
     */
    private lateinit var smsVerificationHelper: SmsRetrieverHelper
    lateinit var navController: NavController

    /**
     * Built once in onViewCreated as "+code number" and reused for the label and, when asked, the
     * support email body.
     */
    private var phoneNumber: String = ""
    var isReady: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        val helper = smsVerificationHelper
        // Unregistering is wrapped so that a failure is only printed and the rest of the teardown
        // still runs.
        try {
            val receiver = helper.receiver as SmsBroadcastReceiver?
            if (receiver != null) {
                (helper.context as HiltContextWrapper).unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With the callback cleared, a retriever start that succeeds after the view is gone sees
        // null and registers nothing.
        helper.receiver = null
        helper.callback = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is already inflated, so only the generated binding is attached here.
        _binding = OtpBinding.bind(view)

        navController = findNavController()

        homeViewModel.profileLoadState.observe(viewLifecycleOwner) { loadState ->
        }

        //initial state of the continue button
        updateContinueButton()

        //listen for the otp sms through the sms retriever
        val context = context
        if (context != null) {
            // The context is cast to HiltContextWrapper, and the same cast is repeated when the
            // receiver is registered and unregistered.
            val helper = SmsRetrieverHelper(context as HiltContextWrapper)
            smsVerificationHelper = helper

            helper.callback = { message: String ->
                // Update UI with received SMS message
                binding.otpEt.setText(message)
            }
            // The receiver is only registered once the retriever has started successfully; a
            // failure is printed and the code must then be typed by hand.
            val task: Task<Void> = (helper.client as SmsRetrieverClient).startSmsRetriever()
            task.addOnSuccessListener {
                // onDestroyView clears the callback, so a null one means the view is already gone.
                if (helper.callback == null) return@addOnSuccessListener
                val receiver = SmsBroadcastReceiver()
                helper.receiver = receiver
                // SEND_PERMISSION limits which senders can deliver the broadcast, and
                // RECEIVER_EXPORTED lets the system-sent SMS_RETRIEVED_ACTION reach the receiver.
                ContextCompat.registerReceiver(
                    helper.context as HiltContextWrapper,
                    receiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED
                )
            }.addOnFailureListener { it.printStackTrace() }
        }

        // Fills a missing or empty session token from eventLogger, but only when eventLogger has
        // one; an existing token is never overwritten.
        if (homeViewModel.sessionToken.isNullOrEmpty()) {
            eventLogger.sessionToken?.let { homeViewModel.sessionToken = it }
        }

        // Keeps the prefix from '+' onward and appends the number held in mobileNumber. For
        // example, "IN +91" with "9876543210" gives "+91 9876543210". The prefix must contain '+',
        // since indexOf returns -1 otherwise and substring(-1) throws.
        phoneNumber = homeViewModel.phoneCodePrefix.substring(
            homeViewModel.phoneCodePrefix.indexOf(
                '+'
            )
        ) + " " + homeViewModel.mobileNumber

        binding.phoneNumberTv.text = phoneNumber
        // Tapping the number discards the entered sign-up data so the user can start again with a
        // different number.
        binding.phoneNumberTv.setOnClickListener { view ->
            homeViewModel.profileName = ""
            homeViewModel.firstNameInput = ""
            // The three birthday fields are reset to -1, not 0.
            homeViewModel.birthdayDay = -1
            homeViewModel.mobileNumber = ""
            homeViewModel.emailInput = ""
            homeViewModel.genderInput = ""
            homeViewModel.profileIdProposal = ""
            homeViewModel.birthdayMonth = -1
            homeViewModel.birthdayYear = -1

            // During sign-up this leaves via the finish-login action; otherwise it just returns to
            // the previous screen.
            if (homeViewModel.isSignUp)
                navController.navigate(LoginFragmentDirections.actionFinishLogin())
            else
                navController.popBackStack()
        }

        //click listener to continue button, which is enabled once more than 3 digits of the otp are entered
        // It verifies the code (OtpClickListener kind 1); resend below asks for a new one.
        binding.otpContinueBtn.setOnClickListener(OtpClickListener(this, 1))

        //click listener to resend the otp
        binding.resendOtpTv.setOnClickListener {
            // Asks for a new code for the current mobileNumber, with true marking it as a retry.
            this.requestOtp(
                DeviceDataUtils().getAllDeviceInfo(appInfo, requireContext()),
                homeViewModel.mobileNumber,
                BuildConfig.CLIENT_ID,
                true
            )
        }

        // Support is offered only during onboarding, and the wrong-code notice follows
        // hideFirstName; startTimer sets the same notice again.
        binding.support.visibility =
            if (homeViewModel.isOnboarding) View.VISIBLE else View.GONE
        binding.wrongOtpCode.visibility =
            if (homeViewModel.hideFirstName) View.VISIBLE else View.GONE

        binding.support.setOnClickListener {
            // Passes only the section, so includePhoneNumber stays false and the email omits the
            // number.
            openSupport("onboarding signup")
        }

        // Must run after the binding exists, since it shows and hides views inside it.
        startTimer()

        binding.otpEt.requestFocus()

        // Focus is requested first so that the implicit show request has a focused field to attach
        // the keyboard to.
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.otpEt, InputMethodManager.SHOW_IMPLICIT)


        binding.otpEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including the setText done by the SMS callback, so a filled
            // code enables the button at once.
            override fun afterTextChanged(s: Editable?) {
                updateContinueButton()
            }
        })
    }


    /**
     * Enables the continue button only when the input holds more than 3 characters: "123" leaves
     * it grey and disabled, and "1234" turns it accent-colored and enabled. The text color,
     * background and trailing arrow change together so the look matches the state.
     */
    private fun updateContinueButton() {
        val length = binding.otpEt.length()
        if (length > 3) {
            //enable clicks for continue button
            binding.otpContinueBtn.setBackgroundResource(R.drawable.background_accent_radius_100)
            // Two specific app_name values get white text and a white arrow on the accent
            // background, and every other value gets black.
            if (binding.otpContinueBtn.context.getString(R.string.app_name) == "Neetho" || binding.otpContinueBtn.context.getString(
                    R.string.app_name
                ) == "Anbe"
            ) {
                binding.otpContinueBtn.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.otpContinueBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.arrow_right_white,
                    0
                )
            } else {
                binding.otpContinueBtn.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                binding.otpContinueBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.arrow_right_black,
                    0
                )
            }
            binding.otpContinueBtn.isEnabled = true
        } else {
            //disable clicks for continue button
            binding.otpContinueBtn.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c_eight
                )
            )
            binding.otpContinueBtn.setBackgroundResource(R.drawable.background_grey_radius_100)
            binding.otpContinueBtn.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.arrow_right_grey,
                0
            )
            // Disabling stops the OtpClickListener from firing, not just its appearance.
            binding.otpContinueBtn.isEnabled = false
        }
    }


    /**
     * The countdown deadline lives in homeViewModel, so a recreated screen keeps the time already
     * elapsed instead of starting over.
     */
    fun startTimer() {
        //make the resend_otp to gone and set the timer text to visible
        binding.wrongOtpCode.visibility = if (homeViewModel.hideFirstName) View.VISIBLE else View.GONE
        binding.resendOtpTv.visibility = View.GONE

        //make timer text view visible
        binding.otpTimer.visibility = View.VISIBLE

        //get the timer text view
        val timerTextView: Chronometer = binding.otpTimer

        // Set only while still 0: a call at elapsedRealtime 500000 stores 560000, and any later
        // call reuses that deadline.
        if (homeViewModel.lastSyncTime == 0L)
            homeViewModel.lastSyncTime = SystemClock.elapsedRealtime() + (1 * 60000)

        //initialize it with an initial value that has the 1 min difference from clicked time
        timerTextView.base = homeViewModel.lastSyncTime

        println("CountdownTimer:-${timerTextView.base}")
        // Each tick checks whether the deadline has passed; once it has, the timer stops and is
        // replaced by the resend link.
        timerTextView.setOnChronometerTickListener { chronometer ->
            if (chronometer.base < SystemClock.elapsedRealtime()) {
                //stop the timer
                timerTextView.stop()
                //make resend_otp to visible and set the text of timer to gone
                binding.resendOtpTv.visibility = View.VISIBLE
                timerTextView.visibility = View.GONE
            }
        }

        //start the timer
        timerTextView.start()
    }

    /**
     * When zendeskUrl is null or empty, this composes a support email with the app version,
     * Android version, device name and the current date in dd-MMM-yyyy form, sent to the team
     * address. Otherwise it opens that URL in the in-app web view.
     */
    fun openSupport(section: String, includePhoneNumber: Boolean = false) {
        if (homeViewModel.zendeskUrl.isNullOrEmpty()) {
            val currentDate: String =
                SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().time)

            val sb = StringBuilder()
            // The phone number goes before the fixed block so that the user's own text sits above
            // the device details.
            if (includePhoneNumber) sb.append("My phone number : $phoneNumber ")
            sb.append("\n\n\n\nDo not erase the information below -\n")
                .append("\nApp version : ${appInfo.appVersion}")
                .append("\nAndroid version : ${appInfo.androidVersion}")
                .append("\nDevice : ${appInfo.deviceName}")
                .append("\nDate : $currentDate")

            ProfileUtils.sendEmail(
                requireContext(),
                section,
                sb.toString(),
                getString(R.string.team_email)
            )
        } else {
            // The `!!` cannot fail here, because the check above has already ruled out null.
            navController.navigate(NavDirectionsFactory.webView(homeViewModel.zendeskUrl!!))
        }
    }

    /**
     * Sends the code request through otpViewModel and observes the result with the view's
     * lifecycle, so the observation ends when the view is destroyed.
     */
    fun requestOtp(
        deviceInfo: Map<String, Any?>,
        number: String,
        clientId: String,
        isOtpRetry: Boolean
    ) {
        if (viewLifecycleOwner != null) {
            otpViewModel.sendOtp(deviceInfo, number, clientId, isOtpRetry)
                .observe(viewLifecycleOwner) { responseSendOtp ->
                }
        }
    }
}
