/*
 * Shows a full-screen bottom sheet with a two-thumb slider for a minimum and maximum height,
 * starting from the caller's Height and reporting a new Height through setHeight. The lifecycle
 * matches the distance sheet: the theme is set in onCreate, the layout is inflated in
 * onCreateView, the window is made match-parent with an animation in onStart, and the views are
 * wired in onViewCreated. The labels come from Height itself, so both the slider listener and the
 * confirm button build Height objects from the two thumb values.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.response.discover.Height
import com.brirafen.app.databinding.PreferencesHeightSelectorBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HeightSelectorSheet(
    val setHeight: (Height) -> Unit,
    private val heightPreference: Height,
) : BottomSheetDialogFragment() {

    /** For the fragment manager, which re-creates a shown sheet after a restart. */
    constructor() : this({}, Height())

    private var binding: PreferencesHeightSelectorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.preferences_height_selector, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.windowAnimations = R.style.DialogAnimation
        window.attributes = attributes
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored instance has lost its callback, so it closes instead of showing the defaults.
        if (savedInstanceState != null) dismiss()
        PreferencesHeightSelectorBinding.bind(view).apply {
            binding = this
            minHeightText.text = heightPreference.minHeight
            maxHeightText.text = heightPreference.maxHeight
            // The list order fixes the thumbs: index 0 starts at min_height and index 1 at
            // max_height, and the listener and rightBtn read them back in that order.
            heightSlider.values =
                listOf(heightPreference.min_height.toFloat(), heightPreference.max_height.toFloat())
            // The two thumbs cannot come closer than 4 slider units.
            heightSlider.setMinSeparationValue(4f)
            heightSlider.haloRadius = 0
            heightSlider.thumbRadius = ProfileUtils.dpToPx(heightSlider.context, 12)
            heightSlider.trackHeight = ProfileUtils.dpToPx(heightSlider.context, 12)

            // The changed value is ignored and both thumbs are re-read, so either label stays
            // right; for example, values 160.6 and 180.2 become Height(180, 160).
            heightSlider.addOnChangeListener { slider, value, fromUser ->

                val minValue = heightSlider.values[0].toInt()
                val maxValue = heightSlider.values[1].toInt()
                // Height takes the maximum first and then the minimum, here and at the confirm
                // button.
                val height = Height(maxValue, minValue)
                minHeightText.text = height.minHeight
                maxHeightText.text = height.maxHeight
            }

            leftBtn.setOnClickListener {
                ProfileUtils.disableViewBriefly(it)
                dismiss()
            }
            // Only confirming calls setHeight; leftBtn closes the sheet without reporting
            // anything.
            rightBtn.setOnClickListener {
                ProfileUtils.disableViewBriefly(it)
                val minValue = heightSlider.values[0].toInt()
                val maxValue = heightSlider.values[1].toInt()
                setHeight(Height(maxValue, minValue))
                dismiss()
            }
        }
    }
}
