package app.nav.args2

import com.brirafen.app.ui.home.menu.EditProfileFragment

/**
 * Actions of the edit-profile audio-prompt sheet: 0 update (edit the current prompt), 1 replace
 * (record a new one), 2 delete (the profile is saved without it).
 */
class DialogOptionListener(private val fragment: EditProfileFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.audioPrompt?.let { fragment.openQuestionEditor(it) }
            1 -> fragment.navigateToVoicePrompt()
            else -> {
                fragment.audioPrompt = null
                fragment.saveProfile()
            }
        }
    }
}
