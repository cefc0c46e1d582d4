/*
 * Picks the splash screen's next destination from the stored age check and the home view model's
 * profile state. An age below 18 goes to the under-age route. Otherwise each known profile state
 * maps to its own screen, and any other non-null value goes home. Before navigating, each branch
 * returns early if the current back-stack destination is already its target, so repeated calls do
 * not stack duplicate screens.
 */
package app.splash

import app.functions.NavAction
import app.nav.args.StartImageInappropriate
import app.nav.args.StartOnboardingNav
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.splashScreen.SplashActivity

suspend fun ageRouteCoroutine(activity: SplashActivity) {
    // A missing age check defaults to 18, so it passes the gate; reading it as Number accepts any
    // stored numeric type before toInt.
    val ageCheck = (activity.dataStore.getValue(DataStore.USER_AGE_CHECK, 18) as Number).toInt()
        if (ageCheck < 18) {
            activity.navController.navigate(NavAction(R.id.start_underAge))
        } else {
            when (activity.homeViewModel.profileState) {
                // A null state means no profile yet, so onboarding opens with the face recognition
                // flag.
                null -> {
                    if (activity.navController.currentBackStackEntry?.destination?.id == R.id.onboardingFragment)
                        return
                    activity.navController.navigate(
                        StartOnboardingNav(activity.homeViewModel.useFaceRecognition)
                    )
                }

                "banned_state" -> {
                    if (activity.navController.currentBackStackEntry?.destination?.id == R.id.profileBanned)
                        return
                    activity.navController.navigate(NavAction(R.id.start_banned))
                }

                "disabled" -> activity.showAccountDisabledDialog()

                "image_pending_approval" -> {
                    if (activity.navController.currentBackStackEntry?.destination?.id == R.id.imageInappropriateFragment)
                        return
                    activity.navController.navigate(StartImageInappropriate(activity.homeViewModel.useFaceRecognition))
                }

                "image_inappropriate" -> {
                    // Pending and inappropriate images share one target and one guard.
                    if (activity.navController.currentBackStackEntry?.destination?.id == R.id.imageInappropriateFragment)
                        return
                    activity.navController.navigate(StartImageInappropriate(activity.homeViewModel.useFaceRecognition))
                }

                else -> {
                    if (activity.navController.currentBackStackEntry?.destination?.id == R.id.homeFragment)
                        return
                    activity.navController.navigate(
                        NavAction(R.id.start_home_fragment)
                    )
                }
            }
        }
}
