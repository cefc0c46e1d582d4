/*
 * Lets one function object act as the confirm action of several dialogs. invoke casts target to
 * the fragment that kind expects and starts that screen's action, so a kind paired with the wrong
 * fragment throws ClassCastException.
 */
package app.profile

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.callbacks.ObserverFunctionAdapter
import app.nav.args2.PreferencesResetCoroutine
import app.nav.args2.RecentPassObserver
import app.nav.args2.submitDeleteAccount
import com.brirafen.app.ui.home.menu.DeleteAccountFragment
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import com.brirafen.app.ui.home.menu.PreferencesFragment
import com.brirafen.app.ui.home.menu.RecentPassFragment
import kotlinx.coroutines.launch

/**
 * The confirm action of a dialog, chosen by kind: 2 DeleteAccountFragment deletes the account with
 * the chosen reason, 3 EditAudioPromptFragment deletes the recording, 4 PreferencesFragment resets
 * the preferences, any other kind RecentPassFragment reactivates the account.
 */
class LambdaSwitch(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val fragment = target as DeleteAccountFragment
                // The request pairs the chosen reason's index and its text under reason_id and
                // reason.
                submitDeleteAccount(
                    fragment,
                    hashMapOf("reason_id" to fragment.selectedReasonIndex, "reason" to fragment.selectedReason)
                )
            }
            3 -> (target as EditAudioPromptFragment).deleteRecording()
            4 -> {
                val fragment = target as PreferencesFragment
                // The reset runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                fragment.lifecycleScope.launch { PreferencesResetCoroutine(fragment, null).invoke(this, null) }
            }
            else -> {
                val fragment = target as RecentPassFragment
                // The activation flow becomes LiveData observed with the view's lifecycle, so
                // results stop once the view is destroyed. RecentPassObserver kind 1 handles each
                // result.
                fragment.recentPassViewModel.repository.activateAccount().asLiveData()
                    .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(RecentPassObserver(fragment, 1), 0))
            }
        }
    }
}
