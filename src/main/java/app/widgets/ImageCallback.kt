package app.widgets

import android.util.Log
import com.squareup.picasso.Callback

/** Result of a Picasso image load into a view; a failed load is logged with its kind. */
class ImageCallback(private val kind: Int) : Callback {

    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        Log.w("ImageCallback", "image load $kind failed", e)
    }
}
