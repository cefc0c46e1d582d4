package app.profile

import androidx.lifecycle.lifecycleScope
import app.nav.args.LikesTabArgs
import kotlinx.coroutines.launch

/**
 * The button of a Discover dialog: 3 blocks the shown profile (block dialog), any other code opens
 * the subscription purchase (out-of-likes dialog).
 */
class DialogCallback(private val fragment: DiscoverFragment, private val code: Int) : () -> Unit {

    override fun invoke() {
        when (code) {
            3 -> {
                fragment.blockProfileDialog.dismiss()
                val ref = fragment.currentProfile.general_information.ref
                fragment.interactions.add(hashMapOf("status" to "block", "ref" to ref))
                fragment.lifecycleScope.launch { fragment.reportBlock(hashMapOf("ref" to ref, "status" to "block"), ref) }
            }

            else -> {
                fragment.outOfLikesDialog.dismiss()
                fragment.navController.navigate(LikesTabArgs("discover_tab"))
            }
        }
    }
}
