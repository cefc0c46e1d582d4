/*
 * Shows the banned-profile message with tappable terms and privacy ranges and, when a support
 * address is known, a button that opens an email chooser. The address comes from the shared
 * HomeViewModel or, if that is empty, from AppInfoProvider in a coroutine that reveals the button
 * when it finds one. Tapping a link goes through showConsentForm, which resolves the link from
 * remote config and opens it in a viewer.
 */
package com.brirafen.app.ui.profileState

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.callbacks.HiltBaseFragment
import app.chat.AppInfoProvider
import app.functions.openEmailSupport
import app.ui.binding.FragmentBannedProfileBinding
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileBanned : HiltBaseFragment(27) {

    /**
     * Set true once a support address is found; it also picks which banned message string is used.
     */
    private var hasSupportContact: Boolean = false

    @Inject
    lateinit var appInfo: AppInfoProvider

    @Inject
    lateinit var dataStore: DataStore

    private var _binding: FragmentBannedProfileBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView.
     */
    private val binding get() = _binding!!

    lateinit var navController: NavController

    val homeViewModel: HomeViewModel by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun FragmentBannedProfileBinding.setupBinding() {
        navController = findNavController()

        // The terms link passes true to showConsentForm and the privacy link passes false.
        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showConsentForm(this@ProfileBanned, true)
            }
        }


        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showConsentForm(this@ProfileBanned, false)
            }
        }

        val supportEmail = homeViewModel.supportEmail
        if (!supportEmail.isNullOrEmpty()) {
            hasSupportContact = true
            support.visibility = View.VISIBLE
        } else {
            // The fetched address is only tested for emptiness; the support button appears once a
            // non-empty one arrives.
            var email = ""
            lifecycleScope.launch {
                email = appInfo.contactEmail()
                if (email.isNotEmpty()) {
                    hasSupportContact = true
                    support.visibility = View.VISIBLE
                }
            }
        }

        // Character ranges of the terms and privacy links inside the banned message
        val termsStart = 75
        val termsEnd = 80

        val privacyStart = 85
        val privacyEnd = 99

        // The message variant follows hasSupportContact as it stands at this point.
        val spannable = SpannableString(
            getString(
                if (hasSupportContact) R.string.banned_message_support
                else R.string.banned_message
            )
        ).apply {
            // Each link range gets three spans: click handler, underline and colour. Ends are
            // exclusive, so terms covers 5 characters (75 to 79) and privacy 14 (85 to 98). Both
            // message strings must reach index 99, or setSpan throws.
            setSpan(
                termsSpan,
                termsStart,
                termsEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                UnderlineSpan(),
                termsStart,
                termsEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.c_eight)),
                termsStart,
                termsEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )


            setSpan(
                privacySpan,
                privacyStart,
                privacyEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                UnderlineSpan(),
                privacyStart,
                privacyEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.c_eight)),
                privacyStart,
                privacyEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )


        }

        // The ClickableSpans receive taps only with LinkMovementMethod set.
        bannedMessage.apply {
            text = spannable
            movementMethod = LinkMovementMethod()
        }

        support.setOnClickListener {
            navController.openEmailSupport(
                requireContext(),
                getString(R.string.contact_us_email),
                getString(R.string.email_subject),
                getString(R.string.choose_email_client),
                dataStore,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentBannedProfileBinding.bind(view)
        binding.setupBinding()
    }

    companion object {
        // Loads the terms and privacy links from remote config, then opens the requested one
        fun showConsentForm(
            profileBanned: ProfileBanned,
            iterator: Boolean
        ) {
            // Fetched values are reused for up to 3600 seconds, one hour, before a new fetch. The
            // defaults map each link key to a local resource value, used when nothing has been
            // fetched.
            val consentInformation = FirebaseRemoteConfig.getInstance()
            val configt = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
            consentInformation.setConfigSettingsAsync(configt)
            consentInformation.setDefaultsAsync(
                mapOf(
                    profileBanned.resources.getString(R.string.termsofuse) to profileBanned.resources.getString(
                        R.string.terms
                    ),
                    profileBanned.resources.getString(R.string.privacy_policy) to profileBanned.resources.getString(
                        R.string.privacy
                    ),
                )
            )
            consentInformation.fetchAndActivate()
                .addOnCompleteListener {
                    // The listener fires on success or failure, so the key resolves to a fetched
                    // value or the default. Nothing opens once the fragment is detached.
                    if (!profileBanned.isAdded) return@addOnCompleteListener
                    // True selects the terms key, false the privacy key.
                    val key = profileBanned.resources.getString(
                        if (iterator) R.string.termsofuse else R.string.privacy_policy
                    )
                    profileBanned.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(consentInformation.getString(key)))
                    )
                }
        }
    }
}
