package app.ui.adapter

import android.graphics.drawable.Drawable

/**
 * Both callbacks are empty, so the outcome of the load is ignored.
 */
class ImageLoadListener : y2.e_2<Drawable> {
    override fun a(target: z2.c_2) {
    }

    override fun b(
        resource: Drawable,
        model: Any,
        dataSource: g2.a_2
    ) {
    }
}
