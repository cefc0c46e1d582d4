/*
 * Observes values for ProfileMenuFragment. Kind 0 treats the input as a selected plan position;
 * any other kind treats it as the new navigationEnabled flag, which gates the fragment's menu
 * click handlers. A position is acted on only once homeViewModel.subscriptionAndNotes exists;
 * until then the data is requested and the position is passed on to SelectResponseCallback.
 */
package app.profile

import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import app.ui.dialog.SelectResponseCallback

class MenuTabObserver(
    val owner: ProfileMenuFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> invokeMenuTab(input)
            else -> invokeBackPressed(input)
        }
    }

    private fun invokeMenuTab(input: Any?) {
        val fragment = owner
        val position = input as Int
        println(position)
        // The request sends the device country code as device_locale and is observed on the view
        // lifecycle, so it stops when the fragment's view is destroyed.
        if (fragment.homeViewModel.subscriptionAndNotes == null) {
            val params = hashMapOf(
                Pair(
                    "device_locale",
                    ProfileUtils.getCountryCode(fragment.requireContext())
                )
            )
            fragment.menuViewModel.repository.getSubscriptionAndNote(params).asLiveData().observe(
                fragment.viewLifecycleOwner, ObserverFunctionAdapter(SelectResponseCallback(position, 1, fragment), 8)
            )
        } else {
            // Positions 0, 1 and 2 log the select, premium and plus cards with tab_name menu_tab;
            // any other position logs nothing but still reaches navigateToMenuTab.
            when (position) {
                0 -> {
                    val map = HashMap<String, Any?>()
                    map["card_name"] = "select"
                    map["tab_name"] = "menu_tab"
                    fragment.logPlanCardClicked(map)
                }
                1 -> {
                    val map = HashMap<String, Any?>()
                    map["card_name"] = "premium"
                    map["tab_name"] = "menu_tab"
                    fragment.logPlanCardClicked(map)
                }
                2 -> {
                    val map = HashMap<String, Any?>()
                    map["card_name"] = "plus"
                    map["tab_name"] = "menu_tab"
                    fragment.logPlanCardClicked(map)
                }
            }
            fragment.navigateToMenuTab(position)
        }
    }

    private fun invokeBackPressed(value: Any?) {
        owner.navigationEnabled = value as Boolean
    }
}
