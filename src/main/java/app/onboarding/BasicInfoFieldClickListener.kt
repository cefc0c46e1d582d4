/*
 * Handles clicks on two of BasicInfoFragment's onboarding fields, and the mode given at
 * construction picks which one. For the date of birth field, it builds a DatePickerDialog that
 * starts on a date taken from the fragment's calendar and stops at today. The picked date goes
 * through DateSetListenerAdapter wrapping DatePickedListener. For the location field, it either
 * asks the fragment to request location or launches the permission request. The fragment's
 * locationPending flag decides which of these happens, and this listener sets it.
 */
package app.onboarding

import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.ProfileUtils
import app.ui.binding.ListScreenBinding
import com.brirafen.app.R
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import java.util.Calendar
import java.util.Date

class BasicInfoFieldClickListener(
    private val fragment: BasicInfoFragment,
    private val binding: ListScreenBinding,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // mode 0 opens the date of birth picker; any other mode handles the location field
        when (mode) {
            0 -> {
                ProfileUtils.disableViewBriefly(v!!)
                BasicInfoFragment.hideKeyboard(fragment.requireContext(), binding.dob)

                val selectedDate = fragment.binding!!.dob.text
                // An empty field opens the picker 25 years before fragment.currentYear, on the
                // calendar's month and day.
                val (year, month, day) = if (selectedDate.isEmpty()) {
                    Triple(fragment.currentYear - 25, fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH))
                } else {
                    // A filled field reopens the picker on the date already held in
                    // fragment.calendar.
                    Triple(fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH))
                }

                val datePickerDialog = DatePickerDialog(
                    fragment.requireContext(), R.style.SpinnerDatePickerStyle, DateSetListenerAdapter(DatePickedListener(fragment)), year, month, day
                ).apply {
                    // maxDate is set to the current time, so no future birth date can be chosen.
                    datePicker.maxDate = Date().time
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    if (isShowing) {
                        dismiss()
                    }
                    show()
                }
                // The fragment keeps a reference to the dialog just shown in its datePickerDialog
                // field.
                fragment.datePickerDialog = datePickerDialog
            }
            else -> {
                ProfileUtils.disableViewBriefly(v!!)
                BasicInfoFragment.hideKeyboard(fragment.requireContext(), binding.location)

                // Nothing more happens when the location text is already filled in.
                if (fragment.getLocationText().isEmpty()) {
                    // If a request is already pending, it is made again without checking
                    // permissions.
                    if (fragment.locationPending) {
                        fragment.requestLocation()
                    } else if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            "android.permission.ACCESS_FINE_LOCATION"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Either the fine or the coarse permission is enough; both branches mark
                        // the request as pending before making it.
                        fragment.locationPending = true
                        fragment.requestLocation()
                    } else if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            "android.permission.ACCESS_COARSE_LOCATION"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        fragment.locationPending = true
                        fragment.requestLocation()
                    } else {
                        // When neither permission is held, pending is cleared and both permissions
                        // are asked for together; the outcome arrives through the callback
                        // registered with permissionLauncher.
                        fragment.locationPending = false
                        fragment.permissionLauncher.launch(
                            arrayOf(
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                        )
                    }
                }
            }
        }
    }
}
