package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the linked-users list's title row, which binds nothing.
 */
class LinkedTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
