// The Cashfree SDK's internal payment-option list (com.cashfree.pg, not served by Maven Central),
// one radio row per payment option; a tap goes to ClickHandler kind 7, which checks that row only
// and enables the sheet's proceed button with the chosen option.
package app.chat

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ClickHandler
import com.brirafen.app.payment.option.PaymentOption
import com.brirafen.app.payment.ui.SelectableViewHolder

class PhotoAdapter(val options: List<Any>, val callback: Any) : RecyclerView.Adapter<SelectableViewHolder>() {
    /** Every holder created so far, so a choice can uncheck the others. */
    val holders = ArrayList<Any>()

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val holder = SelectableViewHolder(RadioButton(parent.context))
        holders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        holder.radioButton.text = (options[position] as PaymentOption).name
        holder.radioButton.isChecked = false
        holder.radioButton.setOnClickListener(ClickHandler(this, position, 7, holder))
    }
}
