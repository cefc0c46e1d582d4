package com.brirafen.app.ui.home

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.FragmentArgumentsGetter
import camera.DatePickedListener
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel
import com.bumptech.glide.c_2
import com.google.firebase.messaging.p_2
import compat.PermissionChecker
import components.GeneratedComponentManager
import contexts.ContextUtils
import app.dispatch.ImageCapture
import app.dispatch.LogHelper
import factories.ViewModelFactories
import injection.ComponentManager
import injection.HiltContextWrapper
import insets.InsetsControllerApi20
import insets.InsetsControllerApi30
import insets.InsetsControllerApi35
import keyboard.KeyboardControl
import navargs.NavArgsLazy
import app.ui.adapter.DispatchTask
import app.profile.GetVerifiedClickListener
import app.profile.GetVerifiedFragmentArgs
import verification.GetVerifiedFragmentInjector
import verification.ProfileViewModelSource
import viewmodel.ViewModelLazy

class GetVerifiedFragment : Fragment(R.layout.get_verified_fragment), GeneratedComponentManager<Any> {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    var componentContext: HiltContextWrapper? = null
    var contextAttached: Boolean = false
    @Volatile
    var componentManager: ComponentManager? = null
    val componentLock = Any()
    var injected: Boolean = false
    var binding: p_2? = null
    var helper: ImageCapture? = null
    val verificationViewModelDelegate: NavArgsLazy<GetVerifiedFragmentArgs> = NavArgsLazy(GetVerifiedFragmentArgs::class, FragmentArgumentsGetter(this, 2))

    val homeViewModelDelegate = ViewModelLazy(
        viewModelClass = HomeViewModel::class,
        storeProducer = ProfileViewModelSource(this, 0),
        factoryProducer = ProfileViewModelSource(this, 2),
        extrasProducer = ProfileViewModelSource(this, 1),
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        // Both onAttach overloads may run for one attach; the flag limits the entry-point lookup
        // to once.
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as GetVerifiedFragmentInjector
            entryPoint.javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val hCW = componentContext
        // Throws if the kept wrapper was made for a different activity than the one attaching now.
        LogHelper.checkState(
            hCW == null || ComponentManager.findActivity(hCW) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as GetVerifiedFragmentInjector
            entryPoint.javaClass
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking on a volatile field, so exactly one ComponentManager is created
        // and later calls skip the lock.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Returns null before attachment unless the wrapper was marked as a Hilt context.
        // Otherwise it returns the wrapper.
        if (super.getContext() == null && !contextAttached) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree, so onResume must not run without a new view.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    /**
     * Insets and status bar colour are reapplied on every resume, so they return after another
     * screen changes them. binding!! relies on onViewCreated having already run.
     */
    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        val root = binding!!.b as LinearLayout
        val keyboardControl = KeyboardControl(root)
        val sdkInt = Build.VERSION.SDK_INT
        (
            if (sdkInt >= 35) {
                InsetsControllerApi35(window, keyboardControl)
            } else if (sdkInt >= 30) {
                InsetsControllerApi30(window, keyboardControl)
            } else {
                InsetsControllerApi20(window, keyboardControl)
            }
        ).setLightStatusBars(true)
        requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // id tracks the view being looked up so the error message can name it.
        var id = R.id.camera_preview
        val cameraPreview = b_2.e(view, R.id.camera_preview) as PreviewView?
        if (cameraPreview != null) {
            id = R.id.cancel_button
            val cancelButton = b_2.e(view, R.id.cancel_button) as Button?
            if (cancelButton != null) {
                id = R.id.capture_button
                val captureButton = b_2.e(view, R.id.capture_button) as Button?
                if (captureButton != null) {
                    // The binding is built only once all three views are found. Otherwise the
                    // exception below names the first one missing.
                    binding = p_2(10, view as LinearLayout, cameraPreview, cancelButton, captureButton)
                    val getX = DatePickedListener.instance
                    val context = requireContext()
                    val future = c_2.e(context)
                    val instance = future.get() as DatePickedListener
                    // The listener runs on the main executor, so DispatchTask gets the main thread
                    // along with this fragment and the instance.
                    future.addListener(
                        DispatchTask(6, this, instance),
                        PermissionChecker.getMainExecutor(requireContext()),
                    )
                    val current = binding!!
                    (current.d as Button).setOnClickListener(GetVerifiedClickListener(this, 0))
                    (current.e as Button).setOnClickListener(GetVerifiedClickListener(this, 1))
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = HiltContextWrapper(super.getContext(), this)
            contextAttached = ContextUtils.isHiltContext(super.getContext())
        }
    }
}
