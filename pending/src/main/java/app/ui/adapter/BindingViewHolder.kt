package app.ui.adapter

import app.ui.binding.MessageBinding
import app.ui.list.BaseViewHolder

/**
 * Keeps the MessageBinding for binders and passes its root up.
 */
class BindingViewHolder(val binding: MessageBinding) :
    BaseViewHolder(binding.root) {
}
