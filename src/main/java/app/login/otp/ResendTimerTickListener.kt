package app.login.otp

import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import com.brirafen.app.ui.login.OtpFragment

/**
 * Chronometer tick: stores the base and, once the base time is reached,
 * stops the timer and shows the resend views.
 */
internal class ResendTimerTickListener(
    private val fragment: OtpFragment,
    private val timer: Chronometer,
) : Chronometer.OnChronometerTickListener {

    override fun onChronometerTick(chronometer: Chronometer) {
        // The base is saved on every tick, so the countdown's end time is kept in the view model.
        fragment.homeViewModel.lastSyncTime = chronometer.base
        // The base is an elapsedRealtime timestamp in the future. The countdown ends once the
        // clock reaches it.
        if (SystemClock.elapsedRealtime() >= chronometer.base) {
            timer.stop()
            fragment.homeViewModel.isOnboarding = true
            fragment.binding!!.resendLabel.visibility = View.VISIBLE
            fragment.binding!!.resendOtpTv.visibility = View.VISIBLE
            timer.visibility = View.GONE
        }
    }
}
