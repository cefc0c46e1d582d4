package com.brirafen.app.ui.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.callbacks.HiltBaseFragment
import app.chat.EventLogger
import app.callbacks.PickerResultContract
import app.dispatch.CallbackDispatcher
import app.login.otp.AppCheckRetryFailureListener
import app.login.otp.OtpSendResultHandler
import app.login.otp.PhoneNumberCallback
import app.login.otp.PhoneNumberClickListener
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.GenericListDialog
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.databinding.PhoneNumberFragmentBinding
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.PhoneNumberViewModel
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.appcheck.FirebaseAppCheck
import javax.inject.Inject

/**
 * Login step 2: the user picks a country code (list loaded from the backend) and types the phone
 * number, or takes it from the phone-number hint; a valid number gets an OTP and the OTP screen.
 */
class PhoneNumberFragment : HiltBaseFragment(21) {

    private var _binding: PhoneNumberFragmentBinding? = null
    /** Valid between onViewCreated and onDestroyView. */
    val binding get() = _binding!!

    @Inject
    lateinit var genericListDialog: GenericListDialog

    @Inject
    lateinit var genericBottomDialog: GenericBottomDialog

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var dataStore: DataStore

    val homeViewModel: HomeViewModel by activityViewModels()
    val phoneNumberViewModel: PhoneNumberViewModel by viewModels()

    lateinit var navController: NavController

    /** The app's ready (online) flag from homeViewModel.profileLoadState; clicks and error messages wait for it. */
    var isFirstVisit: Boolean = true

    /** Launches the phone-number hint; the picked number comes back to CallbackDispatcher. */
    val hintLauncher = registerForActivityResult(
        PickerResultContract(1),
        CallbackDispatcher(this, 21)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = PhoneNumberFragmentBinding.bind(view)
        navController = findNavController()

        binding.countryCodeText.text = homeViewModel.phoneCodePrefix
        binding.resendButton.setOnClickListener(PhoneNumberClickListener(this, 0))
        binding.sendButton.setOnClickListener(PhoneNumberClickListener(this, 1))

        homeViewModel.profileLoadState
            .observe(viewLifecycleOwner, Observer(PhoneNumberCallback(this, 2)::invoke))
        phoneNumberViewModel.repository.getPhoneCodes().asLiveData()
            .observe(viewLifecycleOwner, Observer(PhoneNumberCallback(this, 1)::invoke))

        if (savedInstanceState == null && binding.phoneInput.text.isNullOrEmpty()) {
            Identity.getSignInClient(requireActivity())
                .getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())
                .addOnSuccessListener(PhoneNumberCallback(this, 0)::invoke)
        }
    }

    /** A number taken from the phone-number hint is sent like a typed one. */
    fun submitPhoneNumber(params: HashMap<String, String>) {
        sendOtpWithDeviceInfo(params)
    }

    /**
     * After an unknown-ASN answer (kept in homeViewModel.isUploadingImage) the request first asks
     * for an App Check token; without one it is sent with an empty token.
     */
    fun sendOtpWithDeviceInfo(params: HashMap<String, String>) {
        if (homeViewModel.isUploadingImage) {
            FirebaseAppCheck.getInstance().getAppCheckToken(false)
                .addOnSuccessListener(OtpSendResultHandler(params, this, "KEY_PLACEHOLDER_1", "KEY_PLACEHOLDER_2", false)::invoke)
                .addOnFailureListener(AppCheckRetryFailureListener(params, this, "KEY_PLACEHOLDER_1", "KEY_PLACEHOLDER_2", false, 1))
        } else {
            requestOtp(params, "KEY_PLACEHOLDER_1", "KEY_PLACEHOLDER_2", false)
        }
    }

    /** Sends the OTP request; OtpSendResultHandler handles the answer. */
    fun requestOtp(params: HashMap<String, String>, clientId: String, clientSecret: String, isResend: Boolean) {
        phoneNumberViewModel.repository.sendOtp(params).asLiveData()
            .observe(viewLifecycleOwner, Observer(OtpSendResultHandler(this, params, clientId, clientSecret, isResend)::invoke))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
