package com.brirafen.app.databinding

import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/**
 * Binding of fragment_get_gesture_verified: the camera preview, the pose to copy (avatarView) and
 * the cancel and capture buttons. variant is kept as given.
 */
class FragmentGetGestureVerifiedBinding(
    val rootView: ConstraintLayout,
    val cameraPreview: PreviewView,
    val cancelView: ImageView,
    val captureView: ImageView,
    val avatarView: ShapeableImageView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
