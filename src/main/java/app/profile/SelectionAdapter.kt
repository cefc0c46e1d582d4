/*
 * Maps each TYPE from 0 to 5 to one screen's row binding, item list and click wiring, overriding
 * getBinding and getItems of ProfileListAdapter and filling rows in onBindViewHolder. itemList and
 * the host fragment are stored untyped and cast at each use, so a TYPE paired with the wrong
 * fragment throws ClassCastException at its first cast. Selection state is read from the host
 * fragment on every bind, so a row shows a new selection only when it is bound again.
 */
package app.profile

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.chat.BindingViewHolder
import app.chat.ProfileListAdapter
import app.nav.args2.PreferenceModel
import app.ui.adapter.ClickHandler
import app.ui.adapter.ItemClickListener
import app.ui.binding.FieldSelectorTvBinding
import app.ui.binding.ImagePromptItemBinding
import app.ui.binding.ItemHelpCenterBinding
import app.ui.binding.ItemPreferencesLayoutBinding
import app.ui.binding.ReasonItemBinding
import com.brirafen.app.data.model.FieldSelectorFragmentArgument
import com.brirafen.app.data.response.discover.DeleteReason
import com.brirafen.app.data.response.discover.ReportOption
import com.brirafen.app.data.response.home.edit_profile.ImagePrompts
import com.brirafen.app.ui.home.ReportAccountFragment
import com.brirafen.app.ui.home.menu.DeleteAccountFragment
import com.brirafen.app.ui.home.menu.HelpCenterFragment
import com.brirafen.app.ui.home.menu.ImagePromptListFragment
import com.brirafen.app.ui.home.menu.PreferencesFragment
import com.brirafen.app.ui.onBoarding.FieldSelectorFragment

// One adapter shared by several screens; TYPE picks the screen whose rows are bound.
class SelectionAdapter(
    private val activity: Fragment,
    private val itemList: Any,
    private val TYPE: Int
) : ProfileListAdapter() {

    /**
     * Each binding is inflated without a parent from the host fragment's layoutInflater; TYPE 0
     * and 1 share ReasonItemBinding but cast the host to different fragments.
     */
    override fun getBinding(): ViewBinding {
        return when (TYPE) {
            0 -> {
                val itemBinding = ReasonItemBinding.inflate(
                    (activity as ReportAccountFragment).layoutInflater
                )
                itemBinding
            }
            1 -> {
                val itemBinding = ReasonItemBinding.inflate(
                    (activity as DeleteAccountFragment).layoutInflater
                )
                itemBinding
            }
            2 -> {
                val itemBinding = ItemHelpCenterBinding.inflate(
                    (activity as HelpCenterFragment).layoutInflater
                )
                itemBinding
            }
            3 -> {
                val itemBinding = ImagePromptItemBinding.inflate(
                    (activity as ImagePromptListFragment).layoutInflater
                )
                itemBinding
            }
            4 -> {
                val itemBinding = ItemPreferencesLayoutBinding.inflate(
                    (activity as PreferencesFragment).layoutInflater
                )
                itemBinding
            }
            else -> {
                val itemBinding = FieldSelectorTvBinding.inflate(
                    (activity as FieldSelectorFragment).layoutInflater
                )
                itemBinding
            }
        }
    }

    /**
     * The casts check only the container, not the element types; any TYPE outside 0 to 4 unwraps
     * listData from a FieldSelectorFragmentArgument.
     */
    override fun getItems(): List<Any> {
        return when (TYPE) {
            0 -> itemList as List<ReportOption>
            1 -> itemList as List<DeleteReason>
            2 -> itemList as ArrayList<Pair<String, String>>
            3 -> itemList as List<ImagePrompts>
            4 -> itemList as List<PreferenceModel>
            else -> (itemList as FieldSelectorFragmentArgument).listData
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which makes BindingViewHolders.
        holder as BindingViewHolder
        // After the cast above, holder is smart-cast, so each branch reads holder.binding and
        // casts it to the type getBinding inflated for the same TYPE.
        when (TYPE) {
            0 -> {
                val binding = holder.binding as ReasonItemBinding
                binding.textLabel.text = (itemList as List<ReportOption>)[position].name
                // A row is selected when its option id equals selectedIndex, so that field holds
                // an id, not a position: selectedIndex 7 marks the option with id 7, whatever row
                // it sits in.
                binding.selectedImage.isSelected =
                    (itemList as List<ReportOption>)[position].id ==
                            (activity as ReportAccountFragment).selectedIndex
                // A new listener is created on every bind, carrying the list, the bound position
                // and this adapter.
                binding.root.setOnClickListener(
                    OptionClickListener(activity, itemList, position, this, 0)
                )
            }
            1 -> {
                val binding = holder.binding as ReasonItemBinding
                binding.textLabel.text = (itemList as List<DeleteReason>)[position].name
                // Same rule as TYPE 0, compared against the delete screen's selectedReasonIndex.
                binding.selectedImage.isSelected =
                    (itemList as List<DeleteReason>)[position].id ==
                            (activity as DeleteAccountFragment).selectedReasonIndex
                binding.root.setOnClickListener(
                    OptionClickListener(activity, itemList, position, this, 1)
                )
            }
            2 -> {
                val binding = holder.binding as ItemHelpCenterBinding
                // Only the pair's first string is shown; the whole list and the position go to
                // ItemClickListener.
                binding.helpCenterName.text = (itemList as ArrayList<Pair<String, String>>)[position].first
                binding.root.setOnClickListener(
                    ItemClickListener(itemList, position, 3)
                )
            }
            3 -> {
                val binding = holder.binding as ImagePromptItemBinding
                val item = (itemList as List<ImagePrompts>)[position]
                // Unlike TYPE 0 and 1, this compares the row position with currentIndex; both
                // branches set selection and colour because a recycled view keeps its previous
                // values.
                if (position == (activity as ImagePromptListFragment).currentIndex) {
                    binding.parentLayout.isSelected = true
                    binding.questionText.setTextColor(Color.WHITE)
                } else {
                    binding.parentLayout.isSelected = false
                    binding.questionText.setTextColor(Color.BLACK)
                }
                // Rows of this type get no click listener here.
                binding.questionText.text = item.name
            }
            4 -> {
                val binding = holder.binding as ItemPreferencesLayoutBinding
                binding.preferenceName.text = (itemList as List<PreferenceModel>)[position].name
                // Locked preferences show the lock icon and hide the value; each branch sets both
                // visibilities so a recycled row never shows both.
                if ((itemList as List<PreferenceModel>)[position].isPreferenceLocked) {
                    binding.preferenceLocked.visibility = View.VISIBLE
                    binding.preferenceValue.visibility = View.GONE
                } else {
                    binding.preferenceLocked.visibility = View.GONE
                    binding.preferenceValue.visibility = View.VISIBLE
                    binding.preferenceValue.text =
                        (itemList as List<PreferenceModel>)[position].preferenceValue
                }
                // ClickHandler receives the whole list and the position rather than the single
                // item.
                binding.root.setOnClickListener(
                    ClickHandler(activity as PreferencesFragment, position, 5, itemList)
                )
            }
            else -> {
                val binding = holder.binding as FieldSelectorTvBinding
                // With three entries lastIndex is 2, so rows 0 and 1 show a divider and row 2 does
                // not.
                binding.selectorTv.text =
                    (itemList as FieldSelectorFragmentArgument).listData[position]
                // No divider after the last entry
                binding.divider.isVisible =
                    position < itemList.listData.lastIndex
                // This branch passes the row's binding to ClickHandler instead of the list.
                binding.root.setOnClickListener(
                    ClickHandler(activity as FieldSelectorFragment, position, 6, binding)
                )
            }
        }
    }
}
