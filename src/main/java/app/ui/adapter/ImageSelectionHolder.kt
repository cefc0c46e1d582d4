/*
 * Wraps a ComponentContainer so each image cell's views are looked up once.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ComponentContainer

class ImageSelectionHolder(val binding: ComponentContainer) :
    RecyclerView.ViewHolder(binding.root)
