/*
 * Turns either a file's raw bytes or an array of amplitudes into 40 bar heights, each a fraction
 * of the view's height, and draws them as a row of vertically centred bars. Loading samples or
 * setting progress invalidates the view so that onDraw repaints it. onDraw picks each bar's paint
 * by comparing the bar's percentage position with progress. Until data is loaded, every bar sits
 * at 0.3.
 */
package com.brirafen.app.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.io.File
import kotlin.math.abs

/**
 * Bars drawn from the bytes of an audio file; the part before [progress] (0..100) is highlighted.
 */
class WaveformSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#C2185B") }
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#BDBDBD") }
    private var samples = FloatArray(BAR_COUNT) { 0.3f }

    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped, so 150 draws every bar as played and -5 draws none.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    fun setSampleFrom(path: String) = setSampleFrom(File(path))

    fun setSampleFrom(file: File) {
        val bytes = if (file.isFile) file.readBytes() else ByteArray(0)
        // A missing, non-regular or empty file keeps the previous bars.
        if (bytes.isEmpty()) return
        // With 1000 bytes each bar averages 25 bytes; with fewer than 40 bytes, chunk is 1 and
        // bars past the end fall to 0.1.
        val chunk = maxOf(1, bytes.size / BAR_COUNT)
        samples = FloatArray(BAR_COUNT) { bar ->
            val from = bar * chunk
            val to = minOf(bytes.size, from + chunk)
            // Bytes run from -128 to 127, so abs divided by 128 gives 0 to 1.
            if (from >= to) 0.1f else (from until to).map { abs(bytes[it].toInt()) }.average().toFloat() / 128f
        }
        invalidate()
    }

    /** Bars from amplitude values (for example a recording's samples), scaled to the largest. */
    fun setSample(sample: IntArray) {
        if (sample.isEmpty()) return
        // The floor of 1 keeps an all-zero input from dividing by zero.
        val max = maxOf(1, sample.maxOf { abs(it) })
        val chunk = maxOf(1, sample.size / BAR_COUNT)
        samples = FloatArray(BAR_COUNT) { bar ->
            val from = bar * chunk
            val to = minOf(sample.size, from + chunk)
            if (from >= to) 0.1f else (from until to).map { abs(sample[it]) }.average().toFloat() / max
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each bar takes half of its slot and the rest is gap; an 800 px view gives 10 px bars
        // starting every 20 px.
        val barWidth = width.toFloat() / (BAR_COUNT * 2)
        samples.forEachIndexed { index, sample ->
            val barHeight = maxOf(0.1f, sample) * height
            val left = index * barWidth * 2
            val top = (height - barHeight) / 2
            // Bar 10 of 40 sits at 25%, so it is played once progress exceeds 25.
            val paint = if (index * 100f / BAR_COUNT < progress) playedPaint else restPaint
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint)
        }
    }

    private companion object {
        const val BAR_COUNT = 40
    }
}
