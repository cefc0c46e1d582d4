/*
 * Applies a row chosen in a GenericListDialog to SelectPreferenceDialog. p1 indexes the faiths,
 * statuses, states or countries list, depending on mode; the chosen id is stored on the dialog,
 * its name is shown with a cross icon, and the dropdown is dismissed. A country pick also starts
 * loading that country's states, and SelectResponseCallback later stores them as the dialog's
 * stateList, which the state dropdown reads.
 */
package app.ui.dialog

import android.widget.ImageView
import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter
import app.ui.binding.DetailScreenBinding
import com.brirafen.app.R

class SelectItemCallback(
    private val fragment: SelectPreferenceDialog,
    private val binding: DetailScreenBinding,
    private val dropdown: GenericListDialog,
    private val mode: Int
) : (Int) -> Unit {

    override fun invoke(p1: Int) {

        when (mode) {
            0 -> {
                val searchList = fragment.selectViewModel.searchList
                // p1 must be a valid index, and searchList and the list must be non-null, or this
                // throws; the other modes follow the same rule.
                val labels = searchList!!.faiths!![p1]
                fragment.faithId = labels.id
                binding.priceText.text = labels.name
                binding.trailingIcon.setImageResource(R.drawable.select_cross)
                dropdown.dismiss()
            }
            1 -> {
                val searchList = fragment.selectViewModel.searchList
                val labels = searchList!!.statuses!![p1]
                fragment.maritalStatusId = labels.id
                binding.dateText.text = labels.name
                binding.actionIcon.setImageResource(R.drawable.select_cross)
                dropdown.dismiss()
            }
            2 -> {
                val stateList = fragment.stateList
                val states = stateList!!.states
                val label = states!![p1]
                fragment.stateId = label.id
                binding.infoText.text = label.name
                (binding.secondaryPanel as ImageView).setImageResource(R.drawable.select_cross)
                dropdown.dismiss()
            }
            else -> {
                val searchList = fragment.selectViewModel.searchList
                val countries = searchList!!.countries!![p1]
                fragment.countryId = countries.id
                // The old state list and state label are cleared, and the state icon goes back to
                // the arrow, because the states belong to the previous country.
                fragment.selectViewModel.selectSetting?.stateList = null
                binding.infoText.text = null
                val result = fragment.selectViewModel.repository.getStateList(countries.id)
                // Mode 0 of SelectResponseCallback stores the loaded states and this country id on
                // the dialog once the request succeeds.
                result.asLiveData().observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(SelectResponseCallback(countries.id, 0, fragment), 2))
                binding.captionText.text = countries.name
                binding.leadingIcon.setImageResource(R.drawable.select_cross)
                (binding.secondaryPanel as ImageView).setImageResource(R.drawable.arrow_right_grey)
                dropdown.dismiss()
            }
        }
    }
}
