/*
 * Wraps a row whose root must itself be a TextView and passes it twice, with 6, to
 * ProfileEventHandler.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.ui.ProfileEventHandler

class SimpleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: ProfileEventHandler

    init {
        val view = itemView as TextView
        this.binding = ProfileEventHandler(6, view, view)
    }
}
