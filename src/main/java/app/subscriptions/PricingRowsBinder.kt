/*
 * Fills one of three pricing sections of the subscription screen from a list of (name, price)
 * pairs: index 0 targets the plus rows, 1 the premium rows and any other index the select rows.
 * Each branch writes the first three pairs into rows 1 to 3. If highlight is true, row 4 is shown
 * with the fourth pair and the star goes on row 3; otherwise row 4 is hidden and the star marks
 * row 2. An empty list leaves the views untouched.
 */
package app.subscriptions

import android.view.View
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment

/**
 * Implements Function1 so an instance can be passed wherever a callback taking the pair list is
 * expected; highlight and index are fixed for each instance.
 */
class PricingRowsBinder(
    val fragment: BuySubscriptionFragment,
    val highlight: Boolean,
    val index: Int
) : Function1<List<Pair<CharSequence, CharSequence>>, Unit> {
    override fun invoke(list: List<Pair<CharSequence, CharSequence>>) {
        when (index) {
            0 -> {
                // A non-empty list is expected to hold at least three pairs, and four when
                // highlight is true, because entries are read by fixed position.
                if (list.isNotEmpty()) {
                    // binding is dereferenced with !!, so calling this after the binding is
                    // cleared throws NullPointerException.
                    val planBiBinding = fragment.binding
                    planBiBinding!!.plusWeekPlan1.planName.text = list[0].first
                    planBiBinding.plusWeekPlan1.planPrice.text = list[0].second
                    planBiBinding.plusWeekPlan2.planName.text = list[1].first
                    planBiBinding.plusWeekPlan2.planPrice.text = list[1].second
                    planBiBinding.plusWeekPlan3.planName.text = list[2].first
                    planBiBinding.plusWeekPlan3.planPrice.text = list[2].second
                    val frameLayout2 = planBiBinding.plusWeekPlan4
                    // Example: highlight true with four pairs shows plusWeekPlan4 with the fourth
                    // name and price and puts the star on plusWeekPlan3.
                    if (highlight) {
                        frameLayout2.root.visibility = View.VISIBLE
                        frameLayout2.planName.text = list[3].first
                        frameLayout2.planPrice.text = list[3].second
                        planBiBinding.plusWeekPlan3.imagePayStar.visibility = View.VISIBLE
                        return
                    }
                    // With highlight false the fourth row is hidden, any fourth pair is ignored,
                    // and the star goes on row 2 instead.
                    frameLayout2.root.visibility = View.GONE
                    planBiBinding.plusWeekPlan2.imagePayStar.visibility = View.VISIBLE
                    return
                }
                return
            }
            1 -> {
                if (list.isNotEmpty()) {
                    val planBiBinding2 = fragment.binding
                    planBiBinding2!!.premiumWeekPlan1.planName.text = list[0].first
                    planBiBinding2.premiumWeekPlan1.planPrice.text = list[0].second
                    planBiBinding2.premiumWeekPlan2.planName.text = list[1].first
                    planBiBinding2.premiumWeekPlan2.planPrice.text = list[1].second
                    planBiBinding2.premiumWeekPlan3.planName.text = list[2].first
                    planBiBinding2.premiumWeekPlan3.planPrice.text = list[2].second
                    // The premium rows follow the same layout rule as the plus branch.
                    val frameLayout4 = planBiBinding2.premiumWeekPlan4
                    if (highlight) {
                        frameLayout4.root.visibility = View.VISIBLE
                        frameLayout4.planName.text = list[3].first
                        frameLayout4.planPrice.text = list[3].second
                        planBiBinding2.premiumWeekPlan3.imagePayStar.visibility = View.VISIBLE
                        return
                    }
                    frameLayout4.root.visibility = View.GONE
                    planBiBinding2.premiumWeekPlan2.imagePayStar.visibility = View.VISIBLE
                    return
                }
                return
            }
            else -> {
                if (list.isNotEmpty()) {
                    val planBiBinding3 = fragment.binding
                    planBiBinding3!!.selectWeekPlan1.planName.text = list[0].first
                    planBiBinding3.selectWeekPlan1.planPrice.text = list[0].second
                    planBiBinding3.selectWeekPlan2.planName.text = list[1].first
                    planBiBinding3.selectWeekPlan2.planPrice.text = list[1].second
                    planBiBinding3.selectWeekPlan3.planName.text = list[2].first
                    planBiBinding3.selectWeekPlan3.planPrice.text = list[2].second
                    // The select rows follow the same layout rule as the plus branch.
                    val frameLayout6 = planBiBinding3.selectWeekPlan4
                    if (highlight) {
                        frameLayout6.root.visibility = View.VISIBLE
                        frameLayout6.planName.text = list[3].first
                        frameLayout6.planPrice.text = list[3].second
                        planBiBinding3.selectWeekPlan3.imagePayStar.visibility = View.VISIBLE
                        return
                    }
                    frameLayout6.root.visibility = View.GONE
                    planBiBinding3.selectWeekPlan2.imagePayStar.visibility = View.VISIBLE
                    return
                }
                return
            }
        }
    }
}
