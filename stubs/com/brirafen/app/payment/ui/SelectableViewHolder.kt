// Stand-in for a Cashfree SDK internal row holder (com.cashfree.pg, not served by Maven Central):
// one payment option with the radio button that marks it chosen.
package com.brirafen.app.payment.ui

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

class SelectableViewHolder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)
