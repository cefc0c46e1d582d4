package com.brirafen.app.ui.home.menu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.ProfileMenuFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import com.google.gson.JsonObject
import com.yalantis.ucrop.UCropActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A member with an active profile (Asha, born 1995) signed in on the phone, reaching the own-profile
 * screens as a user does: the Menu tab, then Edit Profile and the editors it opens.
 */
class OwnProfile(private val backend: BackendStandIn) {

    val account: BackendStandIn.Account = backend.createAccount("+91", "9876543210").apply {
        profileState = "active"
        applicationStage = "completed"
        profile.add("general_information", JsonObject().apply {
            addProperty("first_name", "Asha")
            addProperty("gender", "female")
            addProperty("date_of_birth", "1995-04-01")
        })
    }

    private var controller: ActivityController<SplashActivity>? = null
    val activity: SplashActivity get() = controller!!.get()

    /** Starts the app, or starts it again after closing it, as after a relaunch. */
    fun launch() {
        controller?.pause()?.stop()?.destroy()
        if (controller == null) AppHost.storeToken(backend.signIn(account))
        controller = AppHost.launch()
    }

    /** Re-creates the screen from its saved state, as a turn of the phone does. */
    fun recreate() {
        controller!!.recreate()
        AppHost.settle()
    }

    fun openMenu() {
        fragment<HomeFragment>().binding.tabLayout.getTabAt(4)!!.select()
        AppHost.settle()
    }

    fun openEditProfile() {
        openMenu()
        fragment<ProfileMenuFragment>().binding.editProfile.root.performClick()
        AppHost.settle()
    }

    inline fun <reified T : Fragment> fragment(): T = fragments(activity.supportFragmentManager).filterIsInstance<T>().first()

    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    fun view(id: Int): View = activity.findViewById(id)

    fun click(id: Int) = click(view(id))

    /** Taps the view and lets the app settle (fewer rounds to catch a message that shows for a moment). */
    fun click(view: View, rounds: Int = 30) {
        view.performClick()
        AppHost.settle(rounds)
    }

    fun type(id: Int, text: String) = type(view(id), text)

    fun type(view: View, text: String) = (view as EditText).setText(text)

    /** Taps the shown text (in root, the screen by default) where it takes taps: on it or the row holding it. */
    fun clickText(text: String, root: View = activity.window.decorView) {
        var target: View? = findText(root, text) ?: throw AssertionError("\"$text\" is not on screen: ${AppHost.texts(root)}")
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        click(target!!)
    }

    private fun findText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** The list dialog on screen (faith, community…). */
    fun listDialog(): View = fragments(activity.supportFragmentManager).filterIsInstance<app.ui.dialog.GenericListDialog>().last().requireView()

    /** The row at position of the list with the given id. */
    fun row(listId: Int, position: Int): View {
        val list = view(listId) as RecyclerView
        list.scrollToPosition(position)
        AppHost.settle(3)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun texts(): List<String> = AppHost.texts(activity.window.decorView)

    fun destination(): Int? = AppHost.destination(activity)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
    }

    /** The photo grid of the edit screen. */
    fun photoTile(position: Int): View = row(R.id.photos_rv, position)

    /**
     * Taps the grid's add tile (unless the gallery is already asked for) and answers as the phone
     * does once the member has let the app use the camera and photos: the gallery returns a new
     * photo, the crop screen crops it.
     */
    fun addPhoto(tapAddTile: Boolean = true) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val grid = view(R.id.photos_rv) as RecyclerView
        if (tapAddTile) click(photoTile(grid.adapter!!.itemCount - 1))
        val phone = shadowOf(activity)
        val picture = File(activity.cacheDir, "gallery-${System.nanoTime()}.jpg")
        picture.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val gallery = phone.nextStartedActivityForResult
        phone.receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppHost.settle(5)
        val crop = phone.nextStartedActivityForResult
        val cropScreen = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        phone.receiveResult(crop.intent, cropScreen.resultCode, cropScreen.resultIntent)
        AppHost.settle()
    }
}
