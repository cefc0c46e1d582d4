/*
 * Runs one of four actions on an ImagePickerFragment, chosen by kind. Kind 2 takes a Boolean and
 * stores it in isFirstLoad. The other kinds take an Int position and do nothing while isFirstLoad
 * is false. Kind 0 marks that card as replaced and runs the crop handler. Kind 1 saves the
 * selection and navigates to the prompt list. Any other kind opens the picker.
 */
package app.callbacks

import app.nav.args.StartImagePromptList

class ImageSelectCallback(
    val owner: ImagePickerFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the argument is not an Int.
                p0 as Int
                if (owner.isFirstLoad) {

                    val card = owner.selectedImages[p0]
                    card.is_replace = true
                    // Only in single-select mode is the position sent to the view model as the
                    // page to request.
                    if (!owner.isMultiSelect) {
                        owner.homeViewModel.isLoadingProfile = true
                        owner.homeViewModel.requestPageIndex = p0
                    }

                    owner.replaceIndex = p0
                    owner.onCropResult(p0)

                    owner.photoAdapter.notifyDataSetChanged()
                }
            }

            1 -> {
                p0 as Int
                if (owner.isFirstLoad) {
                    // Keep the current selection in the view model before navigating
                    owner.homeViewModel.discoverCardsList = owner.selectedImages
                    owner.homeViewModel.isDiscoverEnabled = false

                    owner.eventLogger.logEvent("image_prompt")
                    val action =
                        StartImagePromptList(p0)
                    owner.navController.navigate(action)

                    owner.photoAdapter.notifyDataSetChanged()
                }
            }

            2 -> {
                p0 as Boolean
                // This is the only branch that changes isFirstLoad, so it decides whether the
                // other kinds do anything.
                owner.isFirstLoad = p0
            }

            else -> {
                p0 as Int
                if (owner.isFirstLoad) {
                    owner.replaceIndex = p0
                    owner.pickImage()
                }
            }
        }
    }
}
