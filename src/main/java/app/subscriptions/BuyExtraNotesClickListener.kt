/*
 * Handles clicks on the buy-extra-notes screen, and the type given at construction decides which
 * action runs. Every branch first briefly disables the clicked view through ProfileUtils. Type 0
 * goes back, types 1 and 2 start a purchase, and the remaining types select one of three note
 * plans. Selection sets the fragment's selectedIndex, marks the matching tab selected and clears
 * the other two, and type 1 later reads that index to pick the plan it orders.
 */
package app.subscriptions

import android.view.View
import androidx.lifecycle.asLiveData
import app.callbacks.ResponseDispatcher
import app.chat.ProfileUtils
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment

/**
 * Any type above 4 selects the third plan.
 */
class BuyExtraNotesClickListener(@JvmField val fragment: BuyExtraNotesFragment, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                // Does nothing when the fragment has no navController.
                fragment.navController?.popBackStack()
            }

            1 -> {
                ProfileUtils.disableViewBriefly(view)
                // The drop-off event is logged before the payment path is chosen, on both paths.
                fragment.eventLogger.logEvent("dropoff_purchase_notes")
                // Throws NullPointerException if subscriptionAndNotes has not been loaded.
                // is_indian users order through Cashfree; everyone else goes through
                // launchBillingFlow.
                if (fragment.homeViewModel.subscriptionAndNotes!!.is_indian) {
                    // keepBinding guards against a second order request from repeated taps; this
                    // class sets it to true and never clears it.
                    if (!fragment.keepBinding) {
                        fragment.keepBinding = true
                        // The result handler is stored on the shared view model before the order
                        // request starts.
                        fragment.homeViewModel.cashfreeResultCallback = BuyExtraNotesResponseHandler(fragment, 5)
                        // selectedIndex comes from the tab branches below; an index outside
                        // extra_notes throws IndexOutOfBoundsException.
                        val selectedPlan = fragment.homeViewModel.subscriptionAndNotes!!.extra_notes[fragment.selectedIndex]

                        val cashfreeIdMap = hashMapOf("id" to selectedPlan.cashfree_plan_id.toString())
                        // Observing through the view lifecycle stops updates once the view is
                        // destroyed; each emitted response goes to a ResponseDispatcher together
                        // with the chosen plan.
                        fragment.buyNotesViewModel.getCashfreeOrderId(cashfreeIdMap).asLiveData().observe(fragment.viewLifecycleOwner) { ResponseDispatcher(21, fragment, selectedPlan)(it) }
                    }
                } else {
                    fragment.launchBillingFlow()
                }
            }


            2 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.eventLogger.logEvent("dropoff_purchase_notes")
                // Skips the is_indian check that type 1 makes.
                fragment.launchBillingFlow()
            }

            3 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.selectedIndex = 0
                // Throws NullPointerException if binding is null when the click arrives.
                fragment.binding!!.apply {
                    note1.scrollView.isSelected = true
                    note1.icon.isSelected = true

                    BuyExtraNotesFragment.deselectNoteTab(note2)
                    BuyExtraNotesFragment.deselectNoteTab(note3)
                }
            }

            4 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.selectedIndex = 1
                fragment.binding!!.apply {
                    BuyExtraNotesFragment.deselectNoteTab(note1)

                    note2.scrollView.isSelected = true
                    note2.icon.isSelected = true

                    BuyExtraNotesFragment.deselectNoteTab(note3)
                }
            }

            else -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.selectedIndex = 2
                fragment.binding!!.apply {
                    BuyExtraNotesFragment.deselectNoteTab(note1)

                    BuyExtraNotesFragment.deselectNoteTab(note2)


                    note3.scrollView.isSelected = true
                    note3.icon.isSelected = true
                }
            }
        }
    }
}
