// Stand-in for nocropper's CropperView (com.fenchtose:nocropper, not on Maven Central): a square
// image cropper; only the members the app calls.
package com.fenchtose.nocropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Shows one bitmap that the user can drag and pinch inside the view; croppedBitmap returns the
 * part of the bitmap the view currently shows.
 */
class CropperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The image view inside the cropper (nocropper's CropperImageView). */
    @JvmField
    val a: CropperImageView = CropperImageView(context)

    init {
        addView(a, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        a.setBitmap(bitmap)
    }

    /** The visible part of the image, or a result with a null bitmap when nothing is shown. */
    val croppedBitmap: BitmapResult
        get() = BitmapResult(a.crop())

    /** Result of a crop: the cropped bitmap, null when there was nothing to crop. */
    class BitmapResult(val bitmap: Bitmap?)

    /** The image view that holds the bitmap and the matrix the gestures change. */
    class CropperImageView(context: Context) : ImageView(context) {
        private var bitmap: Bitmap? = null
        private val values = FloatArray(9)

        private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val matrix = Matrix(imageMatrix)
                matrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
                imageMatrix = matrix
                return true
            }
        })

        private val dragDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val matrix = Matrix(imageMatrix)
                matrix.postTranslate(-distanceX, -distanceY)
                imageMatrix = matrix
                return true
            }
        })

        init {
            scaleType = ScaleType.MATRIX
        }

        fun setBitmap(bitmap: Bitmap?) {
            this.bitmap = bitmap
            setImageBitmap(bitmap)
            post { fitToCenter() }
        }

        /** Scales the bitmap to cover the view and centres it. */
        fun fitToCenter() {
            val b = bitmap ?: return
            if (width == 0 || height == 0) return
            val scale = maxOf(width / b.width.toFloat(), height / b.height.toFloat())
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            matrix.postTranslate((width - b.width * scale) / 2f, (height - b.height * scale) / 2f)
            imageMatrix = matrix
        }

        /** Value index of the given matrix (Matrix.MSCALE_X, MTRANS_X, ...). */
        fun f(matrix: Matrix, index: Int): Float {
            matrix.getValues(values)
            return values[index]
        }

        /**
         * Moves the image from its current translation and scale (fromX, fromY, fromScale) to
         * the given ones (toX, toY, toScale).
         */
        fun d(fromX: Float, toX: Float, fromY: Float, toY: Float, fromScale: Float, toScale: Float) {
            val matrix = Matrix(imageMatrix)
            matrix.postTranslate(-fromX, -fromY)
            if (fromScale != 0f) matrix.postScale(toScale / fromScale, toScale / fromScale)
            matrix.postTranslate(toX, toY)
            imageMatrix = matrix
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            scaleDetector.onTouchEvent(event)
            dragDetector.onTouchEvent(event)
            return true
        }

        /** Maps the view's bounds back onto the bitmap and copies that part. */
        fun crop(): Bitmap? {
            val b = bitmap ?: return null
            val inverse = Matrix()
            if (!imageMatrix.invert(inverse)) return null
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            inverse.mapRect(rect)
            val left = rect.left.coerceIn(0f, b.width.toFloat()).toInt()
            val top = rect.top.coerceIn(0f, b.height.toFloat()).toInt()
            val right = rect.right.coerceIn(0f, b.width.toFloat()).toInt()
            val bottom = rect.bottom.coerceIn(0f, b.height.toFloat()).toInt()
            if (right <= left || bottom <= top) return null
            return Bitmap.createBitmap(b, left, top, right - left, bottom - top)
        }
    }
}
