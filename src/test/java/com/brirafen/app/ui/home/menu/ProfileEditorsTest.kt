/*
 * Exercises each editor that Edit Profile opens: the story, an ice-breaker answer, the voice
 * prompt, the About and Work forms, and how the birth date shows in another time zone.
 * openEditProfile runs before every test, so each one starts on the edit screen of a freshly
 * launched, signed-in member. Most tests first give input the editor must refuse and check its
 * message and that the screen stays. They then save valid input and check the edit screen, the
 * backend's profile JSON and, in some tests, a relaunch. The voice test also plays the saved
 * prompt back from the backend's URL.
 */
package com.brirafen.app.ui.home.menu

import android.Manifest
import android.view.View
import android.widget.TextView
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.home.ViewProfileFragment
import com.google.gson.JsonArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.URL
import java.util.TimeZone

/** The editors Edit Profile opens: each saves to the backend, and the edit screen shows the change. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditorsTest {

    @get:Rule
    val running = RunningBackend()
    private val app by lazy { OwnProfile(running.backend) }

    @Before
    fun openEditProfile() {
        app.launch()
        app.openEditProfile()
    }

    @Test
    fun storyIsSavedAndAnEmptyOneIsRefused() {
        app.click(R.id.story_layout)
        // Text made only of spaces counts as empty, so the toast shows and the editor stays open.
        app.type(R.id.story_edit_text, "   ")
        app.click(R.id.save_text)
        assertEquals("Story field cannot be empty!", app.toast())
        assertEquals(R.id.addStoryFragment2, app.destination())

        app.type(R.id.story_edit_text, "Weekend hikes and filter coffee")
        app.click(R.id.save_text)
        assertEquals(R.id.editProfileFragment, app.destination())
        assertTrue(app.texts().contains("Weekend hikes and filter coffee"))
        assertEquals("Weekend hikes and filter coffee", app.account.profile["story"].asString)

        // A relaunch reads the story back from the backend, not from what was left on screen.
        app.launch()
        app.openEditProfile()
        assertTrue(app.texts().contains("Weekend hikes and filter coffee"))
    }

    @Test
    fun iceBreakerAnswerIsSavedAndABlankOneIsNot() {
        // Opens the first answer slot, picks a question and tries to save with no answer; nothing
        // is stored.
        app.click(app.row(R.id.answers_rv, 0))
        app.clickText("I'm known for")
        app.click(R.id.coin_text)
        assertEquals(R.id.editIceBreakerFragment, app.destination())
        // The icebreakers array may be absent, and a missing array counts as size 0.
        assertEquals(0, (app.account.profile["icebreakers"] as JsonArray?)?.size() ?: 0)

        app.type(R.id.adult_bottom_sheet_email, "Turning up with snacks")
        app.click(R.id.coin_text)
        assertEquals(R.id.editProfileFragment, app.destination())
        // The saved answer fills the first slot, and the next slot offers Add Answer 2.
        assertTrue(app.texts().containsAll(listOf("I'm known for", "Turning up with snacks", "Add Answer 2")))
        val saved = (app.account.profile["icebreakers"] as JsonArray)[0].asJsonObject
        assertEquals("Turning up with snacks", saved["answer"].asString)

        app.launch()
        app.openEditProfile()
        assertTrue(app.texts().containsAll(listOf("I'm known for", "Turning up with snacks")))
    }

    @Test
    fun voicePromptIsRecordedUploadedAndPlayedBackFromTheBackend() {
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        app.click(R.id.voice_prompt)
        app.clickText("A perfect Sunday looks like")
        // A recording deleted before saving leaves nothing to save: only the record button shows.
        record(byteArrayOf(1, 2, 3))
        app.click(R.id.delete_recording)
        assertFalse(app.view(R.id.save_recording).isShown)
        assertTrue(app.view(R.id.start_recording_button).isShown)

        // 2000 bytes in a repeating 0..119 pattern, distinct from the first recording, so the
        // bytes read back show which one was saved.
        val recording = ByteArray(2000) { (it % 120).toByte() }
        record(recording)
        app.click(R.id.save_recording)

        assertEquals(R.id.editProfileFragment, app.destination())
        assertTrue(app.texts().contains("A perfect Sunday looks like"))
        val prompt = app.account.profile["audio_prompt"].asJsonObject
        // The picked question is stored as question_id 1, and its audio_url serves exactly the
        // recorded bytes.
        assertEquals(1, prompt["question_id"].asInt)
        assertArrayEquals(recording, URL(prompt["audio_url"].asString).readBytes())

        // The preview of the own profile fetches the prompt from the backend and plays it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        app.click(R.id.view_profile)
        // Five settle rounds, so playback is still running when it is checked.
        app.click(app.view(R.id.play_recording), rounds = 5)
        val played = app.fragment<ViewProfileFragment>().adapter!!.answerAudio
        // The preview fetched the prompt into a file whose bytes match the recording.
        assertArrayEquals(recording, played.promptAudioFile!!.readBytes())
        assertTrue(played.mediaPlayer!!.isPlaying)
    }

    /** Records on the phone: its microphone captures the given sound into the recorder's file. */
    private fun record(sound: ByteArray) {
        app.click(R.id.start_recording_button)
        // Writes the sound into the file the editor records to, between start and stop, just as a
        // microphone would.
        app.fragment<EditAudioPromptFragment>().audioFile!!.writeBytes(sound)
        app.click(R.id.stop_recording_button)
    }

    @Test
    fun aboutIsSavedAndAShortHometownIsRefused() {
        app.click(R.id.about_layout)
        // Row 10 opens the faith list, row 11 the community list, and row 5 holds the hometown
        // input.
        app.click(aboutField(10))
        app.clickText("Hindu", app.listDialog())
        app.click(aboutField(11))
        app.clickText("Community B", app.listDialog())
        app.click(aboutField(10))
        app.clickText("Muslim", app.listDialog())
        // Another faith clears the community chosen with the first one.
        assertEquals("", (aboutField(11) as TextView).text.toString())
        app.click(aboutField(11))
        app.clickText("Community B", app.listDialog())
        // A two-letter hometown is refused when saving.
        app.type(aboutField(5, R.id.EditText), "Ko")
        app.click(app.view(R.id.save), rounds = 5)
        assertTrue(app.texts().contains("Please enter a valid hometown."))

        app.type(aboutField(5, R.id.EditText), "Kochi")
        app.click(R.id.save)
        assertEquals(R.id.editProfileFragment, app.destination())
        // The edit screen joins faith and community with " . ".
        assertTrue(app.texts().any { it.contains("Muslim . Community B") })
        val saved = app.account.profile["general_information"].asJsonObject
        assertEquals("Community B", saved["community"].asJsonObject["name"].asString)
        assertEquals("Kochi", saved["home_town"].asString)
    }

    @Test
    fun theBirthDateShowsAsStoredWestOfUtc() {
        val zone = TimeZone.getDefault()
        // Local time is set behind UTC, and the stored 1995-04-01 must still show as 01/04/1995.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            app.click(R.id.about_layout)
            assertTrue(app.texts().toString(), app.texts().contains("01/04/1995"))
        } finally {
            // Restores the default zone, so later tests in the same JVM run under it.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun workIsSavedAndTheGraduationYearIsCheckedAndTheHometownKept() {
        // Seeds a hometown before relaunching, so the test can check that saving Work keeps it in
        // general_information.
        app.account.profile["general_information"].asJsonObject.addProperty("home_town", "Kochi")
        app.launch()
        app.openEditProfile()
        app.click(R.id.work_layout)
        app.type(R.id.designation, "Designer")
        // Each bad year shows its own message: non-digits are invalid, and years before 1950 are
        // too early.
        mapOf("19x0" to "Enter a valid graduation year", "1940" to "Graduation year cannot be before 1950").forEach { (year, message) ->
            app.type(R.id.graduation_year, year)
            app.click(app.view(R.id.save), rounds = 5)
            assertTrue(app.texts().contains(message))
        }

        app.type(R.id.graduation_year, "2015")
        app.click(R.id.save)
        assertEquals(R.id.editProfileFragment, app.destination())
        assertTrue(app.texts().contains("Designer"))
        // graduation_year is stored as a string.
        assertEquals("2015", app.account.profile["partial_work"].asJsonObject["graduation_year"].asString)
        assertEquals("Kochi", app.account.profile["general_information"].asJsonObject["home_town"].asString)
    }

    /** The field at position of the About list: the text that opens its choices, or its input. */
    private fun aboutField(position: Int, id: Int = R.id.textView): View = app.row(R.id.about_rv, position).findViewById(id)
}
