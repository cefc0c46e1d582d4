// Stand-in for the image loader's load-into-target callback (Picasso Target), in the form the merged ProfileEventHandler implements it.
package images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** A Picasso target that is told when the image is loaded, failed or about to load. */
interface ImageLoadCallback : Target {
    fun onSuccess()
    fun logPopupError(it: Exception)
    fun onReady()

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) = onSuccess()
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = logPopupError(e ?: Exception("image load failed"))
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = onReady()
}
