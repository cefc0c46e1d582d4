/*
 * Base RecyclerView adapter: the item count comes from getItems(), and each new holder wraps
 * whatever getBinding() returns, ignoring viewType. Subclasses still implement onBindViewHolder.
 */
package app.chat

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ProfileListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    final override fun getItemCount(): Int = getItems().size

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(getBinding())
    }

    abstract fun getItems(): List<*>
    abstract fun getBinding(): ViewBinding
}
