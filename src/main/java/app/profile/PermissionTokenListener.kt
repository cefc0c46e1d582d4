/*
 * Serves ChatFragment in two roles: as a Play services failure listener, which logs an
 * FCM_TOKEN_ERROR event, and as the callback of a multiple-permission request, which starts a call
 * or shows the permission dialog.
 */
package app.profile

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.brirafen.app.ui.home.ChatFragment
import com.google.android.gms.tasks.OnFailureListener

class PermissionTokenListener(val fragment: ChatFragment) : ActivityResultCallback<Map<String, Boolean>>,
    OnFailureListener {

    // --- OnFailureListener Implementation ---
    override fun onFailure(e: Exception) {
        fragment.eventLogger.logEvent("FCM_TOKEN_ERROR")
    }

    // --- ActivityResultCallback Implementation ---
    override fun onActivityResult(result: Map<String, Boolean>) {
        val f = fragment
        // For this one app name, both camera and microphone permissions are required; any other
        // name needs the microphone only. In both cases isConnected is set before startCall.
        if (f.appInfo.appName == "Neetho") {
            val hasCamera = ContextCompat.checkSelfPermission(
                f.requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                f.requireContext(), Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED

            if (hasCamera) {
                f.isConnected = true
                f.startCall()
            } else {
                f.showPermissionDialog()
            }
        } else {
            val hasAudio = ContextCompat.checkSelfPermission(
                f.requireContext(), Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
            if (hasAudio) {
                f.isConnected = true
                f.startCall()
            } else {
                f.showPermissionDialog()
            }
        }
    }
}
