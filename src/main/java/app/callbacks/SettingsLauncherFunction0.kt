/*
 * Provides button actions for GenericBottomDialog as one Function0, where variant picks the
 * destination. Variants 3 and 7 open the address in the upgrade_link string resource with
 * ACTION_VIEW. Every other variant, including any unlisted number, opens the system app-details
 * settings page for this package, where its permissions can be changed.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.ui.dialog.GenericBottomDialog
import com.brirafen.app.R

/**
 * The dialog must be attached to an activity when invoke runs, because requireActivity throws
 * IllegalStateException otherwise.
 */
class SettingsLauncherFunction0(private val dialog : GenericBottomDialog, private val variant: Int) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                // Uri.fromParts builds a package: Uri from the package name, which tells
                // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to show.
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
            // Variants 1, 2, 4, 5, 6 and 8 repeat variant 0 exactly.
            1 -> {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
            2 -> {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
            3 -> {
                // The link is read from resources, so it can differ by configuration;
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // resulting view intent.
                val address = dialog.resources.getString(R.string.upgrade_link)
                Intent(Intent.ACTION_VIEW, Uri.parse(address)).also {
                    dialog.startActivity(it)
                }
            }
            4 -> {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
            5 -> {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
            6 -> {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
            7 -> {
                // Same as variant 3.
                val address = dialog.resources.getString(R.string.upgrade_link)
                Intent(Intent.ACTION_VIEW, Uri.parse(address)).also {
                    dialog.startActivity(it)
                }
            }
            8 -> {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
            else -> {
                // Unlisted variants also open the app-details settings page.
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        "package",
                        dialog.requireActivity().packageName,
                        null
                    )
                    dialog.startActivity(this)
                }
            }
        }
    }
}
