/*
 * Shows a static maintenance screen and wires itself into Hilt by hand. On attach it builds a
 * wrapped context and fetches its injector entry point once; getContext and onGetLayoutInflater
 * hand out that context. onCreateView inflates the layout itself and passes the root view to a
 * TaggedDelegate.
 */
package com.brirafen.app.ui.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bridge.TaggedDelegate
import com.brirafen.app.R
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import app.dispatch.LogHelper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.profile.ChatEventListener

/**
 * Because onCreateView is overridden, the layout passed to this constructor is not what gets
 * inflated; the override inflates the same layout on its own.
 */
class MaintenanceFragment : Fragment(R.layout.fragment_maintenance), GeneratedComponentManager<Any> {

    /**
     * Wraps the default factory in Hilt's fragment factory for any view model this fragment
     * requests.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Created once by ensureComponentContext and returned by getContext in place of the base
     * context.
     */
    var componentContext: ContextWrapper? = null
    var contextAttached: Boolean = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Set by whichever onAttach overload runs first, so the entry point is fetched only once.
     */
    var injected: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as ChatEventListener
            entryPoint.javaClass
        }
    }

    /**
     * Fails if an existing wrapper was made for a different activity than the one now attaching.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val hCW = componentContext
        LogHelper.checkState(
            hCW == null || FragmentComponentManager.findActivity(hCW) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as ChatEventListener
            entryPoint.javaClass
        }
    }

    /**
     * The outer null check avoids the lock once the manager exists, and the inner check stops two
     * threads from both creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null only before attach, or after detach while contextAttached is false; otherwise
     * it returns the wrapped context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextAttached) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    /**
     * The inflater passed to onCreateView comes from here, so the layout it inflates sees the Hilt
     * wrapper.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Samples contextAttached at the same time as the wrapper is made; neither is recomputed
     * afterwards.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false, so the returned view is the layout's own root, which the fragment
        // then adds to the container itself.
        val view = inflater.inflate(R.layout.fragment_maintenance, container, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as ConstraintLayout
        // The TaggedDelegate is built over the root layout and not stored, so anything it does
        // must happen when it is constructed.
        TaggedDelegate(layout, 17)
        return layout
    }
}
