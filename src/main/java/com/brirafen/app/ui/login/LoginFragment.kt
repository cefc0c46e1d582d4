/*
 * Runs the login entry screen: it darkens the status bar, builds a terms-and-privacy sentence with
 * two clickable ranges, and moves to the OTP screen only when NetworkHelper reports a connection,
 * otherwise showing a no-internet snackbar. Dependencies are filled by hand in onAttach from the
 * application's AppComponent, before any view exists. Remote Config is fetched twice in order:
 * onViewCreated fetches with a zero minimum interval, and on completion fetchRemoteConfig sets a
 * one-hour interval, registers fallback terms and privacy values, and fetches again. openTermsPage
 * takes the fragment explicitly and hands a fresh fetch result to TermsTaskHandler.
 */
package com.brirafen.app.ui.login

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.Window

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import app.chat.EventLogger
import app.di.AppComponent
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.databinding.LoginFragmentBinding
import com.brirafen.app.viewmodels.LoginViewModel
import app.login.otp.TermsSpan
import app.login.otp.TermsTaskHandler
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

import data.DataFactory

import javax.inject.Inject

import network.NetworkHelper

@AndroidEntryPoint
class LoginFragment : Fragment(R.layout.login_fragment) {
    val loginViewModel: LoginViewModel by viewModels<LoginViewModel>()
    var binding: LoginFragmentBinding? = null
    /**
     * Assigned in onViewCreated; the login button's listener depends on it already being set.
     */
    lateinit var navController: NavController

    @Inject
    lateinit var sessionStore: DataStore

    @Inject
    lateinit var loginHelper: NetworkHelper

    @Inject
    lateinit var injectedFactory: DataFactory

    @Inject
    lateinit var eventLogger: EventLogger

    // This build runs no Hilt code generation: the @Inject fields are filled here from the
    // application's component, and view models come from Hilt's factory, as the class
    // @AndroidEntryPoint generates would do.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application is not a GeneratedComponentManager or its
        // component is not an AppComponent.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        sessionStore = component.dataStoreProvider.get()
        eventLogger = component.eventLoggerProvider.get()
        // Unlike the two fields above, these are new instances rather than ones taken from the
        // component.
        loginHelper = NetworkHelper()
        injectedFactory = DataFactory()
    }

    /**
     * Every viewModels lookup, loginViewModel included, goes through Hilt's activity factory
     * wrapping the default one; because of requireActivity it must not be read before attach.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = LoginFragmentBinding.bind(view)
        navController = findNavController()

        val window: Window = requireActivity().window
        // False asks for light status-bar icons, to suit the accent-colored bar set next.
        WindowInsetsControllerCompat(window, binding!!.root).isAppearanceLightStatusBars = false

        requireActivity().window.statusBarColor = resources.getColor(R.color.colorAccent, null)


        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0L)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            // The task can finish after the user has left; fetchRemoteConfig reads fragment
            // resources, which would fail on a detached fragment.
            if (isAdded) {
                fetchRemoteConfig(this, it.isSuccessful)
            }
        }


        // termsSpan, built with 1, goes on the Terms range, and privacySpan, built with 0, goes on
        // the Privacy Policy range.
        val termsSpan = TermsSpan(this, 1)
        val privacySpan = TermsSpan(this, 0)
        val spannableString =
            SpannableString("By signing up, you agree to our Terms. See how we use your data in our Privacy Policy.")
        // Offsets are tied to this exact sentence: index 32 is where "Terms" starts and 71 is
        // where "Privacy Policy" starts, so any change to the wording needs new numbers.
        spannableString.setSpan(
            termsSpan,
            32,
            38,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            privacySpan,
            71,
            86,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        val termsAndPolicy = binding!!.termsAndPrivacy
        termsAndPolicy.text = spannableString
        // Without a LinkMovementMethod the TextView would not pass touches on to the spans.
        termsAndPolicy.movementMethod = LinkMovementMethod()

        binding!!.loginBtn.setOnClickListener {
            // When the fragment is detached, context is null, the comparison with true fails, and
            // the snackbar branch runs.
            if (context?.let { it1 ->
                    loginHelper.isOnline(
                        it1
                    )
                } == true) {
                navController.navigate(LoginFragmentDirections.actionLoginFragmentToSendOtpFragment())
            } else {
                binding!!.loginBtn.showSnackBarMessage(getString(R.string.no_internet_connection), requireActivity())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    companion object {
        /** Opens the terms of use (or the privacy policy) at the URL Remote Config gives, else the app's own. */
        @Suppress("UNCHECKED_CAST")
        fun openTermsPage(fragment: LoginFragment, isTerms: Boolean) {
            // fetchAndActivate yields a Task<Boolean>; the unchecked cast lets it accept
            // TermsTaskHandler as its completion listener.
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            (remoteConfig.fetchAndActivate() as Task<Any>)
                .addOnCompleteListener(TermsTaskHandler(isTerms, remoteConfig, fragment, 0))
        }

        fun fetchRemoteConfig(
            fragment: LoginFragment,
            isFetchSuccessful: Boolean
        ) {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // Unlike the zero interval in onViewCreated, later fetches may be served from values
            // cached up to an hour.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // Both keys and values come from string resources, so the parameter names looked up
            // later are whatever R.string.termsofuse and R.string.privacy_policy hold.
            val defaultMap = mapOf(
                fragment.resources.getString(R.string.termsofuse) to fragment.resources.getString(
                    R.string.terms
                ),
                fragment.resources.getString(R.string.privacy_policy) to fragment.resources.getString(
                    R.string.privacy
                )
            )
            firebaseRemoteConfig.setDefaultsAsync(defaultMap)
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                // Logs only when this second fetch fails after the first one succeeded; every
                // other combination stays silent.
                if (!it.isSuccessful && isFetchSuccessful) {
                    Log.d(
                        "FragmentActivity",
                        "getConfigDetails: Failed"
                    )
                }
            }
        }
    }

}
