/*
 * Connects the splash fragment to Hilt. On attach it wraps the host context in a
 * HiltContextWrapper and checks the fragment component once. It also gives the framework a wrapped
 * layout inflater and Hilt's fragment view-model factory. The component manager is built lazily
 * under a lock, and getContext returns the wrapper instead of the raw context.
 */
package com.brirafen.app.ui.splashScreen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.dispatch.LogHelper
import app.managers.HiltContextWrapper
import app.splash.SplashScreenFragmentInjector
import com.brirafen.app.R

class SplashScreenFragment : Fragment(R.layout.splash_screen_fragment), GeneratedComponentManager<Any> {
  private var componentManager: HiltContextWrapper? = null

  private var contextAttached = false

  fun initComponentManager() {
    if (componentManager == null) {
      componentManager = HiltContextWrapper(super.getContext(), this)
      // When the fix flag reports disabled, contextAttached stays true, so getContext keeps
      // handing out the wrapper even after super.getContext() turns null on detach.
      contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initComponentManager()
    injectIfNecessary()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val wrappedActivity = componentManager
    // A repeat attach passes only if the existing wrapper resolves to the same activity; the first
    // attach always passes because no wrapper exists yet.
    LogHelper.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) === activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    )
    initComponentManager()
    injectIfNecessary()
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(HiltContextWrapper(inflater, this))
  }

  override fun getContext(): Context? {
    // After detach this returns null, unless the flag read in initComponentManager kept
    // contextAttached true.
    if (super.getContext() == null && !contextAttached) {
      return null
    }
    initComponentManager()
    return componentManager
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  private var injected = false

  /**
   * Both onAttach overloads can run for a single attach, so the injected flag keeps the component
   * check to one run.
   */
  private fun injectIfNecessary() {
    if (!injected) {
      injected = true
      // The component has no members to inject into this fragment; only its type is checked.
      generatedComponent() as SplashScreenFragmentInjector
    }
  }

  @Volatile
  private var generatedComponentManager: FragmentComponentManager? = null

  private val componentLock = Any()

  override fun generatedComponent(): Any {
    // Double-checked locking: the volatile field lets later callers skip the lock once the manager
    // is set, and the second null check stops two threads both creating one.
    if (generatedComponentManager == null) {
      synchronized(componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = FragmentComponentManager(this)
        }
      }
    }
    return generatedComponentManager!!.generatedComponent()
  }
}
