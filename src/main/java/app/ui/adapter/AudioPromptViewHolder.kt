/*
 * Holds a ProfileEventHandler binding as a RecyclerView row whose item view is its target, cast to
 * RelativeLayout.
 */
package app.ui.adapter

import android.widget.RelativeLayout
import app.profile.ui.ProfileEventHandler
import androidx.recyclerview.widget.RecyclerView

class AudioPromptViewHolder(val adapter: ProfileAdapter, val binding: ProfileEventHandler) : RecyclerView.ViewHolder(binding.target as RelativeLayout)
