/*
 * Collects a user's first name, email, gender, date of birth and, when its field is visible, a
 * location, and styles the next button to show whether the form is complete. onViewCreated binds
 * the layout, observes the activity-wide profile load state, attaches click listeners and text
 * watchers to the fields, creates a countdown timer and reads a countdown limit from Firebase
 * once. requestLocation restarts that timer, builds a location request and asks the settings
 * client to check location settings, with success and failure handled by separate callback
 * objects. startLocationUpdates relies on the lateinit request and client that requestLocation
 * sets, so calling it first throws. The field getters dereference binding with !!, so they only
 * work between onViewCreated and onDestroyView.
 */
package com.brirafen.app.ui.onBoarding

import app.ui.binding.ListScreenBinding
import app.callbacks.HiltBaseFragment
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.PickerResultContract
import app.callbacks.ProgressCountdownTimer
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.TwoButtonDialog
import app.profile.LocationUpdateCallback
import app.login.otp.CallbackLambda
import app.onboarding.ActivityResultListener
import app.onboarding.BasicInfoFieldClickListener
import app.onboarding.BasicInfoSubmitListener
import app.onboarding.BasicInfoTextWatcher
import app.onboarding.FragmentCallback
import app.onboarding.OnboardingCallback
import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.chat.ProfileUtils
import app.chat.EventLogger
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.OnboardingViewModel
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.firebase.database.FirebaseDatabase
import java.util.ArrayList
import java.util.Calendar

class BasicInfoFragment : HiltBaseFragment(23) {

    val onboardingViewModel: OnboardingViewModel by viewModels()
    /**
     * Scoped to the hosting activity, so this fragment shares its profile state with other
     * screens, unlike onboardingViewModel above, which belongs to this fragment only.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, before it starts, as the activity result API requires.
     */
    val permissionLauncher =
        registerForActivityResult(PickerResultContract(3), ActivityResultListener(this, 0))
    var binding: ListScreenBinding? = null
    var gender: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    val calendar = Calendar.getInstance()
    /**
     * Computed once when the fragment is constructed and not refreshed afterwards.
     */
    val currentYear = calendar.get(Calendar.YEAR)
    var datePickerDialog: DatePickerDialog? = null
    var countDownTimer: ProgressCountdownTimer? = null
    /**
     * Read only when the timer is built in onViewCreated, so a change after that does not affect
     * the timer that already exists.
     */
    var countdownMillis: Long = 5000
    var settingsBinding: GenericBottomDialog? = null
    var formBinding: TwoButtonDialog? = null
    var dataStore: DataStore? = null
    var locationSettings: EventLogger? = null
    var isEnabled = true
    var locationPending: Boolean = false
    val settingsLauncher =
        registerForActivityResult(PickerResultContract(5), ActivityResultListener(this, 2))
    /**
     * Assigned only in requestLocation; removeLocationUpdates checks isInitialized before touching
     * it.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var mLocationRequest: LocationRequest
    var locationCallback: LocationUpdateCallback? = null
    /**
     * Clearing binding makes every getter throw if called later, and removing location updates
     * keeps the location callback from firing into a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        datePickerDialog?.dismiss()
        removeLocationUpdates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ListScreenBinding.bind(view).also {
            this.binding = it
        }
        homeViewModel.profileLoadState.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(FragmentCallback(this, 0), 25)
        )

        // Runs before any listener is attached so the button styling matches the fields' state
        // from the start.
        updateNextButton()
        binding.genderMale.setOnClickListener(BasicInfoSubmitListener(this, 0))
        binding.genderFemale.setOnClickListener(BasicInfoSubmitListener(this, 1))
        binding.dob.setOnClickListener(BasicInfoFieldClickListener(this, binding, 0))
        binding.location.setOnClickListener(BasicInfoFieldClickListener(this, binding, 1))
        binding.firstName.addTextChangedListener(BasicInfoTextWatcher(this, 0))
        binding.email.addTextChangedListener(BasicInfoTextWatcher(this, 1))
        binding.dob.addTextChangedListener(BasicInfoTextWatcher(this, 2))
        binding.location.addTextChangedListener(BasicInfoTextWatcher(this, 3))
        binding.next.setOnClickListener(BasicInfoSubmitListener(this, 2))
        countDownTimer = ProgressCountdownTimer(this, countdownMillis)

        // Countdown limit for the location lookup, read from the database
        val countdownLimitRef = FirebaseDatabase.getInstance().reference.root
            .child("low_application")
            .child("locationCountdownLimit")
        val countdownListener = OnboardingCallback(this, 0)
        // A single-value listener reads the limit once and then detaches, so later database
        // changes are not seen on this screen.
        countdownLimitRef.addListenerForSingleValueEvent(countdownListener)
    }

    fun requestLocation() {
        // Cancelling before starting restarts the countdown from its full length rather than
        // letting an earlier run continue.
        countDownTimer?.cancel()
        countDownTimer?.start()

        mLocationRequest = LocationRequest.create().apply {
            setInterval(1000L)
            setPriority(104)
        }
        // Must come before the client is replaced on the next line, otherwise the previously
        // registered callback could no longer be removed from the old client.
        removeLocationUpdates()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        val locationRequests = LocationSettingsRequest.Builder()
        locationRequests.addLocationRequest(mLocationRequest)
        locationRequests.setAlwaysShow(true)

        LocationServices.getSettingsClient(requireContext()).checkLocationSettings(
            locationRequests.build()
        ).addOnSuccessListener(CallbackLambda(FragmentCallback(this, 1), 3))
            .addOnFailureListener(ActivityResultListener(this, 1))
    }

    fun updateNextButton() {
        // For example, all fields filled and gender chosen but location empty gives false while
        // the location container is visible and true once it is hidden.
        val enabled =
            getFirstName().isNotBlank() && getEmail().isNotBlank() && !gender.isNullOrEmpty()
                    && getDob().isNotBlank() && (!binding!!.locationContainer.isVisible || getLocationText().isNotBlank())
        val isEmail = getEmail().matches(Regex("^[A-Z0-9a-z._-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))
        val isButtonEnabled = enabled && isEmail
        binding!!.next.apply {
            if (isButtonEnabled) {
                setBackgroundResource(R.drawable.background_accent_radius_100)
                // Two particular app name strings get white text and a white arrow on the accent
                // background; every other name gets black.
                if (context.getString(R.string.app_name) == "Lumora" || context.getString(R.string.app_name) == "Velanti") {
                    this.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
                } else {
                    this.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_black, 0)
                }
            } else {
                // Incomplete or invalid input switches the button to grey text, a grey background
                // and a grey arrow.
                this.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_eight))
                setBackgroundResource(R.drawable.background_grey_radius_100)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_grey, 0)
            }
        }
    }

    fun startLocationUpdates() {
        // Stored in a field so removeLocationUpdates can unregister this same callback later.
        locationCallback = LocationUpdateCallback(this, 1)
        // Either fine or coarse permission is enough; with neither granted, the method returns
        // without registering anything and without telling the user.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationCallback?.let {
                fusedLocationClient.requestLocationUpdates(
                    mLocationRequest, it, Looper.getMainLooper()
                )
            }
        }
    }

    private fun removeLocationUpdates() {
        locationCallback?.let {
            // The isInitialized check covers the case where the view is destroyed before
            // requestLocation has ever run.
            if (::fusedLocationClient.isInitialized) fusedLocationClient.removeLocationUpdates(it)
        }
    }

    fun hideLocationContainer() {
        // If this is called after onDestroyView, it does nothing at all, and the timer is not
        // cancelled either.
        if (binding != null) {
            countDownTimer?.cancel()
            binding!!.locationContainer.visibility = View.GONE
            updateNextButton()
        }
    }

    // Highlights the chosen gender button and resets the other one
    fun selectGender(isMale: Boolean) {
        if (isMale) {
            gender = "Male"
            val malebg = binding!!.genderMale
            malebg.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.c_six, null))
            binding!!.genderMale.setTextColor(
                ColorStateList.valueOf(
                    resources.getColor(R.color.white, null)
                )
            )
            // Setting the tint to null drops the highlight so the button shows its untinted
            // background again.
            binding!!.genderFemale.backgroundTintList = null
            binding!!.genderFemale.setTextColor(
                ColorStateList.valueOf(
                    resources.getColor(R.color.nine_seven, null)
                )
            )
        } else {
            gender = "Female"
            binding!!.genderMale.backgroundTintList = null
            binding!!.genderMale.setTextColor(
                ColorStateList.valueOf(
                    resources.getColor(R.color.nine_seven, null)
                )
            )

            val femalebg = binding!!.genderFemale
            femalebg.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.c_six, null))
            binding!!.genderFemale.setTextColor(
                ColorStateList.valueOf(
                    resources.getColor(R.color.white, null)
                )
            )
        }
        updateNextButton()
    }

    /**
     * The getters trim whitespace, so an entry of only spaces becomes empty and fails the
     * isNotBlank checks in updateNextButton.
     */
    fun getLocationText(): String {
        return binding!!.location.text.trim().toString()
    }

    fun getFirstName(): String {
        return binding!!.firstName.text.trim().toString()
    }

    fun getEmail(): String {
        return binding!!.email.text.trim().toString()
    }

    fun getDob(): String {
        return binding!!.dob.text.trim().toString()
    }

    /**
     * Hometown is read here, but it is not part of the rule that enables the next button.
     */
    fun getHometown(): String {
        return binding!!.hometown.text.trim().toString()
    }

    companion object {
        @JvmStatic
        fun hideKeyboard(context: Context, view: View) {
            // Any failure while getting the input service or hiding the keyboard is recorded and
            // printed instead of being thrown to the caller.
            try {
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: Exception) {
                ProfileUtils.recordException(e)
                e.printStackTrace()
            }
        }
    }
}
