package app.managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Context of a Hilt fragment (as Hilt's ViewComponentManager.FragmentContextWrapper, whose
 * constructors are not public): wraps the host context, hands out a layout inflater bound to this
 * wrapper, and lets go of the fragment once the fragment is destroyed.
 */
class HiltContextWrapper : ContextWrapper {
    private var fragment: Fragment?
    private var baseInflater: LayoutInflater?
    private var inflater: LayoutInflater? = null

    private val fragmentLifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            fragment = null
            baseInflater = null
            inflater = null
        }
    }

    constructor(base: Context?, fragment: Fragment) : super(checkNotNull(base)) {
        this.fragment = fragment
        this.baseInflater = null
        fragment.lifecycle.addObserver(fragmentLifecycleObserver)
    }

    constructor(inflater: LayoutInflater, fragment: Fragment) : super(checkNotNull(inflater.context)) {
        this.fragment = fragment
        this.baseInflater = inflater
        fragment.lifecycle.addObserver(fragmentLifecycleObserver)
    }

    fun getFragment(): Fragment = checkNotNull(fragment) { "The fragment has already been destroyed." }

    override fun getSystemService(name: String): Any? {
        if (LAYOUT_INFLATER_SERVICE != name) {
            return baseContext.getSystemService(name)
        }
        if (inflater == null) {
            if (baseInflater == null) {
                baseInflater = baseContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }
            inflater = baseInflater!!.cloneInContext(this)
        }
        return inflater
    }
}
