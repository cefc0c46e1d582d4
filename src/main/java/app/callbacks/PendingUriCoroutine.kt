package app.callbacks

/**
 * Processes the fragment's pending cropOutputUri, if any, and then clears it.
 */
suspend fun pendingUriCoroutine(fragment: ImagePickerFragment) {
    val pendingUri = fragment.cropOutputUri
    if (pendingUri != null) {
        fragment.handleCroppedImage(pendingUri, false, fragment.replaceIndex)
    }
    // Cleared after handling so the same URI isn't processed twice.
    fragment.cropOutputUri = null
}
