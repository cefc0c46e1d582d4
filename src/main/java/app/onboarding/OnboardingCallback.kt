package app.onboarding

import app.callbacks.ProgressCountdownTimer
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Kind 0: the location lookup's time limit read from the database (low_application /
 * locationCountdownLimit, in milliseconds) replaces BasicInfoFragment's default. Without a value the
 * default stays.
 */
class OnboardingCallback(private val fragment: BasicInfoFragment, private val kind: Int) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val limit = snapshot.getValue(Long::class.java) ?: return
        fragment.countdownMillis = limit
        fragment.countDownTimer = ProgressCountdownTimer(fragment, limit)
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
