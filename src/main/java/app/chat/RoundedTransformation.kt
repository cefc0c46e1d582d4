/*
 * Picasso passes each loaded bitmap to transform and caches the result under key(), so images
 * rounded with different radii are cached separately.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** Rounds the corners of a loaded image with the given radius in pixels. */
class RoundedTransformation(private val radius: Int) : Transformation {

    /**
     * Builds a same-size ARGB_8888 bitmap and fills only a rounded rectangle with a shader that
     * samples the source. The corners outside the curve stay transparent.
     */
    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(output).drawRoundRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            radius.toFloat(), radius.toFloat(), paint
        )
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (output != source) source.recycle()
        return output
    }

    /**
     * With a radius of 8 the key is "rounded(radius=8)", so a radius of 16 gets its own cache
     * entry.
     */
    override fun key(): String = "rounded(radius=$radius)"
}
