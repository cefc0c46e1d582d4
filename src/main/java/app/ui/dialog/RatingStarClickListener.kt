/*
 * Forwards a click on one of five rating stars, chosen by a zero-based index, to RateAppDialog
 * along with that star's view.
 */
package app.ui.dialog

import android.view.View
import app.ui.binding.DialogRateAppBinding

class RatingStarClickListener(
    private val fragment: RateAppDialog,
    private val binding: DialogRateAppBinding,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Indices 0 to 2 only select their star; any value other than 0 to 3, negatives included,
        // requests a review with star 5.
        when (index) {
            0 -> fragment.onStarSelected(binding.ratingStar1)
            1 -> fragment.onStarSelected(binding.ratingStar2)
            2 -> fragment.onStarSelected(binding.ratingStar3)
            // The two highest ratings lead to the review request
            3 -> fragment.requestReview(binding.ratingStar4)
            else -> fragment.requestReview(binding.ratingStar5)
        }
    }
}
