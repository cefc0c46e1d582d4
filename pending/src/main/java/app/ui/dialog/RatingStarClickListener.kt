package app.ui.dialog

import android.view.View
import com.brirafen.app.databinding.RateAppDialogLayoutBinding

/**
 * One instance per star. Index 0–2 selects rate1–rate3, and any other index takes the review path.
 */
class RatingStarClickListener(
    private val fragment: RateAppDialog,
    private val binding: RateAppDialogLayoutBinding,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> fragment.onStarSelected(binding.rate1)
            1 -> fragment.onStarSelected(binding.rate2)
            2 -> fragment.onStarSelected(binding.rate3)
            // The two highest ratings lead to the review request
            3 -> fragment.requestReview(binding.rate4)
            else -> fragment.requestReview(binding.rate5)
        }
    }
}
