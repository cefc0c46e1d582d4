/*
 * Draws a one-time-code field as a row of codeLength cells on an AppCompatEditText, with each
 * typed character centred over its own cell line and painted in the wrong_code_color resource. The
 * constructor reads colours and sizes from styled attributes, then installs the selection
 * callback, text watcher and click listener. onMeasure sizes the row from codeLength and
 * cellSpacing, and onDraw lays out the cells from the measured width. onTextChanged,
 * onFocusChanged and onSelectionChanged keep the selection at the end of the text and restart the
 * cursor blink, whose visible state cursorOn is read by onDraw.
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

class OtpErrorView : AppCompatEditText {
    /**
     * Recomputed at the start of every onDraw from the current width, so between draws it holds
     * the last frame's value.
     */
    var cellWidth = 0f
    /**
     * restartCursorBlink resets this to false, so each restart begins with the drawn cursor
     * hidden.
     */
    var cursorOn = false
    /**
     * Created on the first focused restart and reused afterwards, so removeCallbacks always
     * targets the same posted instance.
     */
    var cursorBlinkTask: CursorBlinkRunnable? = null
    /**
     * Both stroke widths are scaled by density in the constructor; focusedStrokeWidth ends at
     * twice normalStrokeWidth, e.g. 3px and 6px at density 3.
     */
    var normalStrokeWidth = 1f
    var focusedStrokeWidth = 2f
    var underlineOffset = 10f

    var gradientEndColor = Color.GRAY
    var gradientStartColor = Color.GRAY
    var inactiveColor = Color.GRAY
    /**
     * Cell lines and separators change this paint's stroke, colour and shader for each cell, which
     * leaves the text paint for glyphs and the cursor.
     */
    val linePaint: Paint

    var codeLength = 4
    /**
     * Zero means the separator length is taken from the cell width in drawUnderline.
     */
    val underlineLength: Float
    /**
     * A value of zero or less selects the layout where each gap between cells is one cell wide.
     */
    val cellSpacing: Float
    var showUnderline = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // normalStrokeWidth must be scaled before the next line multiplies by it and before
        // linePaint copies its stroke.
        normalStrokeWidth = 1 * context.resources.displayMetrics.density
        focusedStrokeWidth *= normalStrokeWidth
        // linePaint starts as a copy of the view's text paint, so it inherits that paint's current
        // settings.
        linePaint = Paint(paint)
        linePaint.strokeWidth = normalStrokeWidth

        val theme = context.theme
        val typedArray = theme.obtainStyledAttributes(attrs, AttributeIds.themeAttrs, defaultInt, 0)
        // Raw indices into AttributeIds.themeAttrs
        gradientStartColor = typedArray.getInt(5, Color.RED)
        gradientEndColor = typedArray.getInt(4, Color.RED)
        inactiveColor = typedArray.getInt(0, Color.GRAY)
        // codeLength fixes how many cells onMeasure reserves and onDraw draws.
        codeLength = typedArray.getInt(3, 4)
        underlineLength = typedArray.getFloat(1, 0F)
        cellSpacing = typedArray.getFloat(7, 0F)
        showUnderline = typedArray.getBoolean(6, true)
        // All reads must come before recycle, since the typed array must not be used afterwards.
        typedArray.recycle()

        // Resource id 0 removes the background, so only what onDraw paints is visible.
        setBackgroundResource(defaultInt)
        underlineOffset = 10 * context.resources.displayMetrics.density
        attrs.getAttributeIntValue(
            "http://schemas.android.com/apk/res/android",
            "maxLength",
            4
        )
        // Goes through super because this class's own override throws.
        super.setCustomSelectionActionModeCallback(NoSelectionActionModeCallback(0))
        addTextChangedListener(OtpTextWatcher(this, 4))
        super.setOnClickListener(ClickListener(this, 26))
        // The system cursor is hidden; onDraw draws its own cursor instead.
        super.setCursorVisible(false)
        setTextIsSelectable(false)
    }

    companion object {
        const val defaultInt = 0
    }

    /**
     * Throwing stops callers from replacing the callback installed in the constructor.
     */
    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        throw RuntimeException("setCustomSelectionActionModeCallback() not supported.")
    }

    /**
     * Appending "3" to "12" gives start 2 and length 3, so the cursor is moved; deleting the last
     * digit of "123" gives start 2 and length 2, so it is not.
     */
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (start != text.length) {
            moveCursorToEnd()
        }
        restartCursorBlink()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Only gaining focus moves the cursor and restarts the blink here.
        if (gainFocus) {
            moveCursorToEnd()
            restartCursorBlink()
        }
    }

    /**
     * The listener is only stored in clickListener; super is not called, so the view keeps the
     * ClickListener set in the constructor.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        // Redraws after the touch listener is registered.
        invalidate()
    }

    var clickListener: OnClickListener? = null

    override fun onDraw(canvas: Canvas) {
        // With no spacing, a 700px row of 4 cells is split into 7 equal slots, giving cells 100px
        // wide; with spacing 20 the width is (700 - 60) / 4 = 160.
        if (cellSpacing <= 0) {
            cellWidth = (width - paddingLeft - paddingRight) / (codeLength * 2 - 1).toFloat()
        } else {
            cellWidth = (width - paddingLeft - paddingRight - cellSpacing * (codeLength - 1)) / codeLength
        }
        // startX is an Int, so each step below truncates to whole pixels.
        var startX = paddingLeft
        val bottom = height
        val text = this.text!!
        val textLength = text.length
        val textWidths = FloatArray(textLength)
        paint.color = context.resolveColor(R.color.wrong_code_color)
        paint.getTextWidths(text, 0, textLength, textWidths)
        val fm = paint.fontMetrics
        // One line of text height, used to place both the glyph baseline and the cursor.
        val textHeight = fm.descent - fm.ascent + fm.leading
        for (i in 0 until codeLength) {
            canvas.save()
            // Blinking cursor in the first empty cell
            if (i == textLength) {
                // The cursor sits at the cell's horizontal centre and runs one text line up from
                // underlineOffset above the bottom; once textLength reaches codeLength no cell
                // matches, so no cursor is drawn.
                val cursorStartX = (startX + (cellWidth) / 2).toFloat()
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
            // Filled cells and the first cell always get the gradient line; with "12" typed into 4
            // cells, cells 0 and 1 do, and with empty text only cell 0.
            if (isFinalState || i == 0) {
                linePaint.strokeWidth = focusedStrokeWidth
                linePaint.color = Color.BLACK
                // A new gradient is built at each cell's x, so every cell shows the full
                // start-to-end colour range.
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
                // Unfilled cells after the first still get a line, but it is drawn transparent.
                linePaint.color = context.resolveColor(R.color.transparent)
            }
            canvas.drawLine(pointX, pointY, pointX + cellWidth, pointY, linePaint)
            // textWidths is non-empty here because i < text.length. Every glyph is centred using
            // its own width.
            if (text.length > i) {
                // The baseline sits underlineOffset plus a quarter of the text height above the
                // bottom.
                canvas.drawText(
                    text,
                    i,
                    i + 1,
                    pointX + cellWidth / 2 - textWidths[i] / 2,
                    pointY - underlineOffset - textHeight / 4,
                    paint
                )
            }
            // No separator after the last cell
            if (i + 1 > codeLength - 1) {
                canvas.restore()
                continue
            }
            val lineStartX: Float
            if (cellSpacing > 0) {
                // The separator starts mid-gap: with cellWidth 160 and spacing 20 it starts 170px
                // past the cell's left edge.
                lineStartX = pointX + cellWidth + (cellSpacing / 2)
                drawUnderline(
                    canvas,
                    lineStartX,
                    pointY - underlineOffset,
                    cellWidth * 3 / 10
                )
            } else {
                // With no spacing the gap is one cell wide, so 1.5 cell widths puts the start in
                // the gap's middle, e.g. 150px for cellWidth 100.
                lineStartX = pointX + cellWidth + (cellWidth / 2)
                drawUnderline(
                    canvas,
                    lineStartX,
                    pointY - underlineOffset,
                    cellWidth * 3 / 10
                )
            }
            // Advances past one cell and its gap: 200px for cellWidth 100 without spacing, 180px
            // for 160 plus 20 spacing.
            startX += if (cellSpacing > 0) (cellWidth + cellSpacing).toInt() else (cellWidth * 2).toInt()
            canvas.restore()
        }

    }

    /**
     * Draws a 5px inactiveColor dash half a text line above y; the shader is cleared because
     * linePaint may still hold the last cell's gradient. With underlineLength 0 and cellWidth 100,
     * length is 30 and the dash is 15px long.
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
            // With no spacing, 4 cells need 80 * 7 = 560px; with spacing 20 they need 320 + 60 =
            // 380px.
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
        // The height is one text line plus underlineOffset, replacing the starting value of 80.
        preferredHeight = (textHeight + underlineOffset).toInt()
        // Any mode other than EXACTLY gets the preferred size plus padding.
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

    fun restartCursorBlink() {
        if (this.isFocused) {
            // Focused: cancel any pending run, hide the cursor, then post again after 500 ms. Not
            // focused: only cancel.
            if (cursorBlinkTask == null) {
                cursorBlinkTask = CursorBlinkRunnable(this, 19)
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
            // setSelection calls back into onSelectionChanged, which then sees selEnd equal to the
            // length and does not call here again.
            setSelection(this.text!!.length)
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val text = this.text
        if (text != null) {
            // Any selection ending elsewhere is moved back to the end, so the caret never sits
            // inside the code.
            if (selEnd != text.length) {
                moveCursorToEnd()
            }
        }
    }
}
