package app.net

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import app.prompts.PromptCallback
import com.brirafen.app.ui.WebViewFragment

/**
 * Builds the intents a web page's file input opens (camera, chooser, file picker) and keeps the
 * page's pending upload callback until a file comes back.
 */
class UploadIntentBuilder(val fragment: WebViewFragment, val promptCallback: PromptCallback) {

    /** The page's callback waiting for a file; only one is kept at a time. */
    var uploadCallback: ValueCallback<Uri?>? = null

    var permissionRequestLauncher: ActivityResultLauncher<*>? = null

    /** Set when the chooser had to be started a second time through startActivityForResult. */
    var isFallback = false

    /** The file a camera capture writes to, if one was asked for. */
    var photoPath: String? = null

    fun createCameraIntent(): Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    /** A chooser offering the given capture intent next to the picker added by the caller. */
    fun createChooserIntent(vararg initialIntents: Intent): Intent {
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
        chooser.putExtra(Intent.EXTRA_TITLE, "File chooser")
        return chooser
    }

    fun createFileChooserIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        return Intent.createChooser(intent, "File chooser")
    }
}
