/*
 * Handles row clicks for several unrelated adapters, and type decides both how owner is cast and
 * what the click does. Types 0 to 3 forward the position to a callback or open a prompt. Type 4
 * and the default branch update state in EMI payment option lists and redraw the affected rows.
 * Types 1 and 3 disable the view briefly before acting.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.ProfileUtils
import app.dispatch.TaggedWrapper
import app.profile.MenuTabObserver
import com.brirafen.app.data.model.profile.DiscoverAdd
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption

class ItemClickListener(val owner: Any, val position: Int, val type: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(type) {
            0 -> {
                when {
                    // Only rows whose Boolean flag is false react; a click on a flagged row does
                    // nothing. The adapter's payload must then be a TaggedWrapper holding the
                    // ProfileAdapter whose listener opens the matching DiscoverAdd.
                    !((owner as MultiTypeAdapter).data as ArrayList<Pair<DiscoverAdd, Boolean>>)[position].second -> {
                        val payload = owner.payload as TaggedWrapper?
                        payload!!
                        val item = (owner.data as ArrayList<Pair<DiscoverAdd, Boolean>>)[position].first
                        (payload.value as ProfileAdapter).listener.openDiscoverAdd(item)
                    }
                    else -> {
                        return
                    }
                }
            }
            1 -> {
                ProfileUtils.disableViewBriefly(view)
                (owner as LikesInvitesAdapter).likeClicked.invoke(owner.likesYouList[position - 2])
            }
            2 -> {
                ((owner as RecentPassesAdapter).callback as MenuTabObserver).invoke(position)
            }
            3 -> {
                ProfileUtils.disableViewBriefly(view)
                (owner as ArrayList<Pair<String,()-> Unit>>)[position].second.invoke()
            }
            4 -> {
                // The old value of h is kept because h then takes the clicked position, and both
                // rows are redrawn. For example, moving from 1 to 3 rebinds rows 1 and 3.
                val previousIndex = (owner as Z2.g_2).h
                owner.h = position
                val currentState = owner.i
                val currentItem = currentState.c as EmiPaymentOption
                val detailViewAdded = currentItem.isEmiCardDetailViewAdded()
                val recyclerAdapter: RecyclerView.Adapter<*> = currentState.e as Z2.g_2
                val recyclerItems = currentState.d as ArrayList<Any?>

                // When the card's EMI detail view is not yet added, its detail entry is appended
                // as a new last row. Otherwise the chosen scheme's total amount is sent to that
                // last row as a change payload.
                if (!detailViewAdded) {
                    recyclerItems.add(currentItem.getEmiDetailInfoForCard())
                    recyclerAdapter.notifyItemInserted(recyclerItems.size - 1)
                } else {
                    val selectedItem = owner.f.getSchemes()[position] as Scheme
                    val amount = selectedItem.getTotalAmount()
                    val lastIndex = recyclerItems.size - 1
                    recyclerAdapter.notifyItemRangeChanged(lastIndex, 1, amount)
                }

                owner.notifyItemChanged(previousIndex)
                owner.notifyItemChanged(owner.h)
            }
            else -> {
                val emiCardHolder1 = (owner as Z2.i).h
                val emiPaymentOption = emiCardHolder1.p0[position] as EmiPaymentOption
                AnalyticsUtil.addEvent(
                    UserEvents.cfevent_payment_method_select,
                    HashMap<String, String>().apply {
                        put("payment_mode", PaymentMode.EMI_CARD.name)
                        put("payment_method",emiPaymentOption.getEmiOption().getName())
                })
                // Flips the clicked option, then the loop collapses every other expanded one. With
                // option 0 open, clicking 2 opens 2 and closes 0, and clicking 2 again leaves none
                // open.
                emiPaymentOption.setEmiPlanViewExpanded(!emiPaymentOption.isEmiPlanViewExpanded())
                emiCardHolder1.o0.notifyItemChanged(position)
                // Collapse every other expanded option
                for (i in 0 until emiCardHolder1.p0.size) {
                    (emiCardHolder1.p0[i] as EmiPaymentOption).takeIf { it.isEmiPlanViewExpanded() && i != position }
                        ?.apply {
                            setEmiPlanViewExpanded(!isEmiPlanViewExpanded())
                            emiCardHolder1.o0.notifyItemChanged(i)
                        }
                }
            }
        }
    }

}
