/*
 * Holds a likes/invites row view together with the LikesInvitesAdapter that owns it.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ActionHolder(val listener: LikesInvitesAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
