/*
 * Two range slider listeners copy the current thumb values into SelectPreferenceDialog and show
 * them in a binding text. Both read the slider given to the constructor, not the callback's
 * argument.
 */
package app.ui.dialog

import com.brirafen.app.data.response.discover.Height
import app.ui.binding.DetailScreenBinding
import com.google.android.material.slider.RangeSlider

class RangeSliderListener(
    private val filter: SelectPreferenceDialog,
    private val  slider: RangeSlider,
    private val binding: DetailScreenBinding
): RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
       // toInt truncates, so 30.7 is stored as 30; the slider must hold at least two values or
       // indexing throws.
       filter.savedMinAge=this.slider.values[0].toInt()
       filter.savedMaxAge=this.slider.values[1].toInt()

        // An upper value of 55 or more is shown as "55+": thumbs at 25 and 60 show "25-55+", at 25
        // and 54 "25-54".
        binding.titleText.setText("${this.slider.values[0].toInt()}-${if(this.slider.values[1].toInt()>54)"55+" else this.slider.values[1].toInt()}")
    }
}
class RangeSliderListener2(
    private val slider: RangeSlider,
    private val filter: SelectPreferenceDialog,
    private val binding: DetailScreenBinding
): RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {

        // Height takes the upper thumb first and the lower thumb second.
        val height= Height(this.slider.values[1].toInt(),this.slider.values[0].toInt())
        filter.savedMinHeight=height.min_height
        filter.savedMaxHeight=height.max_height
        println(height)

        binding.subtitleText.setText("${height.minHeight}-${height.maxHeight}")
    }
}
