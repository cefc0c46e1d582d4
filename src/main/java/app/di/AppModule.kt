package app.di

import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.OneButtonDialog

/**
 * The app's provider methods for the dialogs fragments get injected; each call builds a new
 * dialog (the provisions are unscoped).
 */
object AppModule {

    @JvmStatic
    fun provideHelper(): GenericBottomDialog = GenericBottomDialog()

    @JvmStatic
    fun provideUtils(): ActionSheetDialog = ActionSheetDialog()

    @JvmStatic
    fun provideManager(): OneButtonDialog = OneButtonDialog()
}
