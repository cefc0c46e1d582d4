package app.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R
import com.brirafen.app.data.model.FieldSelectorFragmentArgument

/** The field selector again, with another question (onboarding's community step after faith). */
class FieldSelectorDirections(private val argument: FieldSelectorFragmentArgument) : NavDirections {
    override val actionId: Int
        get() = R.id.fieldSelectorFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("argument", argument) }
}
