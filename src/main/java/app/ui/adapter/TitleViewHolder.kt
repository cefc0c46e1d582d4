package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the matches list's title row, which binds nothing.
 */
class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
