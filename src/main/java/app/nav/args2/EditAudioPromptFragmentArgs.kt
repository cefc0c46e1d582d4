/*
 * Holds the three navigation arguments for an audio-prompt editing screen and rebuilds them from a
 * Bundle. fromBundle reads the keys in turn and uses 0 for a missing question id. It throws on a
 * missing question or a missing isFromDiscover flag, so callers must put both of those keys in the
 * Bundle.
 */
package app.nav.args2

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditAudioPromptFragmentArgs(
    val questionId: Int,
  val question: String,

  val isFromDiscover: Boolean
) : NavArgs {

  override fun hashCode(): Int {
    // Combines question, then isFromDiscover, then questionId with the factor 31, so args that are
    // equal in all three fields give equal hashes.
    var result = question.hashCode()
    result = result * 31 + isFromDiscover.hashCode()
    result = result * 31 + questionId.hashCode()
    return result
  }

  override fun toString(): String =
    "EditAudioPromptFragmentArgs(question=" + question + ", isFromDiscover=" + isFromDiscover + ", questionId=" + questionId + ")"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditAudioPromptFragmentArgs {
      bundle.setClassLoader(EditAudioPromptFragmentArgs::class.java.classLoader)
      val __question_id : Int
      if (bundle.containsKey("question_id")) {
        __question_id = bundle.getInt("question_id")
      } else{
       __question_id =  0
      }
      val __question : String?
      if (bundle.containsKey("question")) {
        __question = bundle.getString("question")
        // A question key that is present but holds null is rejected just like a missing key, which
        // keeps the question field non-null.
        if (__question == null) {
          throw IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"question\" is missing and does not have an android:defaultValue")
      }
      val __isFromDiscover : Boolean
      if (bundle.containsKey("isFromDiscover")) {
        __isFromDiscover = bundle.getBoolean("isFromDiscover")
      } else {
        throw IllegalArgumentException("Required argument \"isFromDiscover\" is missing and does not have an android:defaultValue")
      }
      return EditAudioPromptFragmentArgs(__question_id, __question, __isFromDiscover)
    }
  }
}
