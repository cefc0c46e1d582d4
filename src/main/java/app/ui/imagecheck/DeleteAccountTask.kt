package app.ui.imagecheck

import com.brirafen.app.ui.profileState.ImageInappropriateFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the account from the photo-rejected screen (ImageDialogAction case 3): every state of
 * the request goes to ImageInappropriateCallback's default branch, which shows the progress and,
 * on success, clears all stored values.
 */
class DeleteAccountTask(
    private val fragment: ImageInappropriateFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val callback = ImageInappropriateCallback(fragment, 7)
        fragment.imageInappropriateViewModel.repository.deleteAccount(HashMap()).collect { callback(it) }
    }
}
