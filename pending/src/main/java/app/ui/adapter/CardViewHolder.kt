package app.ui.adapter

import androidx.cardview.widget.CardView
import j1.e0_2

/**
 * Construction throws ClassCastException if binding.c is not a CardView.
 */
class CardViewHolder(val host:ProfileAdapter,val binding: B.l_2) : e0_2(binding.c as CardView)
