/*
 * Drives the Edit Profile screen as a signed-in member and checks both the screen and the account
 * the backend stores. One test edits a photo prompt and the hide-first-name switch, then
 * relaunches to see both read back. The other adds photos through the gallery and crop flow,
 * checks that saving with fewer than two photos is refused, and replaces one photo before saving.
 */
package com.brirafen.app.ui.home.menu

import androidx.appcompat.widget.SwitchCompat
import app.ui.dialog.ActionSheetDialog
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Menu → Edit Profile: the photos, their prompts and the hidden first name, saved to the backend. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    @get:Rule
    val running = RunningBackend()
    /**
     * Lazy, so the account is created on first use inside a test body, after the rule's setup has
     * run, not when JUnit builds the class.
     */
    private val app by lazy { OwnProfile(running.backend) }

    @Test
    fun editsAreSavedAndShownAfterARelaunch() {
        // Seeds two photos before launch, so the grid starts with two tiles and saving is not
        // blocked by the two-photo minimum.
        app.account.profile.add("photos", JsonArray().apply {
            listOf("one", "two").forEach { add(JsonObject().apply { addProperty("photo", running.backend.baseUrl + "files/$it.jpg") }) }
        })
        app.launch()
        app.openEditProfile()
        app.clickText("Add a prompt")
        app.clickText("Weekend mood")
        app.click(R.id.hide_first_name_switch)
        app.click(R.id.save)

        assertEquals(R.id.profilePreviewFragment, app.destination())
        assertTrue(app.texts().contains("Weekend mood"))
        // The chosen prompt is saved on the first photo, the one whose Add a prompt text clickText
        // finds first.
        assertEquals("Weekend mood", (app.account.profile["photos"] as JsonArray)[0].asJsonObject["prompt"].asString)
        assertTrue(app.account.hideFirstName)

        app.launch()
        app.openEditProfile()
        // After the relaunch, the first photo shows the saved prompt and the second still offers
        // Add a prompt. Filtering keeps only those two texts, so their order on screen is what
        // gets compared.
        assertEquals(listOf("Weekend mood", "Add a prompt"), app.texts().filter { it == "Weekend mood" || it == "Add a prompt" })
        assertTrue((app.view(R.id.hide_first_name_switch) as SwitchCompat).isChecked)
    }

    @Test
    fun photosFromTheGalleryAreUploadedOrReplacedAndTwoAreNeededToSave() {
        app.launch()
        app.openEditProfile()
        app.click(R.id.save)
        app.addPhoto()
        app.click(R.id.save)
        // Two toasts, one for each refused save: the first with no photo and the second with one.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Please add at least 2 images", app.toast())
        assertEquals(R.id.editProfileFragment, app.destination())

        app.addPhoto()
        // Remembers the second upload's URL, so that after Replace the check can tell the tile now
        // points at a new file.
        val second = (app.account.profile["photos"] as JsonArray)[1].asJsonObject["photo"].asString
        app.click(app.photoTile(1))
        app.clickText("Replace", app.fragment<ActionSheetDialog>().requireView())
        // tapAddTile is false because Replace has already asked for the gallery, so addPhoto only
        // answers it.
        app.addPhoto(tapAddTile = false)
        app.click(R.id.save)

        assertEquals(R.id.profilePreviewFragment, app.destination())
        val photos = (app.account.profile["photos"] as JsonArray).map { it.asJsonObject["photo"].asString }
        assertEquals(2, photos.size)
        // Every photo URL must lie under the backend's files path, so each one was uploaded rather
        // than kept local.
        assertTrue(photos[1] != second && photos.all { it.startsWith(running.backend.baseUrl + "files/") })
    }
}
