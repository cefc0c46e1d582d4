package app.di

import app.ui.dialog.GenericListDialog

/**
 * Builds the list dialogs SplashActivity has injected (a new one per call, like Dagger does for an
 * unscoped @Inject constructor).
 */
object InstanceFactory {

    @JvmStatic
    fun create(): GenericListDialog = GenericListDialog()
}
