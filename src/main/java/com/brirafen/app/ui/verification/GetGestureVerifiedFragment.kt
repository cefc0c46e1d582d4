package com.brirafen.app.ui.verification

import androidx.camera.core.ImageCapture
import androidx.lifecycle.ViewModelLazy
import androidx.camera.lifecycle.ProcessCameraProvider
import com.brirafen.app.databinding.FragmentGetGestureVerifiedBinding
import app.chat.RoundedTransformation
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
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.fragment.NavHostFragment

class GetGestureVerifiedFragment : Fragment(R.layout.fragment_get_gesture_verified) {
    /**
     * Set only in onViewCreated, after every required child view is found, and cleared in
     * onDestroyView, so it is non-null only while the view exists.
     */
    var binding: FragmentGetGestureVerifiedBinding? = null
    var session: ImageCapture? = null
    /**
     * Resolves HomeViewModel on first access to value and reuses it afterwards; ViewModelLazy
     * takes the store, factory and extras producers in that order, so the providers with 0, 2 and
     * 1 fill those roles.
     */
    val homeViewModelLazy = ViewModelLazy(
        HomeViewModel::class,
        ActivityViewModelStoreProvider(this, 0),
        ActivityViewModelStoreProvider(this, 2),
        ActivityViewModelStoreProvider(this, 1)
    )

    /**
     * Reads binding before clearing it, because the binding!! below would throw if binding were
     * already null.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        val window = requireActivity().window
        val root = binding!!.rootView as ConstraintLayout
        // The insets controller picks its implementation by API level.
        // Status bar icons follow the light background again
        WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = true
        val window2 = requireActivity().window
        // Restores the white status bar that onResume replaced with black.
        window2.statusBarColor = resources.getColor(R.color.white, null)
        binding = null
    }

    /**
     * Runs each time the fragment resumes, so the black status bar is reapplied after returning
     * from another screen; binding!! relies on onViewCreated having completed without throwing.
     */
    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        val root = binding!!.rootView as ConstraintLayout
        // Light status bar icons on the black camera background
        WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = false
        val window2 = requireActivity().window
        window2.statusBarColor = resources.getColor(R.color.black, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Holds the ID of the last view looked up, so the exception at the end names the first
        // missing view; for example, if capture_button is absent, id is R.id.capture_button when
        // the lookups stop.
        var id = R.id.camera_preview
        val cameraPreview = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.camera_preview) as PreviewView?
        if (cameraPreview != null) {
            id = R.id.cancel_button
            val cancelButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.cancel_button) as ImageView?
            if (cancelButton != null) {
                id = R.id.capture_button
                val captureButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.capture_button) as ImageView?
                if (captureButton != null) {
                    id = R.id.gesture_avatar
                    val gestureAvatar =
                        androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.gesture_avatar) as ShapeableImageView?
                    if (gestureAvatar != null) {
                        id = R.id.layoutCaptured
                        // The layoutCaptured view is only checked for presence and is not passed
                        // into the binding.
                        if ((androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.layoutCaptured) as ConstraintLayout?) != null) {
                            binding = FragmentGetGestureVerifiedBinding(
                                view as ConstraintLayout,
                                cameraPreview,
                                cancelButton,
                                captureButton,
                                gestureAvatar,
                                4
                            )
                            // The returned controller is discarded; the call throws if no
                            // NavController is found for this fragment, so it fails before any
                            // camera setup.
                            NavHostFragment.findNavController(this)
                            val boundViews = binding!!
                            // The placeholder drawable shows until the pose image at the view
                            // model's gesturePoseUrl loads, and noFade makes the image appear
                            // without a fade-in.
                            val request = Picasso.get()
                                .load((homeViewModelLazy.value as HomeViewModel).gesturePoseUrl)
                            request.noFade()
                            request.transform(RoundedTransformation(Int.MAX_VALUE))
                            request.placeholder(R.drawable.gesture_image_background_10_radius)
                            request.into(boundViews.avatarView as ShapeableImageView, null)
                            (binding!!.cancelView as ImageView).setOnClickListener(GestureCaptureClickListener(this, 0))

                            val context = requireContext()
                            // The provider arrives asynchronously as a future, so camera work
                            // waits for the listener below.
                            val providerFuture = ProcessCameraProvider.getInstance(context)
                            // Set up the camera once the provider is ready, on the main thread
                            providerFuture.addListener(
                                {
                                    // The listener runs only after the future completes, so get()
                                    // returns without waiting, though it throws if obtaining the
                                    // provider failed.
                                    val cameraProvider = providerFuture.get() as ProcessCameraProvider
                                    DispatchTask(17, this, cameraProvider).run()
                                },
                                ContextCompat.getMainExecutor(requireContext())
                            )
                            (binding!!.captureView as ImageView).setOnClickListener(GestureCaptureClickListener(this, 1))
                            // Reached only when all required views were found; any missing view
                            // skips this and throws instead.
                            super.onViewCreated(view, savedInstanceState)
                            return
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its resource name so the error message reads as a view name
        // rather than a number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
