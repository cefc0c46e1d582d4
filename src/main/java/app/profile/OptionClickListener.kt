/*
 * One click listener serves four lists, and kind picks the branch. Kinds 0 and 1 record the id of
 * a picked report option or delete reason and redraw the list. Kind 2 applies a picked image
 * prompt to the current discover card and goes back. Any other kind marks a payment method as
 * chosen. The untyped target, items and extra fields are cast to what each branch needs, so the
 * creator must pass matching objects or the click throws a ClassCastException.
 */
package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.data.response.discover.DeleteReason
import com.brirafen.app.data.response.discover.ReportOption
import com.brirafen.app.data.response.home.edit_profile.ImagePrompts
import com.brirafen.app.ui.home.ReportAccountFragment
import com.brirafen.app.ui.home.menu.DeleteAccountFragment
import com.brirafen.app.ui.home.menu.ImagePromptListFragment
import app.chat.ProfileListAdapter
import app.chat.ProfileUtils
import app.payment.PaymentMethodAdapter
import app.payment.PaymentMethodHolder
import app.payment.data.PaymentOptionItem
import kotlin.jvm.internal.Ref

class OptionClickListener(
    val target: Any,
    val position: Int,
    val items: Any,
    val extra: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Reorders the arguments so the list lands in items and the adapter in extra, as kinds 0 and 1
     * expect.
     */
    constructor(
        fragment: Fragment,
        items: List<*>,
        position: Int,
        adapter: ProfileListAdapter,
        kind: Int,
    ) : this(fragment, position, items, adapter, kind)
    
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                ProfileUtils.disableViewBriefly(v!!)
                // The stored selection is the option's id, not its row position, and the whole
                // adapter is redrawn afterwards so the change shows.
                val report = items as List<ReportOption>
                (target as ReportAccountFragment).selectedIndex = report[position].id
                (extra as SelectionAdapter).notifyDataSetChanged()
            }
            
            1 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val report = items as List<DeleteReason>
                (target as DeleteAccountFragment).selectedReasonIndex = report[position].id
                (extra as SelectionAdapter).notifyDataSetChanged()
            }
            
            2 -> {
                ProfileUtils.disableViewBriefly(v!!)
                val r = target as ImagePromptListFragment
                r.binding!!.d.visibility = View.VISIBLE
                r.currentIndex = position
                // The prompt list sits inside a Ref.ObjectRef, so it is read through element at
                // click time.
                val entry = items as Ref.ObjectRef<List<ImagePrompts>>
                (r.binding!!.e as RecyclerView).run {
                    layoutManager = LinearLayoutManager(context)
                    adapter = SelectionAdapter(r, entry.element, 3)
                }
                (r.binding!!.e as RecyclerView).adapter?.notifyDataSetChanged()
                val e = extra as ImagePrompts
                // With a null id the prompt becomes "0" with an empty name, even if a name is set;
                // otherwise both come from the prompt.
                val s = {
                    if (e.id != null) e.id.toString() else "0"
                }()
                val s2 = {
                    if (e.id != null) e.name.toString() else ""
                }()
                // The choice is written into the discover card at imagePromptViewModel.position
                // before the screen pops back.
                r.homeViewModel.discoverCardsList[r.imagePromptViewModel.position].prompt_id = s
                r.homeViewModel.discoverCardsList[r.imagePromptViewModel.position].prompt = s2
                r.navController?.popBackStack()
            }
            
            else -> {
                // In this branch target is the adapter, items is the clicked row's holder and
                // extra is a string stored in the option.
                val data = target as PaymentMethodAdapter
                data.selectedNick = data.entries[position].nick
                items as PaymentMethodHolder
                items.checkBox.isChecked = true
                // Holders are compared by identity, so only the clicked one stays checked.
                data.holders.forEach {
                    if (it !== items) {
                        (it as PaymentMethodHolder).checkBox.isChecked = false
                    }
                }
                data.detailsHost.holder.view.run {
                    // The chosen code, the extra string and the display label travel on the
                    // details view's tag, and the view is enabled once a method is picked.
                    tag = PaymentOptionItem(
                        data.entries[position].code,
                        extra as String,
                        data.entries[position].display,
                    )
                    isEnabled = true
                }
            }
        }
    }
}
