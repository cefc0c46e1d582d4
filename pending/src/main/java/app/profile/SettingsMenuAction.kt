/*
 * Runs one of the profile menu's settings actions, chosen by the integer kind fixed at
 * construction, whenever it is invoked as a no-argument function. Every action first checks
 * owner.navigationEnabled and does nothing while it is false; MenuTabObserver writes that flag on
 * ProfileMenuFragment. Past that check, each action logs an event through owner.eventLogger. Some
 * actions also report through homeViewModel.trackEvent or reset homeViewModel paging state, and
 * most then hand a destination to owner.navController.c.
 */
package app.profile

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.chat.ProfileUtils
import app.nav.args.StartEditProfile
import com.brirafen.app.R

class SettingsMenuAction(val owner: ProfileMenuFragment, val kind: Int) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        // Kinds 0 to 5 map to fixed actions; any other value, negatives included, falls through to
        // the help center.
        when (kind) {
            0 -> openVerifyIncognito()
            1 -> openEditProfile()
            2 -> openPreferences()
            3 -> openMatchSettings()
            4 -> openRecentPasses()
            5 -> openInstagramPage()
            else -> openHelpCenter()
        }

    }

    private fun openEditProfile() {
        if (owner.navigationEnabled) {
            owner.eventLogger.logEvent("opened_edit_profile")
            val action = StartEditProfile(false)
            owner.navController.c(action)
        }
    }

    private fun openPreferences() {
        if (owner.navigationEnabled) {
            owner.eventLogger.logEvent("opened_preferences")
            owner.navController.c(Z0.a_2(R.id.startPreferencesFragment))
        }
    }

    private fun openVerifyIncognito() {
        if (owner.navigationEnabled) {
            owner.eventLogger.logEvent("opened_verify")
            // Once photoLimitShown is true, the permission check is skipped and handlePhotoLimit
            // runs at once.
            if(owner.photoLimitShown){
                owner.handlePhotoLimit()
            } else {
                val neededPermissions =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        owner.cameraPermissions
                            .apply { add(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
                    } else {
                        owner.cameraPermissions
                    }
                // An empty list counts as fully granted, so photoLimitShown is set and
                // handlePhotoLimit runs. If any permission is missing, the flag is cleared and the
                // list goes as an array to permissionLauncher.a, a call that is skipped when
                // permissionLauncher is null.
                if (neededPermissions.isEmpty() || neededPermissions.all {
                        j0.b_2.checkSelfPermission(owner.requireContext(), it) == PackageManager.PERMISSION_GRANTED
                    }
                ) {
                    owner.photoLimitShown = true
                    owner.handlePhotoLimit()
                } else {
                    owner.photoLimitShown = false
                    owner.permissionLauncher?.a(neededPermissions.toTypedArray())
                }

            }
        }
    }

    private fun openInstagramPage() {
        if (owner.navigationEnabled) {
            owner.eventLogger.logEvent("opened_instagram")
            val pack = "com.instagram.android"
            val url = owner.resources.getString(R.string.instagramUrl)
            val likeIng = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Setting the package lets the VIEW intent resolve only to the Instagram app, so
            // startActivity throws ActivityNotFoundException when that app is absent.
            likeIng.setPackage(pack)

            try {
                owner.startActivity(likeIng)
            } catch (e: ActivityNotFoundException) {
                // Instagram app is missing, open the page in any viewer instead
                ProfileUtils.recordException(e)
                likeIng.setPackage(null)
                owner.startActivity(likeIng)
            }
        }
    }

    private fun openHelpCenter() {
        if (owner.navigationEnabled) {
            owner.eventLogger.logEvent("opened_help_center")
            // The help center click is logged twice, as opened_help_center in eventLogger and as
            // settings_help_center_clicked through trackEvent.
            owner.homeViewModel.trackEvent(
                owner.requireContext(),
                "settings_help_center_clicked"
            )
            owner.navController.c(Z0.a_2(R.id.start_help_center))
        }
    }

    private fun openMatchSettings() {
        if (owner.navigationEnabled) {
            // The stored recentPassResponse is cleared before the event is logged and
            // start_requested is handed to navController.c.
            owner.homeViewModel.recentPassResponse = null
            owner.eventLogger.logEvent("opened_your_likes")
            owner.homeViewModel.trackEvent(
                owner.requireContext(),
                "settings_your_likes_clicked"
            )
            owner.navController.c(Z0.a_2(R.id.start_requested))
        }
    }

    private fun openRecentPasses() {
        if (owner.navigationEnabled) {
            // Paging state is reset first: the next-page response is cleared and both first-load
            // flags are set to true before the event is logged and tracked.
            owner.homeViewModel.recentPassResponseNext = null
            owner.homeViewModel.isFirstPageLoaded = true
            owner.homeViewModel.isFirstInviteLoaded = true
            owner.eventLogger.logEvent("opened_recent_passes")
            val action = Z0.a_2(R.id.start_recent_passes)
            owner.homeViewModel.trackEvent(
                owner.requireContext(),
                "settings_recent_passes_clicked"
            )
            owner.navController.c(action)
        }
    }
}
