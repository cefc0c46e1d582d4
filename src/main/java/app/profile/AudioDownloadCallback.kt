package app.profile

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ProfileAdapter
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.home.ViewProfileFragment
import java.io.File

/**
 * Receives the download of a profile's audio into file. kind 0 is the audio of the invitation
 * (the question row), kind 1 the profile's own audio prompt (the answer row); once downloaded, the
 * file is handed to the list's adapter.
 */
class AudioDownloadCallback(
    val fragment: ViewProfileFragment,
    val recyclerView: RecyclerView,
    val file: File,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is ApiResponse.Success<*>) {
            (recyclerView.adapter as? ProfileAdapter)?.setPromptAudioFile(file, kind == 0)
        }
    }
}
