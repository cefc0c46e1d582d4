/*
 * Handles the two gender choices and the submit button of BasicInfoFragment's form, and the mode
 * picks which. On submit it runs checks in a fixed order: required fields, first name length,
 * hometown length, then email format. The first check that fails fills the fragment's
 * settingsBinding with a message and shows it as a dialog. Only when every check passes does it
 * log an event and work out the age from fragment.calendar. It then shows the formBinding
 * confirmation, whose positive action carries that age. Both dialogs are shared binding objects
 * whose fields are set just before each showDialogSafely call, so that order decides what appears.
 */
package app.onboarding

import android.view.View
import app.chat.ProfileUtils
import app.nav.args2.OnboardingLambda
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import java.util.Calendar
import kotlin.text.Regex

class BasicInfoSubmitListener(
    private val fragment: BasicInfoFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // modes 0 and 1 pick one of the two options; any other mode validates and submits the form
        when (mode) {
            // Mode 0 passes true and mode 1 passes false to selectGender.
            0 -> fragment.selectGender(true)
            1 -> fragment.selectGender(false)
            else -> {

                // Submit does nothing while fragment.isEnabled is false.
                if (!fragment.isEnabled) return
                ProfileUtils.disableViewBriefly(v!!)

                // Location counts as required only while locationContainer is visible. Gender
                // fails when null or empty; the other fields fail when blank.
                if (fragment.getFirstName().isBlank() || fragment.getEmail().isBlank() || fragment.gender.isNullOrEmpty() || fragment.getDob().isBlank() || fragment.getHometown().isBlank()
                    || (fragment.binding!!.locationContainer.visibility == View.VISIBLE && fragment.getLocationText().isBlank())
                ) {
                    fragment.settingsBinding!!.apply {
                        title = "Oops!"
                        setMessage("All fields are mandatory.")
                        buttonText = "Okay"
                    }

                    ProfileUtils.showDialogSafely(
                        fragment.settingsBinding!!,
                        fragment.childFragmentManager,
                        "Invalid field details"
                    )
                } else if (fragment.getFirstName().length < 3) {
                    // The name needs at least 3 characters: "Al" (length 2) fails, "Ali" passes.
                    fragment.settingsBinding!!.apply {
                        title = "Oops!"
                        setMessage("Please enter your complete first name.")
                        buttonText = "Okay"
                    }
                    ProfileUtils.showDialogSafely(
                        fragment.settingsBinding!!,
                        fragment.childFragmentManager,
                        "Invalid name"
                    )
                } else if (fragment.getHometown().length < 3) {
                    // Hometown has the same 3-character minimum as the first name.
                    fragment.settingsBinding!!.apply {
                        title = "Oops!"
                        setMessage("Please enter your complete hometown.")
                        buttonText = "Okay"
                    }
                    ProfileUtils.showDialogSafely(
                        fragment.settingsBinding!!,
                        fragment.childFragmentManager,
                        "Invalid hometown"
                    )
                } else if (!Regex("^[A-Z0-9a-z._-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(fragment.getEmail())) {
                    fragment.settingsBinding!!.apply {
                        title = "Oops!"
                        setMessage("Enter valid email ID.")
                        buttonText = "Okay"
                    }

                    ProfileUtils.showDialogSafely(
                        fragment.settingsBinding!!,
                        fragment.childFragmentManager,
                        "Invalid email id"
                    )
                } else {

                    // If locationSettings is null, no event is logged, but submission carries on.
                    fragment.locationSettings?.logEvent("user_details_filled")
                    val day = fragment.calendar.get(Calendar.DAY_OF_MONTH)
                    val month = fragment.calendar.get(Calendar.MONTH)
                    val year = fragment.calendar.get(Calendar.YEAR)
                    val int_dob = Calendar.getInstance()
                    val current_date = Calendar.getInstance()
                    // Year, month and day are copied from fragment.calendar into a fresh instance;
                    // the time of day stays at now.
                    int_dob[year, month] = day

                    // age in whole years, reduced by one if this year's birthday has not come yet
                    var userAge = current_date[Calendar.YEAR] - int_dob[Calendar.YEAR]
                    // Example: a birth month of 5 and day 20 with today's month 5 and day 10, and
                    // years 30 apart, gives an age of 29.
                    if (int_dob[Calendar.MONTH] > current_date[Calendar.MONTH]) {
                        userAge--
                    } else if (int_dob[Calendar.MONTH] == current_date[Calendar.MONTH]) {
                        if (int_dob[Calendar.DAY_OF_MONTH] > current_date[Calendar.DAY_OF_MONTH]) {
                            userAge--
                        }
                    }
                    fragment.formBinding!!.apply {
                        title = "Are you $userAge years old?"
                        message =
                            "Make sure the age you entered is correct. This cannot be changed later."
                        negativeText = "Cancel"
                        positiveText = "Confirm"
                        // Confirm runs an OnboardingLambda built from the computed age, the
                        // constant 1 and the fragment; no Cancel handler is set here.
                        onPositive = OnboardingLambda(userAge, 1, fragment)
                    }
                    ProfileUtils.showDialogSafely(
                        fragment.formBinding!!,
                        fragment.childFragmentManager,
                        "Confirm Age"
                    )
                }
            }
        }
    }
}
