/*
 * Bottom sheet with a two-thumb slider for choosing an age range, opened with the current bounds.
 * onCreate sets the sheet theme, onCreateView drops the title bar and inflates the layout, onStart
 * stretches the window, and onViewCreated binds the slider, the label and both buttons. The label
 * follows the thumbs as they move. The left button only closes the sheet; the right one reports
 * the chosen pair through setAgeRange and then closes it.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.response.discover.AgeRange
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.RangeSlider

/**
 * Range sheet for the age preference, the counterpart of HeightSelectorSheet. setAgeRange is
 * called only from the right button, with the current pair of thumbs.
 */
class AgeSelectorDialog(
    val setAgeRange: (AgeRange) -> Unit,
    private val currentMin: Int,
    private val currentMax: Int,
) : BottomSheetDialogFragment() {

    /** For the fragment manager, which re-creates a shown sheet after a restart. */
    constructor() : this({}, 0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The title feature has to be requested here, before the inflated view is placed in the
        // dialog window.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.age_selector_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.windowAnimations = R.style.DialogAnimation
            // Assigning the attributes back is what applies the full-screen size and the animation
            // style to the window.
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored instance has lost its callback, so it closes instead of showing the defaults.
        if (savedInstanceState != null) dismiss()
        // Builds the exception message from the resource name of the missing id; each lookup below
        // fails on the first id the layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ageText = ViewBindings.findChildViewById<TextView>(view, R.id.age_text) ?: missingView(R.id.age_text)
        val ageSlider = ViewBindings.findChildViewById<RangeSlider>(view, R.id.age_slider) ?: missingView(R.id.age_slider)
        val leftBtn = ViewBindings.findChildViewById<TextView>(view, R.id.left_btn) ?: missingView(R.id.left_btn)
        val rightBtn = ViewBindings.findChildViewById<TextView>(view, R.id.right_btn) ?: missingView(R.id.right_btn)

        ageText.text = "$currentMin - $currentMax"
        ageSlider.values = listOf(currentMin.toFloat(), currentMax.toFloat())
        ageSlider.haloRadius = 0
        // Thumb radius and track height are both given as 12 dp and converted to pixels for this
        // device.
        ageSlider.thumbRadius = ProfileUtils.dpToPx(ageSlider.context, 12)
        ageSlider.trackHeight = ProfileUtils.dpToPx(ageSlider.context, 12)
        // Rewrites the label from both thumbs on every move, truncating each float: thumbs at 25.0
        // and 34.0 read "25 - 34".
        ageSlider.addOnChangeListener { slider, _, _ ->
            ageText.text = "${slider.values[0].toInt()} - ${slider.values[1].toInt()}"
        }
        leftBtn.setOnClickListener {
            ProfileUtils.disableViewBriefly(it)
            dismiss()
        }
        rightBtn.setOnClickListener {
            ProfileUtils.disableViewBriefly(it)
            // AgeRange takes the upper bound first.
            setAgeRange(AgeRange(ageSlider.values[1].toInt(), ageSlider.values[0].toInt()))
            dismiss()
        }
    }
}
