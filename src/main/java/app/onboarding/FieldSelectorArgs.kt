/*
 * Carries the field selector's one Parcelable argument under the key "argument", the same key
 * FieldSelectorDirections writes. toBundle stores it and fromBundle reads it back.
 */
package app.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs
import com.brirafen.app.data.model.FieldSelectorFragmentArgument

/** Arguments of the onboarding field selector: the field's icon, question and choices. */
data class FieldSelectorArgs(val argument: FieldSelectorFragmentArgument) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("argument", argument)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FieldSelectorArgs {
            // The class loader is set before reading so the Parcelable's class can be found while
            // unparcelling.
            bundle.classLoader = FieldSelectorArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val argument = bundle.getParcelable<FieldSelectorFragmentArgument>("argument")
                ?: throw IllegalArgumentException("Required argument \"argument\" is missing")
            return FieldSelectorArgs(argument)
        }
    }
}
