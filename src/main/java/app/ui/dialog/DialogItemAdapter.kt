/*
 * Binds the rows of three different lists in one adapter, choosing by kind: 0 for the
 * GenericListDialog text rows, 1 for the GeneralInfoFragment profile fields and any other value
 * for the PreferenceMultiSelectDialog toggles. getBinding inflates and checks the row layout for
 * the kind, onBindViewHolder fills it from the host's list and attaches click or text listeners,
 * and getItems hands back that same list. The host is cast to the type the kind expects in every
 * method, so a host that doesn't match its kind throws ClassCastException on first use.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.chat.BindingViewHolder
import app.chat.ProfileListAdapter
import app.nav.args2.ActionClickListener
import app.nav.args2.FieldTextWatcher
import app.ui.adapter.ClickHandler
import app.ui.binding.CaptionBinding
import app.ui.binding.InputBarBinding
import app.ui.binding.SelectorItemBinding
import com.brirafen.app.R
import com.brirafen.app.ui.home.menu.GeneralInfoFragment
import com.brirafen.app.ui.home.menu.PreferenceMultiSelectDialog

class DialogItemAdapter(private val host: Fragment, private val kind: Int) : ProfileListAdapter() {

    @SuppressLint("SetTextI18n", "InflateParams", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The kind is fixed at construction, so every holder here was built by getBinding with the
        // same kind and the binding casts below hold.
        when (kind) {
            0 -> {
                val binding1 = (holder as BindingViewHolder).binding as CaptionBinding
                val tv= binding1.textView
                val dialog = host as GenericListDialog
                // Every row but the last gets a divider; with 3 items lastIndex is 2, so rows 0
                // and 1 show it and row 2 doesn't.
                binding1.divider.isVisible = position < dialog.items.lastIndex

                if (dialog.highlightEnabled) {
                    val originalString = dialog.items[position]

                    // An item such as "abc@de" splits into prefix "abc" and suffix "de" and shows
                    // as "abcde", with the '@' dropped.
                    val prefix = originalString.substringBefore('@', "")
                    val suffix = originalString.substringAfter('@', "")

                    val combinedString = prefix + suffix
                    val spannableString = SpannableString(combinedString)

                    // The gray span starts where the prefix ends, so for "abcde" it covers indices
                    // 3 to 5, the suffix only.
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.GRAY),
                        prefix.length,
                        prefix.length + suffix.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tv.text = spannableString
                } else {
                    tv.text = dialog.items[position]
                }
                tv.setOnClickListener(
                    ClickHandler(
                        tv,
                        position,
                        3,
                        dialog
                    )
                )

            }

            1 -> {
                val binding2 = (holder as BindingViewHolder).binding as InputBarBinding
                val frgmnt = host as GeneralInfoFragment
                val obj = frgmnt.fieldList[position]
                // Home-town rows swap the read-only text for an editable field, and both
                // visibilities are set on each branch so that a recycled row doesn't keep the
                // other branch's state.
                if (obj.isHomeTown) {
                    binding2.textView.isGone = true
                    binding2.editText.isVisible = true

                    val edttxt = binding2.editText

                    // A stored value is shown as text; with none, the field shows a fixed hint
                    // instead.
                    if (!frgmnt.fieldList[position].value.isNullOrEmpty()) {
                        edttxt.setText(frgmnt.fieldList[position].value)
                    } else {
                        edttxt.hint = "Naatil Evideya?"
                    }

                    // The watcher gets the fragment and the holder, so typed text can be tied back
                    // to this row's position.
                    edttxt.addTextChangedListener(
                        FieldTextWatcher(
                            frgmnt,
                            holder
                        )
                    )
                } else {
                    binding2.textView.isVisible = true
                    binding2.editText.isGone = true
                    val tv = binding2.textView

                    // Only editable fields take clicks; the listener gets the holder, the fragment
                    // and the field itself.
                    tv.isClickable = obj.editable
                    if (obj.editable)
                        tv.setOnClickListener(
                            ActionClickListener(
                                holder,
                                frgmnt,
                                obj,
                                0
                            )
                        )
                    else {
                        // Fields that can't be edited are shown in the non-editable color with
                        // their compound drawables removed.
                        tv.setTextColor(
                            ContextCompat.getColor(
                                frgmnt.requireContext(),
                                R.color.text_color_non_editable
                            )
                        )
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    }
                    if (!obj.value.isNullOrEmpty()) {
                        tv.setText(frgmnt.fieldList[position].value)
                    } else {
                        // The text is cleared before the hint is set, so a recycled row doesn't
                        // show a previous field's value over this field's hint.
                        tv.text = ""
                        tv.hint = frgmnt.fieldList[position].hint
                    }
                }
            }
            else -> {
                // Each item is a pair: first is the label, second is whether it is selected, and
                // the label and the check image both mirror that flag.
                val binding = (holder as BindingViewHolder).binding as SelectorItemBinding
                val frgmt = host as PreferenceMultiSelectDialog
                val item = frgmt.items[position]
                binding.textLabel.text = item.first
                binding.textLabel.isSelected = item.second
                binding.selectedImage.isSelected = item.second
                binding.divider.isVisible =
                    position < frgmt.items.lastIndex

                // The click handler gets the adapter as well as the position and the dialog.
                binding.root.setOnClickListener(
                    ClickHandler(position, frgmt, this)
                )
            }
        }
    }

    /**
     * Inflates the row layout for the kind with no parent and builds its binding, looking up each
     * required child in turn. missingId always holds the id of the lookup in progress, so when one
     * comes back null the thrown NullPointerException names that view's resource.
     */
    override fun getBinding(): ViewBinding {
        return when (kind) {
            0 -> {
                val h = host as GenericListDialog
                val v = h.layoutInflater.inflate(R.layout.generic_list_dialog_item_tv, null, false)
                var missingId = R.id.divider
                val d = ViewBindings.findChildViewById<View>(v, R.id.divider) as View?
                if (d != null) {
                    missingId = R.id.text_label
                    val t = ViewBindings.findChildViewById<View>(v, R.id.text_label) as TextView?
                    if (t != null) {
                        return CaptionBinding(v as RelativeLayout, d, t)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }

            1 -> {
                val h = host as GeneralInfoFragment
                val v = h.layoutInflater.inflate(R.layout.edit_profile_text_view, null, false)
                var missingId = R.id.EditText
                val e = ViewBindings.findChildViewById<View>(v, R.id.EditText) as EditText?
                if (e != null) {
                    missingId = R.id.textView
                    val t = ViewBindings.findChildViewById<View>(v, R.id.textView) as TextView?
                    if (t != null) {
                        return InputBarBinding(v as LinearLayout, e, t)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }

            else -> {
                val h = host as PreferenceMultiSelectDialog
                val v = h.layoutInflater.inflate(R.layout.item_preference_selector, null, false)
                var missingId = R.id.divider
                val d = ViewBindings.findChildViewById<View>(v, R.id.divider) as View?
                if (d != null) {
                    // This id comes from another package's R class, not from the app's own.
                    missingId = com.appsflyer.R.id.layout
                    val l = ViewBindings.findChildViewById<View>(v, com.appsflyer.R.id.layout) as LinearLayout?
                    if (l != null) {
                        missingId = R.id.selected_image
                        val s = ViewBindings.findChildViewById<View>(v, R.id.selected_image) as ImageView?
                        if (s != null) {
                            missingId = R.id.text_label
                            val t = ViewBindings.findChildViewById<View>(v, R.id.text_label) as TextView?
                            if (t != null) {
                                return SelectorItemBinding(v as RelativeLayout, d, s, t)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Returns the same host list that onBindViewHolder reads with position, so positions bound
     * here always index into it.
     */
    override fun getItems(): List<*> {
        return when (kind) {
            0 -> (host as GenericListDialog).items

            1 -> (host as GeneralInfoFragment).fieldList

            else -> (host as PreferenceMultiSelectDialog).items
        }
    }
}
