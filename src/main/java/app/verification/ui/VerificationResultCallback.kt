package app.verification.ui

import android.view.View
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.verification.VerificationFragment

/**
 * kind 0: the answer to a sent gesture photo. A pass closes the screen; a fail uses up one try and
 * shows the server's reason, and once no tries are left the screen shows the out-of-tries state.
 */
class VerificationResultCallback(val fragment: VerificationFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding ?: return
        when (value) {
            is ApiResponse.Loading -> binding.bottomLayout.plsWait.visibility = View.VISIBLE
            is ApiResponse.Success<*> -> {
                binding.bottomLayout.plsWait.visibility = View.GONE
                fragment.homeViewModel.uploadFileAndRetake = null
                fragment.navController.navigateUp()
            }
            is ApiResponse.Error -> {
                binding.bottomLayout.plsWait.visibility = View.GONE
                fragment.remainingAttempts -= 1
                if (fragment.remainingAttempts <= 0) {
                    fragment.showVerificationFailed()
                } else {
                    binding.textView2.visibility = View.VISIBLE
                    binding.textView2.text = value.errorResponse.message
                }
                fragment.canNavigate = false
                fragment.mainHandler.postDelayed(fragment.runnable, 1000)
            }
        }
    }
}
