package app.screens

import android.view.View

/**
 * Click listener set on a shown placeholder: it makes the placeholder clickable so taps on it do
 * not reach the list behind it, and does nothing else. [kind] is the placeholder it serves.
 */
class ScreenClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
