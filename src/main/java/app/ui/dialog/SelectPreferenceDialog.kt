/*
 * Shows a bottom sheet for choosing search filter values: faith, marital status, country, state,
 * and age and height ranges. Every pick is written to an activity-scoped SelectViewModel, so the
 * values outlive the sheet. One GenericListDialog, created in onAttach, serves every list picker;
 * each row's click handler overwrites its title, items and onItemClick before showing it.
 * onViewCreated binds the view, restores slider positions and row labels from the view model,
 * wires the sliders and clear icons, and calls bindClickListeners last. Saving copies the view
 * model values into this fragment's fields, sends an analytics event and passes the click to
 * SelectFilterClickListener before dismissing.
 */
package app.ui.dialog

import app.chat.ProfileUtils
import app.di.InstanceFactory
import app.profile.SelectFragment
import app.ui.binding.DetailScreenBinding
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.select.SelectSearchList
import com.brirafen.app.data.response.subscriptions.select.StateList
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.SelectViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.RangeSlider

class SelectPreferenceDialog : BottomSheetDialogFragment() {
    val selectViewModel by activityViewModels<SelectViewModel>()
    var binding: DetailScreenBinding? = null
    var initialized = true
    /**
     * Assigned in onAttach, so touching it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var genericListDialog: GenericListDialog

    // States for selected values
    var faithId: Int? = null
    /**
     * These fields mirror the view model's ids. They are refreshed in onViewCreated, on dismiss
     * and on save.
     */
    var maritalStatusId: Int? = null
    var countryId: Int? = null
    var stateId: Int? = null
    /**
     * The four saved* range values are written only by the save button.
     */
    var savedMaxHeight: Int? = null
    var savedMinAge: Int? = null
    var savedMaxAge: Int? = null
    var savedMinHeight: Int? = null
    var stateList: StateList? = null

    /**
     * When non-null at view creation, its faiths, countries and statuses are copied into the view
     * model's selectSetting.
     */
    var searchResults: SelectSearchList? = null

    var countryPicker: GenericBottomDialog? = null

    var statePicker: OneButtonDialog? = null

    var pendingFilter: SelectFragment? = null

    private var countriesLoaded = false
    private var faithsLoaded = false

    /**
     * Supplies the session id, the optional user id and the event sink used by trackEvent.
     */
    private val shareViewModel by activityViewModels<HomeViewModel>()
    /**
     * Picking a country invalidates any chosen state. So the state id and selectSetting's
     * stateList are cleared, the state row falls back to its placeholder, and a new state list is
     * requested for that country.
     */
    fun showCountryDialog(
        binding: DetailScreenBinding
    ) {
        genericListDialog.iconRes = R.drawable.blob_countrycode
        genericListDialog.title = "Country"

        val countries = selectViewModel.searchList?.countries?.map { it.name }
        // Falls back to an empty list when the search list or its countries are null, like the
        // other pickers.
        genericListDialog.items = countries.orEmpty()
        // The callback gets an index into items. The name at that index is matched back to a
        // country by name, so if two countries share a name the first one is used.
        genericListDialog.onItemClick = { item ->
            val selectedItem = genericListDialog.items[item]
            val country = selectViewModel.searchList?.countries?.find { it.name == selectedItem }
            country?.id?.let { countryId ->
                selectViewModel.countryId = countryId
                selectViewModel.stateId = null // Reset state when country changes

                //Removing state
                selectViewModel.selectSetting?.stateList = null
                // Replaces selectSetting with a copy whose stateList is null, so holders of the
                // new object see no states.
                selectViewModel.selectSetting?.let {
                    selectViewModel.selectSetting = it.copy(stateList = null)
                }
                binding.infoText.text = "Select State"
                binding.secondaryPanel.setImageResource(R.drawable.mask_rounded_square)
                //Update selected country
                selectViewModel.countryId = countryId

                binding.captionText.text = selectedItem
                binding.leadingIcon.setImageResource(R.drawable.select_cross)

                // The !! means selectSetting must be non-null whenever a country is picked.
                selectViewModel.searchList?.applySelectedToUiModel(selectViewModel.selectSetting!!)


                selectViewModel.refreshStates(countryId)
                // The dialog closes only when the matched country has an id; otherwise the list
                // stays open.
                genericListDialog.dismiss()
            }
        }

        val fm = childFragmentManager
        ProfileUtils.showDialogSafely(genericListDialog, fm, "Country")
    }

    /**
     * Must run after onViewCreated has set binding, because of the !!. Each row re-targets the
     * shared list dialog, so only the row clicked last decides what onItemClick does.
     */
    fun bindClickListeners() {
        binding!!.run {
            rightPane.setOnClickListener {
                genericListDialog.title = "Faith"
                genericListDialog.items = selectViewModel.searchList?.faiths?.map { it.name }.orEmpty()
                genericListDialog.onItemClick = { item ->
                    selectViewModel.searchList?.faiths?.find { it.name == genericListDialog.items[item] }?.let { faith ->
                        selectViewModel.faithId = faith.id
                        priceText.text = faith.name
                        trailingIcon.setImageResource(R.drawable.select_cross)
                    }
                }
                ProfileUtils.showDialogSafely(genericListDialog, childFragmentManager, "Faith")
            }
            footerLayout.setOnClickListener {
                genericListDialog.title = "Marital Status"
                genericListDialog.items = selectViewModel.searchList?.statuses?.map { it.name }.orEmpty()
                genericListDialog.onItemClick = { item ->
                    selectViewModel.searchList?.statuses?.find { it.name == genericListDialog.items[item] }?.let { status ->
                        selectViewModel.statusId = status.id
                        dateText.text = status.name
                        actionIcon.setImageResource(R.drawable.select_cross)
                    }
                }
                ProfileUtils.showDialogSafely(genericListDialog, childFragmentManager, "Marital Status")
            }
            leftPane.setOnClickListener { showCountryDialog(this) }
            bottomPane.setOnClickListener {
                // Reads states from selectSetting.stateList. If no list has been stored for the
                // current country yet, the picker opens with no items.
                val states = selectViewModel.selectSetting?.stateList?.states
                genericListDialog.title = "State"
                genericListDialog.items = states?.map { it.name }.orEmpty()
                genericListDialog.onItemClick = { item ->
                    states?.find { it.name == genericListDialog.items[item] }?.let { state ->
                        selectViewModel.stateId = state.id
                        infoText.text = state.name
                        secondaryPanel.setImageResource(R.drawable.select_cross)
                    }
                }
                ProfileUtils.showDialogSafely(genericListDialog, childFragmentManager, "State")
            }
            // Clears all four ids and closes the sheet. The slider values in the view model are
            // left untouched.
            loadingView.setOnClickListener {
                selectViewModel.faithId = null
                selectViewModel.statusId = null
                selectViewModel.countryId = null
                selectViewModel.stateId = null
                dismiss()
            }
        }

    }


    /**
     * The event map holds the event type, a metadata map (tab name, session id, app scheme string)
     * and occurred_at from the current time. user_id is added only when the share view model has
     * one.
     */
    fun trackEvent(eventType: String) {
        val metaData = hashMapOf<String, Any>(
            "tab_name" to "select",
            "session_id" to shareViewModel.sessionId,
            "app" to resources.getString(R.string.appScheme)
        )
        val eventData = hashMapOf<String, Any?>(
            "event_type" to eventType,
            "metadata" to metaData
        )
        shareViewModel.userId?.let { eventData["user_id"] = it }
        eventData["occurred_at"] = ProfileUtils.formatMillisDate(System.currentTimeMillis())
        shareViewModel.sendAnalyticsEvent(
            eventData
        )
    }

    /** Its injected picker (the sheet has no component code of its own). */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        genericListDialog = InstanceFactory.create()
    }

    override fun getTheme(): Int {
        return R.style.SelectListDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the dialog's title bar before the layout is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            val view = inflater.inflate(R.layout.select_sheet_dialog, container, false)// Inflate the layout for this fragment
        return view;
    }

    /**
     * Runs however the sheet closes, including after save. Resetting the sliders needs binding,
     * selectSetting, its height and its age_range to be non-null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        faithId = selectViewModel.faithId
        maritalStatusId = selectViewModel.statusId
        countryId = selectViewModel.countryId
        stateId = selectViewModel.stateId
        stateList = selectViewModel.selectSetting?.stateList

        (binding!!.avatarImage as RangeSlider).setValues(selectViewModel.selectSetting!!.height.min_height.toFloat(), selectViewModel.selectSetting!!.height.max_height.toFloat())
        (binding!!.inputField as RangeSlider).setValues(selectViewModel.selectSetting!!.age_range.min_age.toFloat(), selectViewModel.selectSetting!!.age_range.max_age.toFloat())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = DetailScreenBinding.bind(view)

        shareViewModel.profileDetail.observe(viewLifecycleOwner) { }
        // When a country is already chosen, its states are loaded from the repository. A response
        // is stored only if it is a StateList and the chosen country is still the same, so a late
        // reply for an earlier country cannot replace the current states.
        selectViewModel.countryId?.let { countryId ->
            val stateList = selectViewModel.repository.getStateList(countryId).asLiveData()
            stateList.observe(viewLifecycleOwner) { response ->
                if (response is StateList && selectViewModel.countryId == countryId) {
                    selectViewModel.selectSetting?.stateList = response
                }
            }
        }

        faithId = selectViewModel.faithId
        maritalStatusId = selectViewModel.statusId
        countryId = selectViewModel.countryId
        stateId = selectViewModel.stateId
        // This local non-null copy shadows the property, so the listeners below use it without
        // further checks.
        val binding = binding!!
        val ageValues = listOf(
            selectViewModel.ageMin,
            selectViewModel.ageMax
        )
        (binding.inputField as RangeSlider).apply {
            setValues(ageValues)

            // Keeps the two thumbs at least 4 apart. With a minimum of 20, the maximum cannot drop
            // below 24.
            setMinSeparationValue(4f)
            haloRadius = 0
            // The 12 dp thumb radius is converted to pixels for the current display.
            val radius = ProfileUtils.dpToPx(context, 12)
            setThumbRadius(radius)

            addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {
                }

                override fun onStopTrackingTouch(slider: RangeSlider) {
                }
            })
            // Handle value change
            addOnChangeListener { slider, _, _ ->
                val minAge = slider.values[0].toInt()
                val maxAge = slider.values[1].toInt()

                selectViewModel.ageMin = slider.values[0]
                selectViewModel.ageMax = slider.values[1]

                binding.titleText.text = "$minAge - $maxAge yrs"
            }

        }

        // heightMin and heightMax are Ints, so they are converted to floats for the slider.
        val heightValues = listOf(selectViewModel.heightMin.toFloat(), selectViewModel.heightMax.toFloat())
        (binding.avatarImage as RangeSlider).apply{
            setValues(heightValues)

            setMinSeparationValue(4f)
            haloRadius = 0
            val radius = ProfileUtils.dpToPx(context, 12)
            setThumbRadius(radius)

            addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {
                }

                override fun onStopTrackingTouch(slider: RangeSlider) {
                }
            })
            // Handle value change
            addOnChangeListener { slider, _, _ ->
                val minHeight = slider.values[0].toInt()
                val maxHeight = slider.values[1].toInt()

                binding.subtitleText.text = "$minHeight hft - $maxHeight hft"

                selectViewModel.heightMin = minHeight
                selectViewModel.heightMax = maxHeight
            }
        }
        // Closes without saving, but onDismiss still copies the view model values into the fields
        // and resets the sliders.
        binding.iconImage.setOnClickListener { dismiss() }
        binding.waveformView.setOnClickListener {
            trackEvent("select_filter_saved")
            // The pickers and sliders above write to the view model; the save sends the sheet's own fields.
            faithId = selectViewModel.faithId
            maritalStatusId = selectViewModel.statusId
            countryId = selectViewModel.countryId
            stateId = selectViewModel.stateId
            stateList = selectViewModel.selectSetting?.stateList
            savedMinAge = selectViewModel.ageMin.toInt()
            savedMaxAge = selectViewModel.ageMax.toInt()
            savedMinHeight = selectViewModel.heightMin
            savedMaxHeight = selectViewModel.heightMax
            SelectFilterClickListener(this, 2).onClick(it)
            dismiss()
        }
        // Each clear icon resets one id in the view model and puts back that row's placeholder
        // text and square icon.
        binding.trailingIcon.setOnClickListener {
            selectViewModel.faithId = null
            binding.priceText.text = "Select Faith"
            binding.trailingIcon.setImageResource(R.drawable.mask_rounded_square)
        }
        binding.actionIcon.setOnClickListener {
            selectViewModel.statusId = null
            binding.dateText.text = "Select Status"
            binding.actionIcon.setImageResource(R.drawable.mask_rounded_square)
        }
        // Clears the state id together with the country id, because a state belongs to a country.
        binding.leadingIcon.setOnClickListener {
            selectViewModel.countryId = null
            selectViewModel.stateId = null
            binding.captionText.text = "Select Country"
            binding.leadingIcon.setImageResource(R.drawable.mask_rounded_square)
        }
        binding.secondaryPanel.setOnClickListener {
            selectViewModel.stateId = null
            binding.infoText.text = "Select State"
            binding.secondaryPanel.setImageResource(R.drawable.mask_rounded_square)
        }

        searchResults?.let {
            this.selectViewModel.selectSetting?.faith = it.faiths
            this.selectViewModel.selectSetting?.countries = it.countries
            this.selectViewModel.selectSetting?.relationship_status = it.statuses
        }
        // This runs after the sliders were set from the view model, so selectSetting's ranges
        // replace those positions.
        selectViewModel.selectSetting?.let { filter ->
            filter.age_range?.let {
                // Caps the stored maximum age at 55 in the filter object itself. A saved 60
                // becomes 55 before the slider is set.
                if (it.max_age >= 55){
                    it.max_age = 55
                }
                (binding.inputField as RangeSlider).setValues(it.min_age.toFloat(), it.max_age.toFloat())
                binding.titleText.text = filter.ageRangeString
            }
            filter.height?.let {
                (binding.avatarImage as RangeSlider).setValues(it.min_height.toFloat(), it.max_height.toFloat())
                binding.subtitleText.text = filter.heightString
            }
        }

        // Each of these blocks looks up a stored id to restore its row's label and cross icon. If
        // no match is found, the row keeps its layout text.
        if (selectViewModel.faithId != null){
            val faith = selectViewModel.searchList?.faiths?.find { selectViewModel.faithId == it.id }
            faith?.let {  faith -> binding.priceText.text = faith.name
                binding.trailingIcon.setImageResource(R.drawable.select_cross)
            }
        }
        if (selectViewModel.statusId != null){
            val maritalStatus = selectViewModel.searchList?.statuses?.find { selectViewModel.statusId == it.id }
            maritalStatus?.let {  status ->
                binding.dateText.text = status.name
                binding.actionIcon.setImageResource(R.drawable.select_cross)
            }
        }

        if (selectViewModel.countryId != null){
            val country = selectViewModel.searchList?.countries?.find { selectViewModel.countryId == it.id }
            country?.let {  country ->
                binding.captionText.text = country.name
                binding.leadingIcon.setImageResource(R.drawable.select_cross)
            }
        }

        // Only finds a name when selectSetting already holds a state list for the country.
        if (selectViewModel.stateId != null) {
            val state = selectViewModel.selectSetting?.stateList?.states?.find {
                selectViewModel.stateId == it.id
            }

            state?.let {  state ->
                binding.infoText.text = state.name
                binding.secondaryPanel.setImageResource(R.drawable.select_cross)
            }
        }

        // Wired last, after the labels are restored, so the row handlers act on the restored
        // state.
        bindClickListeners()
    }

    /**
     * Builds the dialog with the sheet's theme on a white window background. Once the dialog is
     * shown, the sheet is set to expanded, and skipCollapsed makes a downward drag hide it rather
     * than stop at a collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.SelectListDialogTheme)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.setOnShowListener { dlg ->
            val bottomSheet =
                (dlg as BottomSheetDialog).findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true     // open fully at once
                behavior.isFitToContents = true   // sheet content ke hisaab se full – partial nahi
            }
        }
        return dialog
    }



}
