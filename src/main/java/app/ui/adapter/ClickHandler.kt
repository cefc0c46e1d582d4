/*
 * Serves as one View.OnClickListener for several lists, dialogs and payment sheets. The kind code
 * picks a branch, and that branch casts owner and payload to the types it expects, so a handler
 * whose kind does not match them throws ClassCastException on its first click. index is the
 * clicked position, and each branch uses it to read a list entry or passes it on to a callback.
 * Most branches first call ProfileUtils.disableViewBriefly on the tapped view before doing any
 * work.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.brirafen.app.R
import app.ui.binding.DividerItemBinding
import app.ui.binding.FieldSelectorTvBinding
import app.chat.PhotoAdapter
import app.chat.ProfileUtils
import app.login.otp.CallbackLambda
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.home.chat.MatchedUser
import com.brirafen.app.data.response.home.chat.Message
import com.brirafen.app.data.response.select.SelectListResponse
import app.nav.NavDirectionsFactory
import app.nav.args.LikesTabArgs
import app.nav.args2.PreferenceModel
import com.brirafen.app.payment.callback.SheetCallback
import com.brirafen.app.payment.option.PaymentOption
import com.brirafen.app.payment.ui.PaymentSheet
import com.brirafen.app.payment.ui.SelectableViewHolder
import com.brirafen.app.payment.upi.UpiAppData
import app.profile.MatchesCallback
import app.profile.SelectFragment
import app.ui.dialog.DialogItemAdapter
import app.ui.dialog.GenericListDialog
import com.brirafen.app.ui.home.menu.PreferenceMultiSelectDialog
import com.brirafen.app.ui.home.menu.PreferencesFragment
import com.brirafen.app.ui.onBoarding.FieldSelectorFragment
import com.brirafen.app.ui.onBoarding.OnboardingFragment
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.core.api.utils.CFUPIApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClickHandler(val owner: Any?, val index: Int, val kind: Int, val payload: Any?) : View.OnClickListener {

    /**
     * Fixes kind at 4, with the dialog as owner and the adapter as payload, matching the casts in
     * branch 4.
     */
    constructor(index: Int, dialog: PreferenceMultiSelectDialog?, adapter: DialogItemAdapter?) : this(dialog, index, 4, adapter)

    /**
     * Branches that call disableViewBriefly need a non-null view, because they assert v!!.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Passes the matched user and its position to the adapter's listener, which must be a
            // MatchesCallback.
            0 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val self = owner as HomeListAdapter
                val callback = self.listener as MatchesCallback
                val message = payload as MatchedUser
                callback.invoke(message, index)
            }
            // Works like kind 0, but the Message goes to the MatchesAdapter's chat_with_user
            // callback.
            1 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val self = owner as MatchesAdapter
                val itemCallback = self.chat_with_user
                val message = payload as Message
                itemCallback.invoke(message, index)
            }
            // Opens a profile from the select list, so the adapter's items must be a
            // SelectListResponse.
            2 -> {
                val self = owner as HomeListAdapter
                val listener = self.listener as SelectFragment
                val hasSelectSubscription = (self.items as SelectListResponse).has_select_subscription
                val profile = payload as Profile
                // Nothing happens while the listener is not clickable. Once it is clickable, the
                // log and track calls run before the subscription check, so both locked and
                // unlocked taps are recorded.
                if (listener.isClickable) {
                    listener.navigator.logEvent("select_profile_open")
                    val model = listener.viewModel
                    model.trackEvent(listener.requireContext(), "profile_clicked", profile.general_information.ref, "select")
                    // The profile screen gets index minus one, so a tap on position 3 opens with
                    // position 2.
                    val position = index - 1
                    // Without a select subscription and without the unlock flag, the tap goes to
                    // the likes tab with "select_tab" instead of the profile.
                    if (!hasSelectSubscription && !listener.viewModel.isSelectUnlocked) {
                        listener.navController.navigate(LikesTabArgs("select_tab", 0))
                    } else {
                        val model1 = listener.viewModel
                        val response = listener.viewModel.selectList
                        // selectList must be non-null here; its report options go to the view
                        // model before the profile screen opens.
                        model1.updateReportOptions(response!!.report_options)
                        listener.viewModel.viewProfile = profile
                        val directions = NavDirectionsFactory.actionToViewProfile(
                            true, false, false, profile.general_information.ref, position,
                            false, false, false, false, likeIndex = -1
                        )
                        listener.navController.navigate(directions)
                    }
                }
            }
            // Marks the tapped TextView as selected with white text, then reports index to
            // onItemClick when that callback is set.
            3 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val view = owner as TextView
                view.isSelected = true
                view.setTextColor(
                    ResourcesCompat.getColor(
                        view.resources,
                        R.color.white,
                        null
                    )
                )
                val dialog = payload as GenericListDialog
                val onItemClick = dialog.onItemClick
                onItemClick?.invoke(index)
                // Dismissal waits 200 ms in the dialog's lifecycleScope, so the highlighted row
                // stays visible briefly; the coroutine is cancelled if that scope ends first.
                dialog.lifecycleScope.launch {
                    delay(200)
                    dialog.dismiss()
                }
            }
            4 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val self = owner as PreferenceMultiSelectDialog
                val adapter = payload as DialogItemAdapter
                // Position 0 is the "All" entry.
                if (index == 0) {
                    // Tapping "All" clears the other items and toggles itself
                    for (i in 1..self.items.lastIndex) {
                        self.items[i] = self.items[i].first to false
                    }
                    // For example, [All off, A on, B on] becomes [All on, A off, B off], and a
                    // second tap on All gives [All off, A off, B off].
                    self.items[0] = self.items[0].first to !self.items[0].second
                    adapter.notifyDataSetChanged()
                } else {
                    // Toggle selected item
                    self.items[index] = self.items[index].first to !self.items[index].second

                    // "All" is checked only when no item is checked
                    val noneChecked = self.items.none { it.second }
                    // The check includes item 0 itself. For example, [All on, A off] plus a tap on
                    // A gives [All off, A on], and a second tap on A gives [All on, A off].
                    self.items[0] = self.items[0].first to noneChecked

                    // Only the toggled row and the All row change in this branch, so two item
                    // notifications are enough, whereas the All branch can change every row.
                    adapter.notifyItemChanged(index)
                    adapter.notifyItemChanged(0)
                }
            }
            // Preference rows react only while isFirstLoad is true. A name not listed below sends
            // no tracking event but still goes on to the lock check.
            5 -> {
                val self = owner as PreferencesFragment
                if (self.isFirstLoad) {
                    ProfileUtils.disableViewBriefly(v!!)
                    val list = payload as List<PreferenceModel>
                    when (list[index].name) {
                        "Age" -> self.trackFilterEvent("filter_age_clicked")
                        "Height" -> self.trackFilterEvent("filter_height_clicked")
                        "Status" -> self.trackFilterEvent("filter_marital_status_clicked")
                        "Speaks" -> self.trackFilterEvent("filter_language_clicked")
                        "Smoking" -> self.trackFilterEvent("filter_smoking_clicked")
                        "Drinking" -> self.trackFilterEvent("filter_drinking_clicked")
                        "Faith" -> self.trackFilterEvent("filter_faith_clicked")
                        "Distance" -> self.trackFilterEvent("filter_distance_clicked")
                        "Diet" -> self.trackFilterEvent("filter_diet_clicked")
                    }

                    // A locked preference opens the likes tab with "preferences_screen" and
                    // returns before setPreference can run.
                    if (list[index].isPreferenceLocked) {
                        self.navController!!.navigate(LikesTabArgs("preferences_screen", 1))
                        return
                    }
                    list[index].setPreference.invoke()
                }
            }
            // Only the first tap while selection is enabled takes effect, because isFirstLoad is
            // cleared here; later taps neither restyle the row nor report it.
            6 -> {
                val self = owner as FieldSelectorFragment
                if (self.isSelectionEnabled) {
                    ProfileUtils.disableViewBriefly(v!!)
                    if (self.isFirstLoad) {
                        self.isFirstLoad = false
                        val holder = payload as FieldSelectorTvBinding
                        holder.selectorTv.setBackgroundResource(R.drawable.list_item_selected)
                        val color = ContextCompat.getColor(self.requireContext(), R.color.white)
                        holder.selectorTv.setTextColor(color)
                        // When selfProfileRequest is null, the row is restyled but onItemSelected
                        // is not called.
                        self.homeViewModel.selfProfileRequest?.let {
                            (it.fragment as OnboardingFragment).currentItem?.onItemSelected?.invoke(index)
                        }
                    }
                }
            }
            // Keeps a single payment option checked: it checks the tapped holder and unchecks
            // every other holder, compared by identity.
            7 -> {
                val self = owner as PhotoAdapter
                val selectableViewHolder = payload as SelectableViewHolder
                selectableViewHolder.radioButton.isChecked = true
                // Deselect all other viewHolders
                for (holder in self.holders) {
                    if (holder !== selectableViewHolder) {
                        (holder as SelectableViewHolder).radioButton.isChecked = false
                    }
                }
                // The option at index becomes PaymentInitiationData. It is stored as the proceed
                // button's tag, and the button is then enabled.
                val paymentOption = self.options[index] as PaymentOption
                val upiIntentPaymentData = PaymentInitiationData(paymentOption.paymentMode).apply {
                    setName(paymentOption.name)
                    setCode(paymentOption.code)
                    setPhoneNo(paymentOption.phoneNo)
                    setId(paymentOption.id)
                }
                val tag = upiIntentPaymentData
                val callback = self.callback as SheetCallback
                val sheet = callback.sheet as PaymentSheet
                sheet.proceedButton.setTag(tag)
                sheet.proceedButton.isEnabled = true
            }
            else -> {
                // Any kind other than 0 to 7 is treated as a UPI app choice in a ChoiceAdapter.
                val self = owner as ChoiceAdapter
                val radioButton = payload as AppCompatRadioButton
                radioButton.isChecked = true
                // selected records the chosen appId, and the full refresh rebinds every row.
                self.selected = (self.items as ArrayList<CFUPIApp>)[index].appId
                self.notifyDataSetChanged()
                val app = (self.items as ArrayList<CFUPIApp>)[index]
                val appId = app.appId
                val base64Icon = app.base64Icon
                val displayName = app.displayName
                val callback = self.data as CallbackLambda
                val sheet = callback.target as PaymentSheet
                // The tag carries the UPI_INTENT mode together with the app's id, icon and display
                // name.
                sheet.proceedButton.setTag(UpiAppData(PaymentMode.UPI_INTENT, appId, base64Icon, displayName))
                sheet.proceedButton.isEnabled = true
            }
        }
    }
}
