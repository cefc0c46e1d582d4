/*
 * An unchecked exception base class that carries the Fragment involved, exposed as a plain field,
 * together with its message.
 */
package app.strictmode

import androidx.fragment.app.Fragment

abstract class FragmentStateException(@JvmField val fragment: Fragment, message: String?) :
    RuntimeException(message)
