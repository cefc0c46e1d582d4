/*
 * Handles taps on the filter rows of a preference screen, with one listener per row and clickType
 * choosing its behaviour. Types 0, 1 and 3 fill the fragment's shared genericListDialog with an
 * icon, a title, names from the fragment's lists and a SelectItemCallback, then show it. Type 2
 * hands off to showCountryDialog. Types 4 to 6, and any other value, act as clear buttons: if the
 * row's text is set they null the matching ids and reset the row, otherwise they call
 * bindClickListeners. Every branch does nothing until fragment.initialized is true, and each one
 * calls disableViewBriefly first.
 */
package app.ui.dialog

import android.view.View
import android.widget.ImageView
import app.chat.ProfileUtils
import app.ui.binding.DetailScreenBinding
import com.brirafen.app.R

/**
 * clickType is fixed at construction. The fragment and binding are kept so that the chosen dialog
 * can write back through SelectItemCallback.
 */
class FilterClickListener(
    private val fragment: SelectPreferenceDialog,
    private val binding: DetailScreenBinding,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                fragment.trackEvent("filter_faith_clicked")
                fragment.genericListDialog.run {
                    iconRes = R.drawable.blob_faith
                    title = "Faith"
                    // The !! throws if the view model has no search list or no faiths yet. The
                    // callback's index 0 tells it which list the pick came from.
                    items = fragment.selectViewModel.searchList?.faiths?.map { it.name }!!
                    onItemClick = SelectItemCallback(fragment, binding, this,0)
                    ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "Faith")
                }
            }
            1 -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                fragment.trackEvent("filter_status_clicked")
                fragment.genericListDialog.run {
                    iconRes = R.drawable.blob_status
                    title = "Status"
                    items = fragment.selectViewModel.searchList?.statuses?.map { it.name }!!
                    onItemClick = SelectItemCallback(fragment, binding, this, 1)
                    ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "Status")
                }
            }
            2 -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                fragment.trackEvent("filter_country_clicked")
                fragment.showCountryDialog(binding)
            }
            3 -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                fragment.trackEvent("filter_state_clicked")
                // There are three outcomes here. A non-empty state list opens the picker with
                // callback index 2. A chosen country that has no states gets an informational
                // dialog. With no country at all, the user is prompted to pick one first.
                if(fragment.stateList?.states.isNullOrEmpty().not()){
                    fragment.genericListDialog.run {
                        iconRes = R.drawable.blob_countrycode
                        title = "State"
                        items = fragment.stateList?.states?.map { it.name }!!
                        onItemClick = SelectItemCallback(fragment, binding, this,2)
                        ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "Country")
                    }
                }else if(fragment.countryId!=null){
                    fragment.statePicker!!.run {
                        message = "There are no states in the selected country."
                        buttonText = "Okay"
                        ProfileUtils.showDialogSafely(this, fragment.childFragmentManager,"No state present")
                    }
                }else {
                    fragment.countryPicker!!.run {
                        title = "State"
                        setMessage("Pick a Country preference to select\nState.")
                        buttonText = "Pick now"
                        // ResetPreferencesListener runs when this prompt is dismissed and receives
                        // the fragment, the binding and this dialog.
                        onDismiss = ResetPreferencesListener(fragment, binding, this)
                        ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "Reset Preferences")
                    }
                }
            }
            4 -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                // This checks the fragment's own binding rather than the constructor's. A
                // non-empty text means a value is selected, so the tap clears it; an empty text
                // re-wires the row listeners instead.
                if (fragment.binding!!.priceText.text.isNullOrEmpty().not()) {
                    fragment.faithId = null
                    binding.run {
                        priceText.text = null
                        trailingIcon.setImageResource(R.drawable.arrow_right_grey)
                    }
                } else fragment.bindClickListeners()
            }
            5 -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                if (fragment.binding!!.dateText.text.isNullOrEmpty().not()) {
                    fragment.maritalStatusId = null
                    binding.run {
                        dateText.text = null
                        actionIcon.setImageResource(R.drawable.arrow_right_grey)
                    }
                } else fragment.bindClickListeners()
            }
            6 -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                if (fragment.binding!!.captionText.text.isNullOrEmpty().not()) {
                    fragment.stateId = null
                    fragment.countryId = null
                    binding.run {
                        captionText.text = null
                        infoText.text = null
                        (secondaryPanel as ImageView).setImageResource(R.drawable.arrow_right_grey)
                        leadingIcon.setImageResource(R.drawable.arrow_right_grey)
                    }
                    // Nulling the view model's copy and reading it back leaves fragment.stateList
                    // null either way: if selectSetting is null, the safe call skips the write and
                    // the read also yields null.
                    fragment.selectViewModel.selectSetting?.stateList = null
                    fragment.stateList = fragment.selectViewModel.selectSetting?.stateList
                } else fragment.bindClickListeners()
            }
            else -> if(fragment.initialized) {
                ProfileUtils.disableViewBriefly(view)
                // Any clickType outside 0 to 6 clears only the state selection and leaves the
                // country in place.
                if (fragment.binding!!.infoText.text.isNullOrEmpty().not()) {
                    fragment.stateId = null
                    binding.run {
                        infoText.text = null
                        (secondaryPanel as ImageView).setImageResource(R.drawable.arrow_right_grey)
                    }
                } else fragment.bindClickListeners()
            }
        }
    }
}
