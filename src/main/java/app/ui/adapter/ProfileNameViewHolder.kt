package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileRowBinding

/**
 * Holder of a profile's name row; ProfileAdapter assigns the binding right after building it.
 */
class ProfileNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: ProfileRowBinding
}
