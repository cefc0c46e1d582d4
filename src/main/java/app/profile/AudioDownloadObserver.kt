package app.profile

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ProfileAdapter
import com.brirafen.app.data.model.ApiResponse
import java.io.File

/**
 * Receives the download of the shown Discover profile's audio prompt into file; once it is
 * downloaded the file goes to the list's adapter for the prompt row (kind 0), or for the
 * invitation's question row (any other kind).
 */
class AudioDownloadObserver(
    val fragment: DiscoverFragment,
    val recyclerView: RecyclerView,
    val file: File,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is ApiResponse.Success<*>) {
            (recyclerView.adapter as? ProfileAdapter)?.setPromptAudioFile(file, kind != 0)
        }
    }
}
