/*
 * A Picasso transformation whose key() includes the border width, so borders of different widths
 * never share a cached bitmap.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that frames an avatar with a 2 dp white border.
 */
class AvatarBorderTransform(context: Context) : Transformation {
    /**
     * The border is two dp in whole pixels. At a density of 2.75 that gives 5.5, truncated to 5.
     */
    private val border = (2 * context.resources.displayMetrics.density).toInt()

    override fun transform(source: Bitmap): Bitmap {
        // The output is larger by one border on each side. With a border of 5, a 100×100 source
        // becomes 110×110.
        val output = Bitmap.createBitmap(source.width + 2 * border, source.height + 2 * border, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // The white fill shows only around the edges, where the source bitmap does not cover it.
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(source, border.toFloat(), border.toFloat(), Paint(Paint.FILTER_BITMAP_FLAG))
        // Picasso expects the source to be recycled when a new bitmap is returned.
        if (output != source) source.recycle()
        return output
    }

    override fun key(): String = "avatarBorder(width=$border)"
}
