/*
 * RecyclerView row holder pairing a ProfileAdapter with a message binding's root view.
 */
package app.ui.adapter

import app.ui.binding.MessageBinding
import androidx.recyclerview.widget.RecyclerView

class AnswerViewHolder(val adapter: ProfileAdapter, val binding: MessageBinding) : RecyclerView.ViewHolder(binding.root)
