/*
 * Builds a plain AppCompatActivity and checks that the theme's colorPrimary resolves to the app's
 * primary colour. It then inflates two item bindings and checks that their fields hold the views
 * with the expected ids.
 */
package app.ui.binding

import androidx.appcompat.app.AppCompatActivity
import com.brirafen.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun appCompatActivityUnderAppThemeInflatesLayoutsThroughBindings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val themed = activity.obtainStyledAttributes(intArrayOf(com.google.android.material.R.attr.colorPrimary))
        // The default of 0 makes an unresolved attribute fail the comparison.
        assertEquals(activity.getColor(R.color.primary), themed.getColor(0, 0))
        // The TypedArray must be recycled after it is read.
        themed.recycle()

        val reason = ReasonItemBinding.inflate(activity.layoutInflater)
        reason.textLabel.text = "Not interested"
        // The root property and getRoot() must return the same view.
        assertSame(reason.root, reason.getRoot())
        assertEquals(R.id.text_label, reason.textLabel.id)

        val iceBreaker = IceBreakerItemBinding.inflate(activity.layoutInflater)
        assertEquals(R.id.question_text, iceBreaker.questionText.id)
        assertEquals(R.id.answer_text, iceBreaker.answerText.id)
    }
}
