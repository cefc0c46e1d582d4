/*
 * Shows a grid of image Uris, each cell a square a quarter of the screen wide, loaded with Glide
 * and marked according to the adapter's selection state. selectedImages keeps the chosen Uris in
 * the order they were added, and selectedPosition names the one row that gets a shade overlay.
 * onBindViewHolder reads both on every bind, so any change to them must be followed by an adapter
 * notify before rows redraw. Each bind attaches new ImageClickListener instances that receive this
 * adapter, the holder and the Uri. onCreateViewHolder builds the ComponentContainer from looked-up
 * child views and fails fast if one is absent.
 */
package app.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.multiimage.ImageSelectionCallback
import com.brirafen.app.R
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import app.ui.binding.ComponentContainer

class ImageSelectionAdapter(
    val images: ArrayList<Uri>,
    val context: Context,
    val selectionLimit: Int,
    val multiSelect: Boolean,
    val onImageSelected: ImageSelectionCallback,
    val removeSelectedImage: ImageSelectionCallback
) : RecyclerView.Adapter<ImageSelectionHolder>() {

    /**
     * The set keeps insertion order and holds no duplicates, so a Uri's index here plus one is its
     * badge number. With a, b and c selected in that order, c shows 3.
     */
    val selectedImages = linkedSetOf<Uri>()
    /**
     * -1 shades no row, because by the shade check a bound row's position has already indexed
     * images and is zero or more.
     */
    var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageSelectionHolder, position: Int) {
        val imageSelectionHolder = holder
        // The holder's own adapter position is used here rather than the position argument, and it
        // is what indexes images.
        val adapterPosition = imageSelectionHolder.bindingAdapterPosition
        val image = images[adapterPosition]

        // Set a fixed size for each view
        val marginInDp = 0
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Integer division: on a 1080-pixel-wide screen each cell is 270 by 270 pixels, four to a
        // row.
        val viewSize = (screenWidth / 4) - (2 * marginInDp)

        // Resize the layout
        val layoutParams =
            imageSelectionHolder.binding.root.layoutParams ?: ViewGroup.LayoutParams(
                viewSize,
                viewSize
            )
        // The row is inflated without a parent, so its root may have no layout params. The
        // fallback covers that case, and the size is then forced in either case.
        layoutParams.width = viewSize
        layoutParams.height = viewSize
        imageSelectionHolder.binding.root.layoutParams = layoutParams

        Glide.with(holder.itemView.context)
            .load(image)
            .into(imageSelectionHolder.binding.imageView)

        // Check if the image is selected to update the check mark
        val isSelected = selectedImages.contains(image)
        val selectedIcon = imageSelectionHolder.binding.selectedIcon
        val selectedProfileIcon =  imageSelectionHolder.binding.selectedIconEditProfile
        val unSelectedIcon = imageSelectionHolder.binding.unSelectedIcon
        val shadeView = imageSelectionHolder.binding.shadeView
        // Multi-select shows the selection order as text in the badge. Single-select hides the
        // badge and shows the profile check icon. An unselected row shows only the empty marker.
        if (isSelected) {
            selectedIcon.visibility = View.VISIBLE
            if (multiSelect) {
                selectedIcon.visibility = View.VISIBLE
                selectedProfileIcon.visibility = View.GONE
                // indexOf is zero-based, so the first Uri selected displays 1.
                selectedIcon.text = selectedImages.indexOf(image).plus(1).toString()
            } else {
                selectedIcon.visibility = View.GONE
                selectedProfileIcon.visibility = View.VISIBLE
            }
            unSelectedIcon.visibility = View.GONE
        } else {
            selectedIcon.visibility = View.GONE
            selectedProfileIcon.visibility = View.GONE
            unSelectedIcon.visibility = View.VISIBLE
        }

        // Only the row at selectedPosition is shaded. Every other row clears the shade, so a
        // recycled view never keeps an old overlay.
        if (selectedPosition == imageSelectionHolder.bindingAdapterPosition) {
            shadeView.visibility = View.VISIBLE
        } else {
            shadeView.visibility = View.GONE
        }

        // The listeners are replaced on each bind, so a recycled view reports the Uri it now
        // shows. The badge gets its own listener, with the Uri and holder arguments in the other
        // order.
        imageSelectionHolder.itemView.setOnClickListener(ImageClickListener(this, imageSelectionHolder, image))
        selectedIcon.setOnClickListener(ImageClickListener(this, image, imageSelectionHolder))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSelectionHolder {
        // Passing null as the parent drops the root's XML layout params, which is why
        // onBindViewHolder supplies its own.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_selection, null, false)
        // Looks up each child view in turn; the first one that is missing is reported
        var missingId = R.id.imageView
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView?
        if (imageView != null) {
            missingId = R.id.selectedIcon
            val selectedIcon = ViewBindings.findChildViewById<View>(view, R.id.selectedIcon) as TextView?
            if (selectedIcon != null) {
                missingId = R.id.selectedIcon_edit_profile
                val selectedIconEditProfile = ViewBindings.findChildViewById<View>(view, R.id.selectedIcon_edit_profile) as ImageView?
                if (selectedIconEditProfile != null) {
                    missingId = R.id.shadeView
                    val shadeView = ViewBindings.findChildViewById<View>(view, R.id.shadeView)
                    if (shadeView != null) {
                        missingId = R.id.unSelectedIcon
                        val unSelectedIcon = ViewBindings.findChildViewById<View>(view, R.id.unSelectedIcon) as ImageView?
                        if (unSelectedIcon != null) {
                            // Reached only when all five children are found. The root must be a
                            // RelativeLayout, or the cast throws ClassCastException.
                            return ImageSelectionHolder(
                                ComponentContainer(
                                    view as RelativeLayout,
                                    imageView,
                                    selectedIcon,
                                    selectedIconEditProfile,
                                    shadeView,
                                    unSelectedIcon,
                                    4
                                )
                            )
                        }
                    }
                }
            }
        }
        // missingId holds the id whose lookup failed. For example, if selectedIcon_edit_profile is
        // absent, its resource name appears in the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

}
