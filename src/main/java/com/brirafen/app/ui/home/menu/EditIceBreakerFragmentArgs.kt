package com.brirafen.app.ui.home.menu

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the ice-breaker editor: the question (id, text, hint), the current answer ("" for a
 * new one) and the slot index in the profile's ice-breaker list.
 */
data class EditIceBreakerFragmentArgs(
    val questionId: Int = 0,
    val questionText: String = "",
    val answer: String = "",
    val index: Int = 0,
    val hint: String = ""
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putInt("question_id", questionId)
        putString("question", questionText)
        putString("answer", answer)
        putInt("index", index)
        putString("hint", hint)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditIceBreakerFragmentArgs = EditIceBreakerFragmentArgs(
            bundle.getInt("question_id"),
            bundle.getString("question").orEmpty(),
            bundle.getString("answer").orEmpty(),
            bundle.getInt("index"),
            bundle.getString("hint").orEmpty()
        )
    }
}
