// Stand-in for emoji2's EditText internals (androidx.emoji2.viewsintegration: text watcher, editable factory) named by the merged ProfileEventHandler.
package emojiwidget

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.widget.EditText

/** Watches an EditText so emoji typed into it can be processed. */
class EmojiInputWatcher(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}

/** The editable factory installed on EditTexts, shared by all of them. */
class SpanEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence?): Editable = SpannableStringBuilder(source ?: "")

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: SpanEditableFactory? = null

        /** DynamicLayout's watcher class, when it could be loaded. */
        @JvmField
        var watcherClass: Class<*>? = null
    }
}
