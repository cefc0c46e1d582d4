/*
 * Holds one recent-pass row with its views bound once at creation, and keeps the adapter that
 * created it.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AudioPromptBinding

class RecentPassViewHolder(val adapter: RecentPassesAdapter, itemView: View) :
  RecyclerView.ViewHolder(itemView) {
  val binding: AudioPromptBinding = AudioPromptBinding.bind(itemView)
}
