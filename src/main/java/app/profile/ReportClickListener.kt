/*
 * Handles two buttons on the report-account screen, chosen by kind: kind 0 hides the soft keyboard
 * and navigates up, any other kind submits the report. Both paths briefly disable the tapped view
 * first. Submission reads the selected reason index and optional message, packs them with the
 * reported reference id into a map, and launches the report call in the fragment's lifecycle
 * scope, keeping the job on the fragment; with no reason selected it shows a prompt dialog
 * instead.
 */
package app.profile

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.chat.ProfileUtils.disableViewBriefly
import app.chat.ProfileUtils.recordException
import app.chat.ProfileUtils.showDialogSafely
import com.brirafen.app.ui.home.ReportAccountFragment
import kotlinx.coroutines.launch

class ReportClickListener(
    private val fragment: ReportAccountFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                disableViewBriefly(v)
                val context = fragment.requireContext()
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden only when the input method manager reports itself active;
                // any exception is recorded and printed, not rethrown, so navigation below still
                // runs.
                if (inputMethodManager.isActive) {
                    val hideContext = fragment.requireContext()
                    try {
                        val manager =
                            hideContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        manager.hideSoftInputFromWindow(v.windowToken, 0)
                    } catch (e: Exception) {
                        recordException(e)
                        e.printStackTrace()
                    }
                }
                // navController is nullable, so a null controller skips navigation without error.
                fragment.navController?.navigateUp()
            }
            else -> {
                disableViewBriefly(v)
                // -1 is the marker for no reason chosen.
                if (fragment.selectedIndex != -1) {
                    // Throws if the binding has been cleared or optionalMessage is not an
                    // EditText; the text is saved on the fragment before being packed.
                    fragment.reportMessage =
                        (fragment._binding!!.optionalMessage as EditText).text.toString()
                    // The index is sent as a string, while message and ref are Any? values and may
                    // be null.
                    val params = hashMapOf<String, Any?>(
                        "id" to fragment.selectedIndex.toString(),
                        "message" to fragment.reportMessage,
                        "ref" to fragment.args.refId
                    )
                    val job = fragment.lifecycleScope.launch {
                        fragment.reportBlockCoroutine2(params)
                    }
                    fragment.pendingJob = job
                    job.start()
                } else {
                    // The fragment's repository object is used here as the dialog; its title,
                    // message and button text are overwritten on each tap before it is shown.
                    val dialog = fragment.repository
                    dialog.title = "Oops!"
                    dialog.message = "Please choose an option before tapping 'Report'."
                    dialog.buttonText = "Okay"
                    showDialogSafely(
                        dialog,
                        fragment.childFragmentManager,
                        "Select Report reason Dialog"
                    )
                }
            }
        }
    }
}
