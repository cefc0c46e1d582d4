/*
 * Takes the date a picker returns and keeps it in BasicInfoFragment's calendar, which
 * OnboardingLambda later formats as yyyy-MM-dd.
 */
package app.onboarding

import android.widget.DatePicker
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import java.util.Calendar
import java.util.Locale

/** Stores the picked birth date in BasicInfoFragment's calendar and shows it as dd/MM/yyyy. */
class DatePickedListener(private val fragment: BasicInfoFragment) : (DatePicker, Int, Int, Int) -> Unit {
    override fun invoke(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        fragment.calendar.set(Calendar.YEAR, year)
        fragment.calendar.set(Calendar.MONTH, month)
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // month is zero-based, so 2001, 0, 5 is shown as 05/01/2001. Nothing is shown once the
        // binding is gone.
        fragment.binding?.dob?.setText(String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year))
    }
}
