// Stand-in for emoji2's text internals (androidx.emoji2.text: EmojiProcessor callback, metadata, span, spannable) named by the merged ProfileEventHandler.
package emojitext

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ReplacementSpan

/** Receives each emoji found in a text. */
interface EmojiCallback {
    /** Called for each emoji at start..end; returns whether processing goes on. */
    fun applyEmojiSpan(cs: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean

    /** The text with the emoji spans added so far, or null when none was added. */
    fun getSpannable(): Any?
}

/** What the emoji font says of one emoji; flag 4 means it is to be left as is. */
class EmojiMetadata(val flags: Int, val width: Int)

/** Draws one emoji in place of its characters, taking the metadata's width. */
class EmojiSpan(val metadata: EmojiMetadata) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        metadata.width

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text != null) canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}

/** A spannable copy of a text, to which emoji spans are added. */
class TrackingSpannable(text: CharSequence) : SpannableStringBuilder(text), Spannable
