package com.brirafen.app.ui.verification

import A.VerificationSession
import B.ViewModelLazy
import P.DatePickedListener
import app.ui.adapter.DispatchTask
import app.verification.ui.ActivityViewModelStoreProvider
import app.verification.ui.GestureCaptureClickListener
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.android.material.imageview.ShapeableImageView
import i8.ImageLoader
import j0.PermissionChecker
import l0.ColorCache
import m2.ProgressViewHolder
import r3.NavHelper
import v0.InsetsControllerApi30
import v0.InsetsControllerApi35
import v0.PromptListener

class GetGestureVerifiedFragment : Fragment(R.layout.fragment_get_gesture_verified) {
    var binding: ViewModelLazy? = null
    var session: VerificationSession? = null
    val homeViewModelLazy = ViewModelLazy(
        HomeViewModel::class,
        ActivityViewModelStoreProvider(this, 0),
        ActivityViewModelStoreProvider(this, 2),
        ActivityViewModelStoreProvider(this, 1)
    )

    override fun onDestroyView() {
        super.onDestroyView()

        val window = requireActivity().window
        // Requires binding set by onViewCreated; if it is null, the !! throws.
        val root = binding!!.rootView as ConstraintLayout
        val viewHolder = ProgressViewHolder(root)
        // API 35 and up, API 30 to 34, and below 30 each use a different controller for the same
        // status bar icon setting.
        val sdkInt = Build.VERSION.SDK_INT
        // Status bar icons follow the light background again
        (if (sdkInt >= 35) InsetsControllerApi35(window, viewHolder)
        else if (sdkInt >= 30) InsetsControllerApi30(window, viewHolder)
        else PromptListener(window, viewHolder)).setLightStatusBars(true)
        val window2 = requireActivity().window
        val colorCache = ColorCache.cache
        window2.statusBarColor = resources.getColor(R.color.white, null)
        // Cleared last because the status bar restore above reads rootView through binding.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        // onResume follows onViewCreated, so binding is normally set here; if it is null, the !!
        // throws.
        val root = binding!!.rootView as ConstraintLayout
        val viewHolder = ProgressViewHolder(root)
        val sdkInt = Build.VERSION.SDK_INT
        // Light status bar icons on the black camera background
        (if (sdkInt >= 35) InsetsControllerApi35(window, viewHolder)
        else if (sdkInt >= 30) InsetsControllerApi30(window, viewHolder)
        else PromptListener(window, viewHolder)).setLightStatusBars(false)
        val window2 = requireActivity().window
        val colorCache = ColorCache.cache
        // Paired with onDestroyView, which sets the status bar back to white when the view goes
        // away.
        window2.statusBarColor = resources.getColor(R.color.black, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // id always holds the view being looked up, so if a lookup returns null, the exception
        // below names the first missing view.
        var id = R.id.camera_preview
        val cameraPreview = android.support.v4.media.session.b_2.e(view, R.id.camera_preview) as PreviewView?
        if (cameraPreview != null) {
            id = R.id.cancel_button
            val cancelButton = android.support.v4.media.session.b_2.e(view, R.id.cancel_button) as ImageView?
            if (cancelButton != null) {
                id = R.id.capture_button
                val captureButton = android.support.v4.media.session.b_2.e(view, R.id.capture_button) as ImageView?
                if (captureButton != null) {
                    id = R.id.gesture_avatar
                    val gestureAvatar =
                        android.support.v4.media.session.b_2.e(view, R.id.gesture_avatar) as ShapeableImageView?
                    if (gestureAvatar != null) {
                        id = R.id.layoutCaptured
                        // layoutCaptured is only checked for presence and is not passed into the
                        // binding.
                        if ((android.support.v4.media.session.b_2.e(view, R.id.layoutCaptured) as ConstraintLayout?) != null) {
                            // Built only after all five lookups succeed, so the views read back
                            // from it below are present.
                            binding = ViewModelLazy(
                                view as ConstraintLayout,
                                cameraPreview,
                                cancelButton,
                                captureButton,
                                gestureAvatar,
                                4
                            )
                            NavHelper.attach(this)
                            val boundViews = binding!!
                            val request = ImageLoader.get()
                                .load((homeViewModelLazy.value as HomeViewModel).imageUploadUrl)
                            request.noFade = true
                            request.setCircleCorners()
                            request.setPlaceholderDrawable(R.drawable.gesture_image_background_10_radius)
                            request.into(boundViews.avatarView as ShapeableImageView, null)
                            (binding!!.cancelView as ImageView).setOnClickListener(GestureCaptureClickListener(this, 0))

                            val providerInstance = DatePickedListener.instance
                            val context = requireContext()
                            val providerFuture = com.bumptech.glide.c_2.e(context)
                            val cameraProvider = providerFuture.get() as DatePickedListener
                            // Set up the camera once the provider is ready, on the main thread
                            providerFuture.addListener(
                                DispatchTask(17, this, cameraProvider),
                                PermissionChecker.getMainExecutor(requireContext())
                            )
                            (binding!!.captureView as ImageView).setOnClickListener(GestureCaptureClickListener(this, 1))
                            // super.onViewCreated runs only when every required view was found;
                            // otherwise the method throws instead.
                            super.onViewCreated(view, savedInstanceState)
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
