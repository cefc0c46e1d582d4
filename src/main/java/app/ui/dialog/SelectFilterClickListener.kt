/*
 * Handles the reset, close and save buttons of the select filter dialog. Reset puts the sliders
 * back to the view model's age and height bounds, clears the four picked labels, and marks
 * resetPending on pendingFilter's view model. Save copies the dialog's picked ids and slider
 * values into the view model, builds a request map and an analytics event, and starts saveFilters.
 * resetPending links the two paths: a save that follows a reset first wipes the settings and ids,
 * and the flag is cleared once the save has started.
 */
package app.ui.dialog

import android.view.View
import android.widget.ImageView
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import app.profile.ApiResponseHandler
import com.brirafen.app.R
import com.brirafen.app.data.response.discover.AgeRange
import com.brirafen.app.data.response.discover.Height
import com.brirafen.app.data.response.subscriptions.select.setting.SelectSetting
import com.google.android.material.slider.RangeSlider

/**
 * Serves three buttons of SelectPreferenceDialog, chosen by mode. Mode 0 resets the form, mode 1 only
 * calls dismiss(), and any other mode copies the picks into the view model, saves them and then calls
 * dismiss().
 */
class SelectFilterClickListener(val fragment: SelectPreferenceDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val fragment = this.fragment
                // A click before the dialog is initialized does nothing at all.
                if (fragment.initialized) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.trackEvent("filter_reset_clicked")
                    val listener = fragment.pendingFilter
                    if (listener != null) {
                        // Only a flag is set here; the settings themselves are wiped when the save
                        // path sees it, so closing with mode 1 after a reset leaves the view
                        // model's settings unchanged.
                        listener.selectViewModel.resetPending = true
                    }
                    val binding2 = fragment.binding!!
                    val rangeSlider = binding2.inputField as RangeSlider
                    rangeSlider.setValues(fragment.selectViewModel.ageMin, fragment.selectViewModel.ageMax)
                    val rangeSlider2 = binding2.avatarImage as RangeSlider
                    rangeSlider2.setValues(fragment.selectViewModel.heightMin.toFloat(), fragment.selectViewModel.heightMax.toFloat())
                    // These are the labels and icons that SelectItemCallback fills on a pick:
                    // faith in priceText and trailingIcon, country in captionText and leadingIcon,
                    // state in infoText and secondaryPanel, and status in dateText and actionIcon.
                    // Only the display is cleared; the ids stored on the dialog stay as they are.
                    binding2.priceText.text = null
                    binding2.captionText.text = null
                    binding2.infoText.text = null
                    binding2.dateText.text = null
                    binding2.trailingIcon.setImageResource(R.drawable.arrow_right_grey)
                    binding2.actionIcon.setImageResource(R.drawable.arrow_right_grey)
                    val imageView = binding2.secondaryPanel as ImageView
                    imageView.setImageResource(R.drawable.arrow_right_grey)
                    binding2.leadingIcon.setImageResource(R.drawable.arrow_right_grey)
                    return
                }
            }
            1 -> fragment.dismiss()
            else -> {
                val fragment = this.fragment
                // As with reset, nothing happens before initialization, including the dismiss at
                // the end.
                if (fragment.initialized) {
                    ProfileUtils.disableViewBriefly(v!!)
                    // Picks live on the dialog until this point and reach the view model only on
                    // save, so closing with mode 1 never copies them.
                    fragment.selectViewModel.faithId = fragment.faithId
                    fragment.selectViewModel.statusId = fragment.maritalStatusId
                    fragment.selectViewModel.countryId = fragment.countryId
                    fragment.selectViewModel.stateId = fragment.stateId
                    val selectSetting = fragment.selectViewModel.selectSetting
                    if (selectSetting != null) {
                        selectSetting.stateList = fragment.stateList
                    }
                    // Each saved slider value is written only when it is non-null and the matching
                    // height or age_range object already exists; otherwise the previous value in
                    // the settings stays.
                    val minHeight = fragment.savedMinHeight
                    if (minHeight != null) {
                        val heightRange = fragment.selectViewModel.selectSetting?.height
                        if (heightRange != null) {
                            heightRange.min_height = minHeight
                        }
                    }
                    val maxHeight = fragment.savedMaxHeight
                    if (maxHeight != null) {
                        val heightRange2 = fragment.selectViewModel.selectSetting?.height
                        if (heightRange2 != null) {
                            heightRange2.max_height = maxHeight
                        }
                    }
                    val minAge = fragment.savedMinAge
                    if (minAge != null) {
                        val ageRange = fragment.selectViewModel.selectSetting?.age_range
                        if (ageRange != null) {
                            ageRange.min_age = minAge
                        }
                    }
                    val maxAge = fragment.savedMaxAge
                    if (maxAge != null) {
                        val ageRange2 = fragment.selectViewModel.selectSetting?.age_range
                        if (ageRange2 != null) {
                            ageRange2.max_age = maxAge
                        }
                    }
                    val listener = fragment.pendingFilter
                    if (listener != null) {
                        val selectViewModel = listener.selectViewModel
                        // After a reset, height and age are rebuilt from the view model's default
                        // bounds, the ids are cleared, and selectSetting is then replaced by a new
                        // SelectSetting(). The height and age values read into the map below
                        // therefore come from that new object.
                        if (selectViewModel.resetPending) {
                            val selectViewModel2 = listener.selectViewModel
                            val selectSetting2 = selectViewModel2.selectSetting
                            if (selectSetting2 != null) {
                                selectSetting2.height = Height(selectViewModel2.heightMin, selectViewModel2.heightMax)
                            }
                            val selectSetting3 = selectViewModel2.selectSetting
                            if (selectSetting3 != null) {
                                selectSetting3.age_range = AgeRange(selectViewModel2.ageMin.toInt(), selectViewModel2.ageMax.toInt())
                            }
                            selectViewModel2.countryId = null
                            selectViewModel2.stateId = null
                            selectViewModel2.statusId = null
                            selectViewModel2.faithId = null
                            selectViewModel2.selectSetting = SelectSetting()
                        }
                        val arrayList = ArrayList<String>()
                        val hashMap = HashMap<String, Any?>()
                        // This map is the request body for saveFilters; its values are read from
                        // pendingFilter's view model, not from the dialog's.
                        hashMap.put("save_search", true)
                        hashMap.put("min_height", listener.selectViewModel.selectSetting?.height?.min_height)
                        hashMap.put("max_height", listener.selectViewModel.selectSetting?.height?.max_height)
                        hashMap.put("age_from", listener.selectViewModel.selectSetting?.age_range?.min_age)
                        val max_age = listener.selectViewModel.selectSetting?.age_range?.max_age
                        // The !! makes a null max age throw here. A max age of 55 or more is sent
                        // as 100: a slider maximum of 60 gives age_to 100, and one of 40 gives
                        // age_to 40.
                        if (max_age!! >= 55) {
                            hashMap.put("age_to", 100)
                        } else {
                            hashMap.put("age_to", listener.selectViewModel.selectSetting?.age_range?.max_age)
                        }
                        val faithId2 = listener.selectViewModel.faithId
                        // An id of null or 0 counts as no choice, so its key is left out of the
                        // request; the same rule holds for the three ids below.
                        if (faithId2 != null && faithId2 != 0) {
                            hashMap.put("faith_id", faithId2)
                        }
                        val countryId2 = listener.selectViewModel.countryId
                        if (countryId2 != null && countryId2 != 0) {
                            hashMap.put("country_id", countryId2)
                        }
                        val stateId2 = listener.selectViewModel.stateId
                        if (stateId2 != null && stateId2 != 0) {
                            hashMap.put("state_id", stateId2)
                        }
                        val maritalStatusId2 = listener.selectViewModel.statusId
                        if (maritalStatusId2 != null && maritalStatusId2 != 0) {
                            hashMap.put("relationship_status_id", maritalStatusId2)
                        }
                        // set_of_filters is the same empty list that is later stored as
                        // selectedImages.
                        val hashMap2 = HashMap<String, Any?>()
                        hashMap2.put("session_id", listener.viewModel.sessionId)
                        hashMap2.put("set_of_filters", arrayList)
                        hashMap2.put("tab_name", "select")
                        hashMap2.put("app", listener.resources.getString(R.string.appScheme))
                        val hashMap3 = HashMap<String, Any?>()
                        hashMap3.put("event_type", "save_filter_clicked")
                        val userId = listener.viewModel.userId
                        if (userId != null) {
                            // user_id is omitted when userId is null, and is narrowed with toInt()
                            // otherwise.
                            hashMap3.put("user_id", Integer.valueOf(userId.toInt()))
                        }
                        hashMap3.put("occurred_at", ProfileUtils.formatMillisDate(System.currentTimeMillis()))
                        hashMap3.put("metadata", hashMap2)
                        listener.viewModel.sendAnalyticsEvent(hashMap3)
                        listener.viewModel.selectedImages = arrayList
                        // These counters and the tab index on pendingFilter's view model are
                        // zeroed before the save starts.
                        listener.viewModel.verificationAttempts = 0
                        listener.viewModel.retryCount = 0
                        listener.viewModel.inviteCount = 0
                        listener.viewModel.requestCount = 0
                        listener.viewModel.selectedTabIndex = 0
                        listener.viewModel.photoCount = 0
                        val selectViewModel3 = listener.selectViewModel
                        val o = selectViewModel3.saveFilters(hashMap)
                        // The result is observed with pendingFilter's view lifecycle owner, not
                        // with this dialog's, which is dismissed just below.
                        o.observe(listener.viewLifecycleOwner, ObserverFunctionAdapter(ApiResponseHandler(listener, 1), 10))
                        // The flag is cleared after the request has started, so a later save
                        // without a reset keeps the current settings.
                        selectViewModel.resetPending = false
                    }
                    // dismiss() runs whether or not pendingFilter is set.
                    fragment.dismiss()
                }
            }
        }
    }
}
