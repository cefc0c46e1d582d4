/*
 * Draws a one-time-code field as a row of codeLength cells on an AppCompatEditText, with each
 * typed character centred over its own cell line; onDraw sets no text colour of its own. The
 * constructor reads colours and sizes from styled attributes, with a black-to-red gradient by
 * default, then installs the selection callback, text watcher and click listener. onMeasure sizes
 * the row and onDraw lays out cells from the measured width. Text, focus and selection callbacks
 * keep the selection at the end and restart the cursor blink that sets cursorOn.
 */
package com.brirafen.app.utils.otp

import app.callbacks.ClickListener
import app.nav.args.AttributeIds
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ActionMode
import com.brirafen.app.R
import androidx.appcompat.widget.AppCompatEditText

class OtpView : AppCompatEditText {
    /**
     * Recomputed from the current width on every onDraw.
     */
    var cellWidth = 0f
    /**
     * Read by onDraw; restartCursorBlink sets it to false before each new blink cycle.
     */
    var cursorOn = false
    /**
     * Created on the first focused restart and reused, so removeCallbacks always targets the same
     * instance.
     */
    var cursorBlinkTask: CursorBlinkRunnable? = null
    var normalStrokeWidth = 1f
    /**
     * Ends as twice the density-scaled normalStrokeWidth, e.g. 6px at density 3.
     */
    var focusedStrokeWidth = 2f
    var underlineOffset = 10f

    var gradientEndColor = Color.GRAY
    var gradientStartColor = Color.GRAY
    var inactiveColor = Color.GRAY
    /**
     * Used for cell lines and separators so their stroke, colour and shader changes stay off the
     * text paint.
     */
    val linePaint: Paint

    var codeLength = 4
    /**
     * Zero lets drawUnderline derive the separator length from the cell width.
     */
    val underlineLength: Float
    /**
     * Zero or less selects gaps one cell wide.
     */
    val cellSpacing: Float
    var showUnderline = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // Must be scaled before focusedStrokeWidth multiplies by it and before linePaint copies
        // it.
        normalStrokeWidth = 1 * context.resources.displayMetrics.density
        focusedStrokeWidth *= normalStrokeWidth
        // Copies the view's text paint, so linePaint inherits its settings.
        linePaint = Paint(paint)
        linePaint.strokeWidth = normalStrokeWidth

        val theme = context.theme
        val typedArray = theme.obtainStyledAttributes(attrs, AttributeIds.themeAttrs, defaultInt, 0)
        // Raw indices into AttributeIds.themeAttrs
        gradientStartColor = typedArray.getInt(5, Color.BLACK)
        gradientEndColor = typedArray.getInt(4, Color.RED)
        inactiveColor = typedArray.getInt(0, Color.GRAY)
        codeLength = typedArray.getInt(3, 4)
        underlineLength = typedArray.getFloat(1, 0F)
        cellSpacing = typedArray.getFloat(7, 0F)
        showUnderline = typedArray.getBoolean(6, true)
        // Reads must come before recycle.
        typedArray.recycle()

        // Resource id 0 removes the background, leaving only what onDraw paints.
        setBackgroundResource(defaultInt)
        underlineOffset = 10 * context.resources.displayMetrics.density
        attrs.getAttributeIntValue(
            "http://schemas.android.com/apk/res/android",
            "maxLength",
            4
        )
        // Uses super because this class's override throws.
        super.setCustomSelectionActionModeCallback(NoSelectionActionModeCallback(1))
        addTextChangedListener(OtpTextWatcher(this, 5))
        super.setOnClickListener(ClickListener(this, 27))
        // The system cursor is hidden; onDraw draws its own.
        super.setCursorVisible(false)
        setTextIsSelectable(false)
    }

    companion object {
        const val defaultInt = 0
    }

    /**
     * Throwing keeps the constructor's callback in place.
     */
    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        throw RuntimeException("setCustomSelectionActionModeCallback() not supported.")
    }

    /**
     * Typing "3" after "12" gives start 2 and length 3, so the cursor moves; deleting the last of
     * "123" gives 2 and 2, so it does not.
     */
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (start != text.length) {
            moveCursorToEnd()
        }
        restartCursorBlink()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            moveCursorToEnd()
            restartCursorBlink()
        }
    }

    /**
     * Stored only in clickListener; without a super call the view keeps the constructor's
     * ClickListener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        invalidate()
    }

    var clickListener: OnClickListener? = null

    override fun onDraw(canvas: Canvas) {
        // A 700px row of 4 cells with no spacing has 7 slots of 100px; with spacing 20 the cells
        // are 160px.
        if (cellSpacing <= 0) {
            cellWidth = (width - paddingLeft - paddingRight) / (codeLength * 2 - 1).toFloat()
        } else {
            cellWidth = (width - paddingLeft - paddingRight - cellSpacing * (codeLength - 1)) / codeLength
        }
        var startX = paddingLeft
        val bottom = height
        val text = this.text!!
        val textLength = text.length
        val textWidths = FloatArray(textLength)
        paint.getTextWidths(text, 0, textLength, textWidths)
        val fm = paint.fontMetrics
        val textHeight = fm.descent - fm.ascent + fm.leading
        for (i in 0 until codeLength) {
            canvas.save()
            // Blinking cursor in the first empty cell
            if (i == textLength) {
                val cursorStartX = (startX + (cellWidth) / 2).toFloat()
                // Drawn at the cell's centre, one text line tall above underlineOffset; no cell
                // matches once the text fills codeLength.
                val cursorStartY = (bottom - underlineOffset).toFloat()
                if (cursorOn) {
                    val fm = paint.fontMetrics
                    val cursorHeight = fm.descent - fm.ascent + fm.leading
                    paint.color = context.resolveColor(R.color.black)
                    paint.strokeWidth = 3f
                    canvas.drawLine(
                        cursorStartX,
                        cursorStartY,
                        cursorStartX,
                        cursorStartY - cursorHeight,
                        paint
                    )
                }
            }
            val isFinalState = i - textLength < 0
            val pointX = startX.toFloat()
            val pointY = bottom.toFloat()
            // Filled cells and the first cell get the gradient; other cells get a transparent
            // line.
            if (isFinalState || i == 0) {
                linePaint.strokeWidth = focusedStrokeWidth
                linePaint.color = Color.BLACK
                // Each cell gets its own gradient, so every cell spans the full colour range.
                linePaint.shader = LinearGradient(
                    pointX,
                    pointY,
                    pointX + cellWidth,
                    pointY,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.MIRROR
                )
            } else {
                linePaint.strokeWidth = normalStrokeWidth
                linePaint.shader = null
                linePaint.color = context.resolveColor(R.color.transparent)
            }
            canvas.drawLine(pointX, pointY, pointX + cellWidth, pointY, linePaint)
            // Safe to read textWidths[i] because i < text.length. Each character is centred using
            // its own width.
            if (text.length > i) {
                // The baseline is underlineOffset plus a quarter of the text height above the
                // bottom.
                canvas.drawText(
                    text, i, i + 1,
                    pointX + cellWidth / 2 - textWidths[i] / 2, pointY - underlineOffset - textHeight / 4, paint
                )
            }
            // No separator after the last cell
            if (i + 1 > codeLength - 1) {
                canvas.restore()
                continue
            }
            val lineStartX: Float
            if (cellSpacing > 0) {
                lineStartX = pointX + cellWidth + (cellSpacing / 2)
                drawUnderline(canvas, lineStartX, pointY - underlineOffset, cellWidth * 3 / 10)
            } else {
                // 1.5 cell widths puts the separator start in the middle of a one-cell gap, e.g.
                // 150px for cellWidth 100.
                lineStartX = pointX + cellWidth + (cellWidth / 2)
                drawUnderline(canvas, lineStartX, pointY - underlineOffset, cellWidth * 3 / 10)
            }
            // Truncated to Int: 200px per step for cellWidth 100 without spacing.
            startX += if (cellSpacing > 0) (cellWidth + cellSpacing).toInt() else (cellWidth * 2).toInt()
            canvas.restore()
        }

    }

    /**
     * Draws a 5px inactiveColor dash half a text line above y, after clearing any cell gradient.
     * With underlineLength 0 the dash is length / 2, e.g. 15px for cellWidth 100.
     */
    fun drawUnderline(canvas: Canvas, x: Float, y: Float, length: Float) {
        if (showUnderline) {
            linePaint.strokeWidth = 5f
            linePaint.color = inactiveColor
            linePaint.shader = null
            val fm = paint.fontMetrics
            val lineHeight = fm.descent - fm.ascent + fm.leading
            if (underlineLength == 0f) {
                canvas.drawLine(
                    x,
                    y - lineHeight / 2,
                    x + length / 2,
                    y - lineHeight / 2,
                    linePaint
                )
            } else {
                canvas.drawLine(x, y - lineHeight / 2, x + underlineLength, y - lineHeight / 2, linePaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minWidth: Int
        val idealHeight: Int
        var preferredWidth = 80
        var preferredHeight = 80
        if (cellSpacing > 0) {
            // For 4 cells: 560px without spacing, 380px with spacing 20.
            preferredWidth = (preferredWidth * codeLength + (cellSpacing * (codeLength - 1))).toInt()
        } else {
            preferredWidth *= codeLength * 2 - 1
        }
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val fm = paint.fontMetrics
        val textHeight = fm.descent - fm.ascent + fm.leading
        preferredHeight = (textHeight + underlineOffset).toInt()
        // Modes other than EXACTLY get the preferred size plus padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            minWidth = preferredWidth + paddingLeft + paddingRight
            widthSize = minWidth
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            idealHeight = (preferredHeight + paddingTop + paddingBottom).toInt()
            heightSize = idealHeight
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Focused: cancel, hide the cursor and post again after 500 ms; not focused: only cancel.
     */
    fun restartCursorBlink() {
        if (this.isFocused) {
            if (cursorBlinkTask == null) {
                cursorBlinkTask = CursorBlinkRunnable(this, 20)
            }
            removeCallbacks(cursorBlinkTask)
            cursorOn = false
            postDelayed(cursorBlinkTask, 500)
        } else {
            cursorBlinkTask?.let {
                removeCallbacks(it)
            }
        }
    }

    fun moveCursorToEnd() {
        this.text?.let {
            // The resulting onSelectionChanged sees the selection already at the end and does not
            // call back.
            setSelection(this.text!!.length)
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val text = this.text
        if (text != null) {
            // Moves any selection that ends inside the text back to the end.
            if (selEnd != text.length) {
                moveCursorToEnd()
            }
        }
    }
}
