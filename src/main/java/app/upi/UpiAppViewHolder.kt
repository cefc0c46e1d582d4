package app.upi

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one UPI app row (cf_dialog_item_upi_app) of a payment sheet's app list; the adapter
 * looks its views up by id.
 */
class UpiAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
