/*
 * Runs a pose-verification screen: it loads a reference pose image from the shared HomeViewModel
 * and, if that view model already holds a captured photo file, switches the same layout into a
 * "confirm your photo" state showing that file. Button clicks, the upload-result observer, the
 * picker result and the timeout are handed to small helper objects that receive this fragment and
 * an integer code. The binding lives only between onViewCreated and onDestroyView, and
 * onDestroyView also clears the stored photo file and any pending timeout. showVerificationFailed
 * replaces the screen with an out-of-tries state, and navigateToGestureVerified moves on only
 * while canNavigate is true.
 */
package com.brirafen.app.ui.verification

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.ProfileHeaderBinding
import app.callbacks.PickerResultContract
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.chat.RoundedTransformation
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.SelfieVerifyDialogViewModel
import com.google.android.material.imageview.ShapeableImageView
import app.ui.dialog.GenericBottomDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.squareup.picasso.Picasso
import app.login.otp.CallbackLambda
import app.functions.NavAction
import androidx.navigation.NavController
import app.callbacks.ObserverFunctionAdapter
import app.verification.ui.TimeoutRunnable
import app.verification.ui.VerificationClickListener
import app.verification.ui.VerificationFragmentArgs
import app.verification.ui.VerificationResultCallback

class VerificationFragment : Fragment(R.layout.verification_fragment) {

    /** As the Hilt base of an entry-point fragment does: view models come from the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
    /**
     * Scoped to the host activity, so the photo file, pose URL and blocked message set elsewhere
     * in that activity are visible here.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment alone, unlike homeViewModel.
     */
    val selfieViewModel: SelfieVerifyDialogViewModel by viewModels()
    /**
     * Non-null only between onViewCreated and onDestroyView; the methods that use binding!! must
     * run inside that window or they throw.
     */
    var binding : ProfileHeaderBinding? = null
    val args: VerificationFragmentArgs by navArgs()
    /**
     * Re-read from the navigation arguments each time the view is created.
     */
    var isRetakeMode: Boolean = false
    var photoState : GenericBottomDialog? = null
    var dataStore : DataStore? = null
    var imageLoader : EventLogger? = null
    var isCameraActive : Boolean = false
    // Set by the permission result (app/dispatch/CallbackDispatcher) once the camera may be used.
    var permissionsGranted : Boolean = false
    var activityResultLauncher : ActivityResultLauncher<Any?>? = null
    lateinit var navController: NavController
    /**
     * From API 33 (TIRAMISU) image reads need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE;
     * CAMERA is requested on every version.
     */
    val requiredPermissions = if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            arrayListOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES
            )
        }else{
            arrayListOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    override fun onDestroyView() {
        // Clearing uploadFileAndRetake means that the next time this view is built it shows the
        // start state unless a new photo has been stored. Removing runnable stops a pending post
        // from running after binding is null.
        super.onDestroyView()
        binding = null
        homeViewModel.uploadFileAndRetake = null
        mainHandler.removeCallbacks(runnable)
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        binding = ProfileHeaderBinding.bind(view)
        // A non-null local copy shadows the field for the rest of this method.
        val binding = binding!!
        navController = NavHostFragment.findNavController(this)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added on each onViewCreated.
        homeViewModel.uploadFileSuccessObserver.observe(viewLifecycleOwner, ObserverFunctionAdapter(VerificationResultCallback(this, 0), 3))
        isRetakeMode = args.isRetakeMode
        binding.backButton.setOnClickListener(VerificationClickListener(this , 5))
        activityResultLauncher = registerForActivityResult(PickerResultContract(3), CallbackLambda(this, 10))
        // The sheet the permission gate shows when a permission is refused.
        photoState = photoState ?: GenericBottomDialog()
        val shapeableImageView : ShapeableImageView = binding.shapeableImage2
        // fit() plus centerCrop() scales the reference image to fill shapeableImage2's bounds; the
        // placeholder is shown until loading completes.
        Picasso.get().load(homeViewModel.gesturePoseUrl).also {
            it.fit()
            it.centerCrop()
            it.placeholder(R.drawable.gesture_image_background_10_radius)
            it.into(shapeableImageView, null)
        }
        // Hidden by default; only the confirm branch below makes it visible.
        binding.linearLayout.visibility = View.GONE

        // A photo was taken: show it for confirmation before submitting
        if(homeViewModel.uploadFileAndRetake != null && homeViewModel.uploadFileAndRetake != null){
            val shapeableImageView : ShapeableImageView = binding.shapeableImage1
            Picasso.get().load(homeViewModel.gesturePoseUrl).also {
                it.fit()
                it.centerCrop()
                it.placeholder(R.drawable.gesture_image_background_10_radius)
                it.into(shapeableImageView, null)
            }
            binding.linearLayout.visibility = View.VISIBLE
            binding.constraintLayout2.visibility = View.GONE
            binding.shapeableImage1.visibility = View.VISIBLE
            binding.constraintLayout3.visibility = View.VISIBLE
            binding.bottomLayout.startGest.visibility = View.GONE
            binding.textView1.text = "Happy with your photo?"
            binding.textView2.visibility = View.GONE
            // shapeableImage3 shows the local photo file, while shapeableImage1 and
            // shapeableImage2 show the image from gesturePoseUrl.
            Picasso.get().load(Uri.fromFile(homeViewModel.uploadFileAndRetake!!)).also {
                it.transform(RoundedTransformation(ProfileUtils.dpToPx(requireContext(), 10)))
                it.fit()
                it.centerCrop()
                it.placeholder(R.drawable.gesture_image_background_10_radius)
                it.into(binding.shapeableImage3,null)
            }
            binding.guidelines.layout.visibility = View.VISIBLE
            binding.guidelines.point1Container.visibility = View.VISIBLE
            binding.guidelines.point2Container.visibility = View.VISIBLE
            binding.guidelines.point1.text = "Your face must be clearly visible"
            binding.guidelines.point2.text = "You must be copying the pose exactly"
            // In the confirm state only containerStart is shown in the bottom layout; plsWait,
            // containerBig and containerEnd stay hidden.
            binding.bottomLayout.clLayout.visibility = View.VISIBLE
            binding.bottomLayout.plsWait.visibility = View.GONE
            binding.bottomLayout.containerBig.visibility = View.GONE
            binding.bottomLayout.containerStart.visibility = View.VISIBLE
            binding.bottomLayout.containerEnd.visibility = View.GONE
            binding.bottomLayout.startVerification.setOnClickListener(VerificationClickListener(this , 3))
            System.out.println(homeViewModel.uploadFileAndRetake)

            binding.bottomLayout.okay.setOnClickListener(VerificationClickListener(this , 4))
        }
        // Set on both paths, although the confirm branch hides startGest.
        binding.bottomLayout.startGest.setOnClickListener(VerificationClickListener(this , 2))
    }
    /**
     * Posts to the main thread; runnable is removed from this handler in onDestroyView.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val runnable = TimeoutRunnable(this, 18)
    /**
     * Starts at 3 for each new fragment instance.
     */
    var remainingAttempts : Int = 3

    /**
     * navController is lateinit and set in onViewCreated, so calling this earlier throws
     * UninitializedPropertyAccessException. While canNavigate is false, this method does nothing.
     */
    fun navigateToGestureVerified(){
        if(canNavigate){
            val action = NavAction(
                R.id.start_get_gesture_verified
            )
            navController.navigate(action)
        }
    }
    var canNavigate : Boolean = true
    /**
     * Requires a live view: binding!! throws if this runs before onViewCreated or after
     * onDestroyView. The blocked message comes from homeViewModel. Hiding the back button and all
     * three start, big and end containers leaves only plsWait and start2 as ways forward.
     */
    fun showVerificationFailed() {
        val binding = binding!!
        binding.textView2.visibility = View.VISIBLE
        binding.textView2.text =  homeViewModel.verifyBlockedMessage
        binding.textView1.text = "Oops!\nYou are out of tries."
        binding.constraintLayout1.visibility = View.GONE
        binding.imageView2.setImageResource(R.drawable.verification_failed_icon)
        binding.imageView2.visibility = View.VISIBLE
        binding.guidelines.layout.visibility = View.GONE
        binding.bottomLayout.containerEnd.visibility = View.GONE
        binding.bottomLayout.containerBig.visibility = View.GONE
        binding.bottomLayout.containerStart.visibility = View.GONE
        binding.bottomLayout.plsWait.visibility = View.VISIBLE
        binding.backButton.visibility = View.GONE
        binding.textView3.visibility = View.GONE
        binding.bottomLayout.start2.setOnClickListener(VerificationClickListener(this,6))
    }
}
