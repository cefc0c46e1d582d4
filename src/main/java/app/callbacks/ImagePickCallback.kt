/*
 * Turns the untyped results of an image-picking flow into calls on ImagePickerFragment, with
 * variant deciding how the output is read. Variants 0 and 1 take a picked Uri and reject names
 * ending in .gif through onError. They copy HEIC or WebP content to the cache with copyUriToCache
 * and pass the Uri to startCrop. Variant 2 takes UCrop's ActivityResult and feeds
 * handleCroppedImage from lifecycleScope. Other variants read a permission result and either open
 * the picker or show a dialog leading to app settings.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.chat.getFileName
import app.chat.ProfileUtils
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch

/**
 * variant must match the launcher's output type: each branch first casts output to that type, and
 * a mismatch throws ClassCastException.
 */
class ImagePickCallback(private val fragment: ImagePickerFragment, private val variant: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(output: Any?) {
        when (variant) {
            0 -> {
                // A null Uri, which PickerResultContract variant 0 returns for a cancelled pick,
                // ends the branch with no call on the fragment.
                val uri = output as Uri?
                if (uri != null) {
                    println("Mini Type ${fragment.requireContext().contentResolver.getType(uri)}")

                    // endsWith is case-sensitive, so "cat.gif" is rejected while "cat.GIF" goes on
                    // to the MIME checks; a null file name also goes on.
                    if (fragment.requireContext().getFileName(uri)?.endsWith(".gif") == true) {
                        fragment.onError("Oops! Animated files are not allowed. Please upload a photo instead")
                    } else if (fragment.requireContext().contentResolver.getType(uri)
                            .equals("image/heic", ignoreCase = true)
                        || fragment.requireContext().contentResolver.getType(uri)
                            .equals("image/webp", ignoreCase = true)) {
                        // Reached when getType reports image/heic or image/webp in any letter
                        // case; a null type fails both equals calls and falls to the plain
                        // startCrop branch. Cropping then works on the cached copy, not the source
                        // Uri.
                        val convertedUri =
                            fragment.copyUriToCache(
                                fragment.requireContext(),
                                uri
                            )
                        println("Converted Image :  $convertedUri")
                        fragment.startCrop(convertedUri!!)
                    } else {
                        fragment.startCrop(uri)
                    }
                }
            }

            // Same flow as variant 0, except the file name is resolved once into path.
            1 -> {
                val uri = output as Uri?
                if (uri != null) {
                    val path = fragment.requireContext().getFileName(uri)
                    println(
                        "Mini Type ${
                            fragment.requireContext().contentResolver.getType(uri)
                        }"
                    )

                    // Checks the file name resolved from the Uri, as variant 0 does, for a GIF.
                    if (path?.endsWith(".gif") == true) {
                        fragment.onError("Oops! Animated files are not allowed. Please upload a photo instead")
                    } else if (fragment.requireContext().contentResolver.getType(uri)
                            .equals("image/heic", ignoreCase = true)
                        || fragment.requireContext().contentResolver.getType(uri)
                            .equals("image/webp", ignoreCase = true)) {
                        val convertedUri =
                            fragment.copyUriToCache(
                                fragment.requireContext(),
                                uri
                            )
                        println("Converted Image: $convertedUri")
                        fragment.startCrop(convertedUri!!)
                    } else {
                        fragment.startCrop(uri)
                    }
                }
            }

            // output is the result of the UCrop activity; RESULT_CANCELED makes no
            // handleCroppedImage call, so nothing from the crop is passed on.
            2 -> {
                val result = output as ActivityResult
                when (result.resultCode) {
                    Activity.RESULT_CANCELED -> {}

                    Activity.RESULT_OK -> {
                        // Launched in lifecycleScope, so the work is cancelled once the fragment's
                        // lifecycle is destroyed; a null UCrop output skips handleCroppedImage.
                        fragment.lifecycleScope.launch {
                            val croppedUri = UCrop.getOutput(result.data!!)
                            croppedUri?.let {
                                fragment.handleCroppedImage(it)
                            }
                        }
                    }

                    else -> {
                        // Any other result code, such as UCrop's error code, falls back to the
                        // fragment's pendingImageUri when it is set.
                        fragment.lifecycleScope.launch {
                            fragment.pendingImageUri?.let { uri ->
                                fragment.handleCroppedImage(uri)
                            }
                        }
                    }
                }
            }

            else -> {
                // The map is only cast; the decision below re-checks every entry of
                // requiredPermissions with checkSelfPermission instead of reading the map's
                // values.
                val permissions = output as Map<String, Boolean>

                // Iterate through the permissions provided in the fragment to check their status
                val allPermissionsGranted =
                    fragment.requiredPermissions.all { requirePermission ->
                        ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            requirePermission
                        ) == PackageManager.PERMISSION_GRANTED
                    }

                // If all permissions are granted or there are no required permissions, proceed with picking an image
                if (allPermissionsGranted) {
                    // If all permissions are granted, set hasPermission to true
                    fragment.hasPermission = true
                    fragment.pickImage()
                } else {
                    // If permissions are not granted, show an appropriate message (e.g., a dialog)
                    fragment.geneicBottomDialog.apply {
                        // The fragment's one geneicBottomDialog instance is reconfigured on every
                        // denial, overwriting its title, message, button text and onDismiss.
                        title = "Permission Required"
                        setMessage("Adding images requires storage permissions. " +
                                "Open settings to edit permissions.")
                        buttonText = "Open Settings"
                        // Inside Intent().apply, requireActivity and startActivity resolve to the
                        // dialog, the outer apply receiver; the package Uri opens the settings
                        // screen on this app's details page.
                        onDismiss = {
                            Intent().apply {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                data = Uri.fromParts(
                                    "package",
                                    requireActivity().packageName,
                                    null
                                )
                                startActivity(this)
                            }
                        }
                    }.also {
                        ProfileUtils.showDialogSafely(
                            it,
                            fragment.childFragmentManager,
                            "Camera and Storage Dialog"
                        )
                    }
                }
            }
        }
    }
}
