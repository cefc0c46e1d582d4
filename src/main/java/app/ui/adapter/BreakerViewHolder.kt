/*
 * Row holder for ProfileAdapter whose item view is the handler's target, which must be a
 * RelativeLayout.
 */
package app.ui.adapter

import android.widget.RelativeLayout
import app.profile.ui.ProfileEventHandler
import androidx.recyclerview.widget.RecyclerView

class BreakerViewHolder(val adapter: ProfileAdapter, val binding: ProfileEventHandler) : RecyclerView.ViewHolder(binding.target as RelativeLayout)
