/*
 * Runs one of three MatchesFragment view actions chosen by kind: kind 0 navigates with
 * LikesTabArgs, kind 1 shows statusText, and any other kind hides it with INVISIBLE, which keeps
 * its layout space.
 */
package app.profile

import android.view.View
import android.widget.TextView
import app.nav.args.LikesTabArgs
import kotlin.Unit
import kotlin.jvm.functions.Function0

class ViewActionCallback(val owner: MatchesFragment, val kind: Int) :
    Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val navigationArgs = LikesTabArgs("", 1)
                owner.navController.navigate(navigationArgs)
                return Unit
            }
            1 -> {
                (owner.binding.statusText as TextView).visibility = View.VISIBLE
                return Unit
            }
            else -> {
                (owner.binding.statusText as TextView).visibility = View.INVISIBLE
                return Unit
            }
        }
    }
}
