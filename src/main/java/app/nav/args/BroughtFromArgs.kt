package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/** Opens the extra-notes purchase screen (BuyExtraNotesFragment); broughtFrom names the source screen. */
data class BroughtFromArgs(
    val broughtFrom: String,
) : NavDirections {
    override val actionId: Int
        get() = R.id.start_buy_extra_notes

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("brought_from", broughtFrom)
        }
}
