/*
 * Shows a camera preview with cancel and capture buttons, and wires itself into Hilt by hand. On
 * attach the fragment builds a wrapped context and fetches its injector entry point once;
 * getContext and onGetLayoutInflater hand out that context. onViewCreated binds the three views,
 * asks CameraX for the process camera provider and, once it is ready, passes it to a DispatchTask
 * on the main thread, then gives both buttons GetVerifiedClickListener instances. onResume styles
 * the status bar each time the screen returns, and onDestroyView drops the binding.
 */
package com.brirafen.app.ui.home

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.FragmentArgumentsGetter
import androidx.camera.lifecycle.ProcessCameraProvider
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.firebase.messaging.p_2
import androidx.core.content.ContextCompat
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import androidx.camera.core.ImageCapture
import app.dispatch.LogHelper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavArgsLazy
import app.ui.adapter.DispatchTask
import app.profile.GetVerifiedClickListener
import app.profile.GetVerifiedFragmentArgs
import app.callbacks.GetVerifiedFragmentInjector
import app.profile.ProfileViewModelSource
import androidx.lifecycle.ViewModelLazy

/**
 * The layout is passed to the constructor, so the default onCreateView inflates it and
 * onViewCreated only looks up its children.
 */
class GetVerifiedFragment : Fragment(R.layout.get_verified_fragment), GeneratedComponentManager<Any> {

    /**
     * Wraps the default factory in Hilt's fragment factory, so HomeViewModel can be built by Hilt.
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
    /**
     * onResume uses binding!!, which relies on onViewCreated having run for the current view;
     * onDestroyView sets it back to null.
     */
    var binding: p_2? = null
    var imageCapture: ImageCapture? = null
    /**
     * Despite its name, this parses GetVerifiedFragmentArgs from the fragment's navigation
     * arguments on the first read of value; it is not a view model.
     */
    val verificationViewModelDelegate: NavArgsLazy<GetVerifiedFragmentArgs> = NavArgsLazy(GetVerifiedFragmentArgs::class, FragmentArgumentsGetter(this, 2))

    /**
     * Creates or fetches HomeViewModel on first access; its store, factory and extras come from
     * ProfileViewModelSource callbacks told apart by the second argument.
     */
    val homeViewModelDelegate = ViewModelLazy(
        viewModelClass = HomeViewModel::class,
        storeProducer = ProfileViewModelSource(this, 0),
        factoryProducer = ProfileViewModelSource(this, 2),
        extrasProducer = ProfileViewModelSource(this, 1),
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as GetVerifiedFragmentInjector
            entryPoint.javaClass
        }
    }

    /**
     * Before reusing an existing wrapper, checks that it was made for this same activity.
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
            val entryPoint = generatedComponent() as GetVerifiedFragmentInjector
            entryPoint.javaClass
        }
    }

    /**
     * Double-checked locking: the outer check avoids the lock once the manager exists, and the
     * inner check stops two threads from both creating one.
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
     * Returns null only before attach, or after detach while contextAttached is false.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextAttached) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Clones the inflater onto a Hilt wrapper, so inflated views reach the fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Runs on every resume, so the white bar with dark icons is applied again whenever the screen
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        val root = binding!!.b as LinearLayout
        // The insets controller picks its implementation by API level.
        WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)
    }

    /**
     * Finds the preview, cancel button and capture button in order, with id tracking the view
     * being sought, so the throw below names the first one missing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var id = R.id.camera_preview
        val cameraPreview = ViewBindings.findChildViewById<View>(view, R.id.camera_preview) as PreviewView?
        if (cameraPreview != null) {
            id = R.id.cancel_button
            val cancelButton = ViewBindings.findChildViewById<View>(view, R.id.cancel_button) as Button?
            if (cancelButton != null) {
                id = R.id.capture_button
                val captureButton = ViewBindings.findChildViewById<View>(view, R.id.capture_button) as Button?
                if (captureButton != null) {
                    binding = p_2(10, view as LinearLayout, cameraPreview, cancelButton, captureButton)
                    val context = requireContext()
                    // getInstance returns a future; the listener runs on the main executor only
                    // after the future has completed, so get() inside it does not block.
                    val future = ProcessCameraProvider.getInstance(context)
                    future.addListener(
                        { DispatchTask(6, this, future.get() as ProcessCameraProvider).run() },
                        ContextCompat.getMainExecutor(requireContext()),
                    )
                    // Each of the two buttons in the binding gets a GetVerifiedClickListener over
                    // this fragment, told apart by the second argument.
                    val current = binding!!
                    (current.d as Button).setOnClickListener(GetVerifiedClickListener(this, 0))
                    (current.e as Button).setOnClickListener(GetVerifiedClickListener(this, 1))
                    return
                }
            }
        }
        // Reached only when a required view is absent; id still holds that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Creates the wrapper and samples contextAttached together, once, from the base context at the
     * time of the first call.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
}
