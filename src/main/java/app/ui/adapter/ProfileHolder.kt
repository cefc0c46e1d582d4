/*
 * Row holder for HomeListAdapter that binds its item view to an AudioPromptBinding once, at
 * construction.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AudioPromptBinding

class ProfileHolder(
    val listener: HomeListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: AudioPromptBinding = AudioPromptBinding.bind(itemView)
}
