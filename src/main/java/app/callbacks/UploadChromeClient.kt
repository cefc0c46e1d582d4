/*
 * Connects a WebViewFragment's page to Android pickers and dialogs. File-upload requests become
 * picker or capture intents, and JavaScript alert and confirm calls become native dialogs.
 * onShowFileChooser builds a MIME-type string and passes it to openFileChooser. That method puts a
 * new UploadIntentBuilder on the fragment, stores the page's callback in it, and launches through
 * the fragment's activityResultLauncher. The stored callback is answered and cleared here only
 * when both launch attempts for a generic file fail. Dialog titles show only the simplified origin
 * from simplifyUrl.
 */
package app.callbacks

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.net.UploadIntentBuilder
import app.prompts.PromptCallback
import com.brirafen.app.R
import com.brirafen.app.ui.WebViewFragment
import java.net.URL

class UploadChromeClient(val fragment: WebViewFragment) : WebChromeClient() {

    // Legacy file chooser entry points
    fun openFileChooser(uploadMsg: ValueCallback<Uri?>) {
        // With an empty type, splitting on ";" gives [""]. The primary type is then empty, so the
        // generic file-chooser branch runs.
        openFileChooser(uploadMsg, "")
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String) {
        // Passing "filesystem" as the capture mode makes openFileChooser scan the type string for
        // capture= entries.
        openFileChooser(uploadMsg, acceptType, "filesystem")
    }

    override fun openFileChooser(c: ValueCallback<Uri?>, acceptType: String, capture: String) {
        // Every call replaces the fragment's builder with a new one that holds a PromptCallback of
        // kind 21 for this fragment.
        fragment.uploadIntentBuilder = UploadIntentBuilder(
            fragment,
            PromptCallback(fragment, 21)
        )
        fragment.uploadIntentBuilder?.let {
            // If the builder already holds a callback, the request is neither launched nor
            // answered.
            if (it.uploadCallback == null) {
                //Storing callback
                it.uploadCallback = c
                val acceptedTypes = acceptType.split(";".toRegex()).toTypedArray()
                val primary = acceptedTypes[0]
                var captureValue = "filesystem"

                if (capture.isNotEmpty()) {
                    captureValue = capture
                }

                // Key=value pieces are read only when capture is exactly "filesystem". With the
                // example above, "capture=camera" sets captureValue to "camera". If several pieces
                // match, the last one wins.
                if (capture == "filesystem") {
                    for (intent in acceptedTypes) {
                        val keyValue =
                            intent.split("=".toRegex()).toTypedArray()
                        if (keyValue.size == 2 && "capture" == keyValue[0]) {
                            captureValue = keyValue[1]
                        }
                    }
                }

                it.permissionRequestLauncher = null
                when {
                    // The image, video and audio branches follow one pattern. The matching capture
                    // value launches the capture intent directly. Otherwise a chooser wrapping
                    // that capture intent gets an openable GET_CONTENT intent of the same MIME
                    // type as its EXTRA_INTENT.
                    primary == "image/*" -> {
                        if (captureValue == "camera") //To take shots from camera
                            it.fragment.activityResultLauncher.launch(it.createCameraIntent())
                        else {
                            //Intent to show file picker.
                            val i = it.createChooserIntent(it.createCameraIntent())
                            val fI = Intent(Intent.ACTION_GET_CONTENT)
                            fI.addCategory(Intent.CATEGORY_OPENABLE)
                            fI.type = "image/*"
                            i.putExtra(Intent.EXTRA_INTENT, fI)
                            it.fragment.activityResultLauncher.launch(i)
                        }
                    }

                    primary == "video/*" -> {
                        if (captureValue == "camcorder")  //To record via camcorder
                            it.fragment.activityResultLauncher
                                .launch(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
                        else {
                            //Intent to show file picker
                            val i = it.createChooserIntent(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
                            val fI = Intent(Intent.ACTION_GET_CONTENT)
                            fI.addCategory(Intent.CATEGORY_OPENABLE)
                            fI.type = "video/*"
                            i.putExtra(Intent.EXTRA_INTENT, fI)
                            it.fragment.activityResultLauncher.launch(i)
                        }
                    }

                    primary == "audio/*" -> {
                        if (captureValue == "microphone")  //To record from microphone
                            it.fragment.activityResultLauncher
                                .launch(Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION))
                        else {
                            //Intent to show microphone plus file picker
                            val i =
                                it.createChooserIntent(Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION))
                            val fI = Intent(Intent.ACTION_GET_CONTENT)
                            fI.addCategory(Intent.CATEGORY_OPENABLE)
                            fI.type = "audio/*"
                            i.putExtra(Intent.EXTRA_INTENT, fI)
                            it.fragment.activityResultLauncher.launch(i)
                        }
                    }

                    else -> {
                        val i = it.createFileChooserIntent()
                        try {
                            it.fragment.activityResultLauncher.launch(i)
                        } catch (e: ActivityNotFoundException) {
                            ProfileUtils.recordException(e)
                            val cb =
                                it.promptCallback as PromptCallback
                            cb.fragment.requireActivity().let {
                                Toast.makeText(
                                    it,
                                    R.string.uploads_disabled,
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            // The retry goes through the activity's startActivityForResult with
                            // request code 4, and isFallback is set first.
                            try {
                                it.isFallback = true
                                // Try once more
                                it.fragment.requireActivity()
                                    .startActivityForResult(it.createFileChooserIntent(), 4)
                            } catch (t: ActivityNotFoundException) {
                                ProfileUtils.recordException(t)
                                cb.fragment.requireActivity().let {
                                    Toast.makeText(
                                        it,
                                        R.string.uploads_disabled,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                // When both launches fail, the page gets null so it is not left
                                // waiting, and the stored callback is cleared.
                                it.uploadCallback?.onReceiveValue(null)
                                it.uploadCallback = null
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // The title shows scheme and host instead of the full page URL.
        val trustedUrl = simplifyUrl(url)
        // The dialog cannot be cancelled, so the JsResult is settled only through the button's
        // listener. Returning true tells WebView that the app shows the alert itself.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(trustedUrl)
            .setMessage(message)
            .setPositiveButton(
                android.R.string.ok,
                JsResultClickListener(
                    result,
                    2
                )
            )
            .setCancelable(false)
            .create()
            .show()
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        val trustedUrl = simplifyUrl(url)
        // OK uses listener kind 0 and Cancel uses kind 1. The non-cancelable dialog forces one of
        // the two.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(trustedUrl)
            .setMessage(message)
            .setPositiveButton(
                android.R.string.ok,
                JsResultClickListener(
                    result,
                    0
                )
            )
            .setNegativeButton(
                android.R.string.cancel,
                JsResultClickListener(
                    result,
                    1
                )
            )
            .setCancelable(false)
            .create()
            .show()
        return true
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        //Passing concatenated string as parameters inside openFileChooser.
        //Mime types string should not be a empty string, but should pass '*/*'.
        val strings = fileChooserParams.acceptTypes
        // The string is built from the non-empty accept types with CommonUtils.concatThree and
        // ";". Null and empty entries are skipped.
        var types = ""
        for (string in strings) {
            if (string == null || string.isEmpty()) {
                continue
            }
            types = CommonUtils.concatThree(types, string, ";")
        }
        var mimeTypes = types
        if (types.isEmpty()) {
            mimeTypes = "*/*"
        }
        // FileChooserCallback wraps the Array<Uri> callback so it fits the single-Uri path.
        openFileChooser(
            FileChooserCallback(filePathCallback) as ValueCallback<Uri?>,
            mimeTypes, "filesystem"
        )
        // Returning true tells WebView that filePathCallback will be answered by the app.
        return true
    }

    companion object {
        @JvmStatic
        fun simplifyUrl(url: String): String {
            return try {
                val urlObj = URL(url)
                val host = urlObj.host
                if (host != null && !host.isEmpty()) {
                    return "${urlObj.protocol}://$host"
                } else if (url.startsWith("file:")) {
                    //For local files, use the file path directly
                    val file = urlObj.file
                    if (file != null) {
                        // An empty file part falls back to the whole URL.
                        return (if ((file.isEmpty())) (url) else (file))
                    }
                }
                // A URL with no host that is not a file: URL is returned as given.
                url
            } catch (e: Exception) {
                ProfileUtils.recordException(e)
                url
            }
        }
    }
}
