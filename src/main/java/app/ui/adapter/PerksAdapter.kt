/*
 * Shows subscription perks, one row per Perks item, with a tick and optional short text for the
 * plus, premium and select columns. onCreateViewHolder inflates the perk row and checks each
 * required child view in turn. It builds an AudioPromptBinding from the ones it keeps, or throws
 * if any is absent. onBindViewHolder sets the title text and tick visibility from the perk's
 * flags. It then picks icons and colours from the constructor flags and applies hideTick and
 * hideAll last.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AudioPromptBinding
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.Perks

/**
 * isPlusUser takes precedence over isSelect when both are true; hideTick and hideAll only hide
 * views and never show them.
 */
class PerksAdapter(
    val perksList: List<Perks>, val isSelect: Boolean, val isPlusUser: Boolean,
    val hideTick: Boolean, val hideAll: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return perksList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_perk_item, null, false)
        // Id of the first child view that is not found
        var missingId = com.appsflyer.R.id.layout
        // The four LinearLayout containers are only checked for presence; the binding keeps the
        // ticks, the messages and the title.
        if ((ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.layout) as LinearLayout?) != null) {
            missingId = R.id.plus_layout
            if ((ViewBindings.findChildViewById<View>(view, R.id.plus_layout) as LinearLayout?) != null) {
                missingId = R.id.plus_tick
                val plusTick = ViewBindings.findChildViewById<View>(view, R.id.plus_tick) as ImageView?
                if (plusTick != null) {
                    missingId = R.id.premium_layout
                    if ((ViewBindings.findChildViewById<View>(view, R.id.premium_layout) as LinearLayout?) != null) {
                        missingId = R.id.premium_message
                        val premiumMessage = ViewBindings.findChildViewById<View>(view, R.id.premium_message) as TextView?
                        if (premiumMessage != null) {
                            missingId = R.id.premium_tick
                            val premiumTick = ViewBindings.findChildViewById<View>(view, R.id.premium_tick) as ImageView?
                            if (premiumTick != null) {
                                missingId = R.id.select_layout
                                if ((ViewBindings.findChildViewById<View>(view, R.id.select_layout) as LinearLayout?) != null) {
                                    missingId = R.id.select_message
                                    val selectMessage = ViewBindings.findChildViewById<View>(view, R.id.select_message) as TextView?
                                    if (selectMessage != null) {
                                        missingId = R.id.select_tick
                                        val selectTick = ViewBindings.findChildViewById<View>(view, R.id.select_tick) as ImageView?
                                        if (selectTick != null) {
                                            missingId = com.appsflyer.R.id.title
                                            val title = ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.title) as TextView?
                                            if (title != null) {
                                                val layout = view as RelativeLayout
                                                val binding = AudioPromptBinding(
                                                    layout, plusTick, premiumMessage, premiumTick,
                                                    selectMessage, selectTick, title, 6
                                                )
                                                val viewHolder = PerkViewHolder(layout)
                                                viewHolder.binding = binding
                                                return viewHolder
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then names the first absent view,
        // for example R.id.premium_tick when every earlier view was found but that one was not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PerkViewHolder).apply {
            val context = holder.itemView.context
            (binding.title as TextView).text = perksList[position].text
            // Each visibility is set in both directions on every bind because rows are recycled; a
            // row reused from a plus perk would otherwise keep its tick.
            if (perksList[position].is_plus) {
                (binding.plusTick as ImageView).visibility = View.VISIBLE
            } else {
                (binding.plusTick as ImageView).visibility = View.GONE
            }
            if (perksList[position].is_premium) {
                (binding.premiumTick as ImageView).visibility = View.VISIBLE
            } else {
                (binding.premiumTick as ImageView).visibility = View.GONE
            }
            if (perksList[position].is_select) {
                (binding.selectTick as ImageView).visibility = View.VISIBLE
            } else {
                (binding.selectTick as ImageView).visibility = View.GONE
            }
            // A short text is shown only when non-null and non-empty; an empty string hides the
            // message just as null does.
            if (perksList[position].short_text_one != null && perksList[position].short_text_one.length != 0) {
                (binding.premiumMessage as TextView).visibility = View.VISIBLE
                (binding.premiumMessage as TextView).text = perksList[position].short_text_one
            } else {
                (binding.premiumMessage as TextView).visibility = View.GONE
            }
            if (perksList[position].short_text_two != null && perksList[position].short_text_two.length != 0) {
                (binding.selectMessage as TextView).visibility = View.VISIBLE
                (binding.selectMessage as TextView).text = perksList[position].short_text_two
            } else {
                (binding.selectMessage as TextView).visibility = View.GONE
            }
            // Colours and tick icons follow the first true flag: isPlusUser, then isSelect, else
            // the default scheme. With isPlusUser and isSelect both true the plus scheme is used.
            if (isPlusUser) {
                (binding.premiumMessage as TextView).setTextColor(ContextCompat.getColor(context, R.color.perks_title_grey_plus))
                (binding.selectMessage as TextView).setTextColor(ContextCompat.getColor(context, R.color.perks_title_grey_plus))
                (binding.title as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
                (binding.plusTick as ImageView).setImageResource(R.drawable.payment_tick)
                (binding.premiumTick as ImageView).setImageResource(R.drawable.tick_grey_plus)
                (binding.selectTick as ImageView).setImageResource(R.drawable.tick_grey_plus)
            } else if (isSelect) {
                // case 1: user is select subscriber
                (binding.selectMessage as TextView).setTextColor(ContextCompat.getColor(context, R.color.perks_title_grey))
                (binding.plusTick as ImageView).setImageResource(R.drawable.tick_grey)

                // The premium column uses a white tick and white text when the app_name string
                // equals either of these two values, and black otherwise.
                if (context.getString(R.string.app_name) == "Neetho" || context.getString(R.string.app_name) == "Anbe") {
                    (binding.premiumTick as ImageView).setImageResource(R.drawable.tick_white)
                    (binding.title as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
                    (binding.premiumMessage as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    (binding.premiumTick as ImageView).setImageResource(R.drawable.payment_tick_black)
                    (binding.title as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
                    (binding.premiumMessage as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
                }
                (binding.selectTick as ImageView).setImageResource(R.drawable.tick_grey)
            } else {
                (binding.premiumMessage as TextView).setTextColor(ContextCompat.getColor(context, R.color.perks_title_grey))
                (binding.selectMessage as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
                (binding.title as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
                (binding.plusTick as ImageView).setImageResource(R.drawable.tick_grey)
                (binding.premiumTick as ImageView).setImageResource(R.drawable.tick_grey)
                (binding.selectTick as ImageView).setImageResource(R.drawable.tick_white)
            }

            // Applied after everything above, so they override visibility set from the perk flags.
            // hideAll hides the premium message and the plus and premium ticks, but leaves the
            // select message and select tick as set.
            if (hideTick) {
                (binding.plusTick as ImageView).visibility = View.GONE
            }
            if (hideAll) {
                (binding.premiumMessage as TextView).visibility = View.GONE
                (binding.plusTick as ImageView).visibility = View.GONE
                (binding.premiumTick as ImageView).visibility = View.GONE
            }
        }

    }
}
