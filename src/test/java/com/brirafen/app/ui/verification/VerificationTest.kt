package com.brirafen.app.ui.verification

import android.Manifest
import android.content.pm.PackageManager
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.profile.DiscoverFragment
import app.profile.ProfileMenuFragment
import camera.StandInCamera
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.home.menu.OwnProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * Getting verified: the menu's selfie check (the pose to copy, its camera, the photo confirmed and
 * sent) and the home banner's selfie camera; each sent selfie leaves the account pending, which the
 * app then shows when asked to verify again. The phone's camera is the stand-in, handing over the
 * picture given here.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationTest {

    /**
     * The rule supplies the backend for each test; app is built lazily, so it picks up that test's
     * backend only when first used.
     */
    @get:Rule
    val running = RunningBackend()
    private val app by lazy { OwnProfile(running.backend) }
    private val pending = "We are checking your selfie. You will be verified once it matches your photos."

    @Before
    fun camera() {
        ProcessCameraProvider.shutdown().get(5, TimeUnit.SECONDS)
        ProcessCameraProvider.configureInstance(StandInCamera.config())
        // A 48 by 64 RGB image written as JPEG gives bytes that begin with the JPEG marker checked
        // after sending.
        StandInCamera.picture = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "jpg", it)
        }.toByteArray()
    }

    /**
     * Grants camera and media-image permissions on the application shadow, so the app's permission
     * checks pass without a prompt.
     */
    private fun allowCamera() =
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

    /**
     * Finds the dialog fragment that owner shows under tag and collects the texts in its dialog
     * window's view tree; a missing sheet fails with a cast or null error.
     */
    private fun sheetTexts(owner: Fragment, tag: String): List<String> =
        AppHost.texts((owner.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView)

    /**
     * Turns the current navigation destination id into its resource entry name, such as
     * "homeFragment".
     */
    private fun destination() = app.activity.resources.getResourceEntryName(app.destination()!!)

    /** The selfie the backend keeps for the account: a JPEG, as the camera saved it. */
    private fun assertPendingWithSelfie() {
        assertEquals("pending", app.account.verificationStatus)
        val selfie = java.net.URL(app.account.selfie!!).readBytes()
        // FF D8 is the JPEG start-of-image marker, so the stored selfie is still a JPEG.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), selfie.take(2))
    }

    @Test
    fun menuSelfieCheckSendsTheGesturePhotoAndShowsItPending() {
        app.launch()
        app.openMenu()
        app.click(app.fragment<ProfileMenuFragment>().binding.getVerified.root)
        assertEquals("verificationFragment", destination())
        assertTrue(app.texts().containsAll(listOf("Get verified", "Copy the pose in the picture", "Start verification")))
        // The pose shown is the picture the backend gives the account to copy.
        val pose = java.net.URL(app.fragment<VerificationFragment>().homeViewModel.gesturePoseUrl!!).openStream().use { ImageIO.read(it) }
        assertEquals(60, pose.width)

        allowCamera()
        app.click(R.id.start_gest)
        assertEquals("getGestureVerifiedFragment", destination())
        // The gesture camera's capture returns to the verification screen to confirm the photo
        // instead of sending it at once.
        app.click(R.id.capture_button)
        assertEquals("verificationFragment", destination())
        assertTrue(app.texts().containsAll(listOf("Happy with your photo?", "Submit photo")))

        app.click(R.id.start_verification)
        assertEquals("homeFragment", destination())
        assertPendingWithSelfie()

        // Asking again while pending stays on home and opens the tagged sheet on the menu
        // fragment.
        app.click(app.fragment<ProfileMenuFragment>().binding.getVerified.root)
        assertEquals("homeFragment", destination())
        assertTrue(sheetTexts(app.fragment<ProfileMenuFragment>(), "Selfie Verify Failed").containsAll(listOf("Oops!", pending)))
    }

    @Test
    fun homeBannerSelfieCameraSendsTheSelfieAndShowsItPending() {
        app.launch()
        allowCamera()
        app.clickText("Get verified")
        assertEquals("getVerifiedFragment", destination())

        app.click(R.id.capture_button)
        assertEquals("homeFragment", destination())
        // Runs queued work before the account is read.
        AppHost.settle()
        assertPendingWithSelfie()

        // Relaunching rebuilds the home screen, so the banner click sees the pending status.
        app.launch()
        app.clickText("Get verified")
        assertEquals("homeFragment", destination())
        assertTrue(sheetTexts(app.fragment<DiscoverFragment>(), "Selfie Verify Failed").containsAll(listOf("Oops!", pending)))
    }

    @Test
    fun withoutTheCameraPermissionNothingIsTakenOrSent() {
        app.launch()
        app.openMenu()
        app.click(app.fragment<ProfileMenuFragment>().binding.getVerified.root)
        app.click(R.id.start_gest)
        // If the app asked for permissions, answer with every requested one denied, then let the
        // result be handled.
        shadowOf(app.activity).lastRequestedPermission?.let {
            app.activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            AppHost.settle()
        }
        assertEquals("verificationFragment", destination())
        assertTrue(sheetTexts(app.fragment<VerificationFragment>(), "Camera and Storage Dialog").containsAll(listOf(
            "Permission Required",
            "Getting verified requires camera and storage permissions. Open settings to edit permissions.",
            "Open Settings",
        )))

        // The home banner's camera opens straight away; without the permission the camera takes nothing.
        app.back()
        // Backs out of the verification flow to the screen showing the banner text.
        app.back()
        app.clickText("Get verified")
        assertEquals("getVerifiedFragment", destination())
        app.click(R.id.capture_button)
        // With no permission the capture stays on the camera screen and nothing reaches the
        // account.
        assertEquals("getVerifiedFragment", destination())
        assertEquals("unverified", app.account.verificationStatus)
    }
}
