package app.onboarding

import android.app.DatePickerDialog
import android.widget.DatePicker

/** Hands a date picker's chosen date to a function. */
class DateSetListenerAdapter(private val listener: (DatePicker, Int, Int, Int) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        listener(view, year, month, dayOfMonth)
    }
}
