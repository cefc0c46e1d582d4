/*
 * Shows a full-screen bottom sheet in which the user picks a distance on one slider, starting from
 * the caller's value and reporting the chosen kilometres through a callback. onCreate sets the
 * theme, onCreateView inflates the layout, onStart stretches the window and sets its animation,
 * and onViewCreated binds the views and wires the slider and both buttons. The binding is held
 * from onViewCreated until onDestroyView clears it.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.databinding.PreferencesDistanceSelectorBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DistanceSelectorSheet(
    private val setDistance: (Int) -> Unit,
    private val currentDistance: Int,
) : BottomSheetDialogFragment() {

    /** For the fragment manager, which re-creates a shown sheet after a restart. */
    constructor() : this({}, 0)

    private var binding: PreferencesDistanceSelectorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Window features must be requested before the dialog's content is set, so this runs
        // before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.preferences_distance_selector, container, false)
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
        // Writing the attributes back makes the window apply the new size and animation.
        window.attributes = attributes
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored instance has lost its callback, so it closes instead of showing the defaults.
        if (savedInstanceState != null) dismiss()
        PreferencesDistanceSelectorBinding.bind(view).apply {
            binding = this
            // Values above 50 show as 50+: 30 gives "30 km", 50 gives "50 km" and 51 gives "50+
            // km".
            val distanceText = if (currentDistance > 50) "50+ km" else "$currentDistance km"
            distance.text = distanceText
            distanceSlider.value = currentDistance.toFloat()
            distanceSlider.haloRadius = 0
            distanceSlider.thumbRadius = ProfileUtils.dpToPx(distanceSlider.context, 12)
            distanceSlider.trackHeight = ProfileUtils.dpToPx(distanceSlider.context, 12)
            // While dragging, only the label updates; the value is truncated, so 50.7 shows "50
            // km".
            distanceSlider.addOnChangeListener { slider, value, fromUser ->
                val km = if (value.toInt() > 50) "50+ km" else "${value.toInt()} km"
                distance.text = km
            }

            leftBtn.setOnClickListener {
                ProfileUtils.disableViewBriefly(it)
                dismiss()
            }
            rightBtn.setOnClickListener {
                ProfileUtils.disableViewBriefly(it)
                // Only this button passes a value to the callback; leftBtn dismisses without
                // calling it.
                val distance = distanceSlider.value.toInt()
                setDistance(distance)
                dismiss()
            }
        }
    }
}
