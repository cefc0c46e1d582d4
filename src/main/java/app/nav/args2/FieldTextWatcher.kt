/*
 * Watches text fields. Kind 0 copies a general info field's text into the fragment's field list,
 * while kinds 1 and 2 format the expiry input on the EMI and plain card forms. For the expiry
 * kinds, beforeTextChanged saves the old text in texts[0], and afterTextChanged compares against
 * it to decide whether to add a slash.
 */
package app.nav.args2

import android.text.Editable
import app.chat.BindingViewHolder
import app.emi.EmiCardForm
import app.payment.CardForm
import com.brirafen.app.ui.home.menu.GeneralInfoFragment

class FieldTextWatcher private constructor(
    val holder: Any?,
    val texts: Any?,
    val kind: Int,
) : android.text.TextWatcher {

        /** Expiry date watcher; [texts] keeps the text from before each change. */
        constructor(holder: Any?, texts: Array<String>, kind: Int) : this(holder, texts as Any?, kind)

        /** Watches a general info field. */
        constructor(
            fragment: GeneralInfoFragment,
            generalInfoHolder: BindingViewHolder,
        ) : this(holder = generalInfoHolder, texts = fragment, kind = 0)

        override fun afterTextChanged(s: Editable) {
            when (kind) {
                0 -> { }

                1 -> {
            val textE = s

            val count = texts as Array<String>
            // A slash is added only when the text grew to two characters. Typing "0" then "8"
            // gives "08/" with the cursor after the slash. Deleting "08/" down to "08" leaves it
            // alone, because the old text was longer.
            if (count[0].length < s.length && s.length == 2) {
                (holder as EmiCardForm).expiryInput.setText("$textE/")
                holder.expiryInput.setSelection(3)
                return
            }
            holder as EmiCardForm
            EmiCardForm.checkInputs(holder)
        }

                else -> {
            val holder = holder as CardForm
            val textE = s

            val expiry3 = texts as Array<String>
            if (expiry3[0].length < s.length && s.length == 2) {
                holder.expiryInput.setText("$textE/")
                holder.expiryInput.setSelection(3)
                return
            }
            CardForm.checkInputs(holder)
        }
            }
        }

        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            when (kind) {
                0 -> { }

                else -> {
            val newStr = p0.toString()

            val expiry3 = texts as Array<String>
            expiry3[0] = newStr
        }
            }
        }

        override fun onTextChanged(start: CharSequence, p1: Int, p2: Int, p3: Int) {
            when (kind) {
                0 -> {
            val textWatcher = start.toString()
            val textWatcher1 = texts as GeneralInfoFragment
            textWatcher1.pendingText = textWatcher
            // The entry is found by the holder's adapter position, so the write goes to the row
            // currently bound to this holder.
            val viewholder = textWatcher1.fieldList[(holder as BindingViewHolder).bindingAdapterPosition]
            val actionListener = viewholder
            actionListener.value = start.toString()
        }

                // Any edit clears the expiry error.
                1 -> (holder as EmiCardForm).expiryLayout.setErrorEnabled(false)
                else -> (holder as CardForm).expiryLayout.setErrorEnabled(false)
            }
        }
    }
