/*
 * Handles two click actions of the chat screen, chosen by the clickId fixed at construction: 0 is
 * the call button and any other value is the back button. Both paths first pass the clicked view
 * to ProfileUtils.disableViewBriefly and then act on the fragment's state and the layout binding.
 * The call path reads and sets the fragment's canStartCall. The back path releases the player,
 * refreshes the chat and then tries to hide the soft keyboard using the back button's window
 * token.
 */
package app.profile

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.chat.ProfileUtils
import app.ui.binding.ChatScreenLayoutBinding
import com.brirafen.app.ui.home.ChatFragment

/*
 * Objective : Handles the call button, which toggles the call state, and the back button, which releases the
 * adapter's player, refreshes the chat and hides the keyboard.
 * */
class ChatFragmentClickListener(
    private val fragment: ChatFragment,
    private val binding: ChatScreenLayoutBinding,
    private val clickId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(clickId){
            0 -> {
                ProfileUtils.disableViewBriefly(v)
                // canStartCall works as a one-way latch here: the first click sets it to true and
                // toggles the call, and every later click while it stays true only shows the
                // stay-tuned state.
                if (!fragment.canStartCall) {
                    fragment.canStartCall = true

                    // When the partner has calls enabled, linearLayout4 and view1 are hidden
                    // before the toggle; otherwise the stay-tuned state is shown, and the call is
                    // toggled in both cases.
                    if (fragment.partnerCallEnabled) {
                        this.binding.linearLayout4.visibility = View.GONE
                        this.binding.view1.visibility = View.GONE
                    } else {
                        fragment.showStayTunedState()
                    }
                    fragment.toggleCall()

                } else {
                    fragment.showStayTunedState()
                }
            }
            else -> {
                ProfileUtils.disableViewBriefly(v)
                // The safe call skips the release when the adapter is null, and the refresh still
                // runs.
                fragment.chatAdapter?.releasePlayer()
                fragment.refreshChat()
                val inputMethodManager =
                    fragment.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // The back button's window token identifies the window whose keyboard should be
                // hidden.
                val view = this.binding.backButton

                Log.e("ChatFragment", "KeyboardResult :" + inputMethodManager.isActive)

                // The hide request is made only when the input method manager reports itself
                // active, and any exception from it is recorded and printed rather than thrown, so
                // the click still completes.
                if (inputMethodManager.isActive) {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(
                            view.windowToken,
                            InputMethodManager.RESULT_UNCHANGED_SHOWN
                        )
                    } catch (e: Exception) {
                        ProfileUtils.recordException(e)
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
