/*
 * Shows a web page in a WebView, with a back button and a progress bar, on a screen reached
 * through navigation, and wires itself into Hilt by hand. On attach the fragment builds a wrapped
 * context and looks up its injector entry point once; getContext and onGetLayoutInflater hand out
 * that wrapped context so views and view models reach the fragment's component. onViewCreated
 * binds the three required views, styles the status bar, configures the WebView and loads the URL
 * from the navigation arguments. handleBackPress steps back through the page history first and
 * leaves the screen only when no history is left.
 */
package com.brirafen.app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ClickListener
import app.callbacks.FragmentArgumentsGetter
import app.callbacks.PickerResultContract
import app.callbacks.UploadChromeClient
import app.callbacks.ViewModelSource
import app.callbacks.WebPageClient
import app.callbacks.WebViewFragmentArgs
import app.callbacks.WebViewFragmentInjector
import com.brirafen.app.R
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.firebase.messaging.p_2
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import app.dispatch.CallbackDispatcher
import app.dispatch.LogHelper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.navigation.NavController
import dagger.hilt.android.internal.managers.FragmentComponentManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.NavHostFragment
import app.ui.dialog.GenericBottomDialog
import app.callbacks.ReflectionUtils
import app.chat.ProfileUtils
import androidx.lifecycle.ViewModelLazy

/**
 * The layout is passed to the Fragment constructor, so the default onCreateView inflates it and
 * onViewCreated only has to look up its children.
 */
class WebViewFragment : Fragment(R.layout.web_view_fragment), GeneratedComponentManager<Any> {

    /**
     * Wraps the default factory in Hilt's fragment factory, so HomeViewModel obtained through
     * homeViewModelDelegate can be built by Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Created once by ensureComponentContext and kept for the life of this instance; getContext
     * returns it instead of the base context.
     */
    var componentContext: ContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even after the base context has become
     * null.
     */
    var contextAttached: Boolean = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Set by whichever onAttach overload runs first, so the entry-point lookup happens once even
     * though both overloads try it.
     */
    var injected: Boolean = false
    /**
     * Set in onViewCreated and cleared in onDestroyView; handleBackPress uses binding?.let, so it
     * does nothing while no view exists.
     */
    var binding: p_2? = null
    lateinit var navController: NavController
    var helper: GenericBottomDialog? = null
    var instagramInstalled: Boolean = false
    /** The pending file upload of the page (set by UploadChromeClient, read by the chooser result). */
    var uploadIntentBuilder: app.net.UploadIntentBuilder? = null
    /**
     * Creates or fetches the HomeViewModel on first access; the store, factory and extras each
     * come from a ViewModelSource over this fragment, told apart by the second argument.
     */
    val homeViewModelDelegate =
        ViewModelLazy(
            viewModelClass = HomeViewModel::class,
            storeProducer = ViewModelSource(this, 0),
            factoryProducer = ViewModelSource(this, 2),
            extrasProducer = ViewModelSource(this, 1),
        )
    /**
     * Parses the navigation arguments on the first read of value; supplies the URL loaded in
     * onViewCreated and the subscription flag and tab index read by handleBackPress.
     */
    val webViewArgsDelegate: NavArgsLazy<WebViewFragmentArgs> =
        NavArgsLazy(WebViewFragmentArgs::class, FragmentArgumentsGetter(this, 0))

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is started; results go to a CallbackDispatcher over this
     * fragment.
     */
    val activityResultLauncher: ActivityResultLauncher<Any?> =
        registerForActivityResult(
            PickerResultContract(4),
            CallbackDispatcher(this, 8),
        )

    /**
     * Creates the wrapped context first, so that generatedComponent and getContext have it before
     * the entry point is fetched.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as WebViewFragmentInjector
            entryPoint.javaClass
        }
    }

    /**
     * If a wrapper already exists, it must have been made for this same activity; a fragment
     * reattached to a different activity would otherwise keep serving the old activity's context.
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
            val entryPoint = generatedComponent() as WebViewFragmentInjector
            entryPoint.javaClass
        }
    }

    /**
     * The outer null check skips the lock once the manager exists, and the inner check stops two
     * threads that both saw null from each creating one.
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

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Clones the inflater onto a Hilt context wrapper, so views inflated by this fragment see the
     * fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Looks up the back button, progress bar and WebView in that order, with id always holding the
     * view being sought; if the back button is found but no progress bar is, id is still
     * R.id.progressBar when control reaches the throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var id = R.id.back_button
        val backButton = ViewBindings.findChildViewById<View>(view, R.id.back_button) as ImageView?
        if (backButton != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                id = R.id.web_view
                val webView = ViewBindings.findChildViewById<View>(view, R.id.web_view) as WebView?
                if (webView != null) {
                    binding = p_2(17, view as ConstraintLayout, backButton, progressBar, webView)
                    navController = NavHostFragment.findNavController(this)
                    val window = requireActivity().window
                    val root = binding!!.b as ConstraintLayout
                    // The insets controller picks its implementation by API level.
                    WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = true
                    // Goes with the light-status-bar flag above, which asks for dark status bar
                    // icons, so the icons show against the white bar.
                    requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)
                    (binding!!.c as ImageView).setOnClickListener(ClickListener(this, 0))
                    val packageManager = requireActivity().packageManager
                    // Checked by package name each time the view is created; openInstagram does
                    // not read this field and handles a missing app itself.
                    instagramInstalled = ProfileUtils.isPackageInstalled(packageManager, "com.instagram.android")
                    // mWebView and settingsWebView are the same WebView, read twice from the
                    // binding.
                    val mWebView = binding!!.e as WebView
                    val settingsWebView = binding!!.e as WebView
                    val settings = settingsWebView.getSettings()
                    settings.setJavaScriptEnabled(true)
                    settings.setAllowFileAccess(false)
                    settings.setDomStorageEnabled(true)
                    // LOAD_NO_CACHE makes loads ignore cached copies, which fits clearCache(true)
                    // further down.
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
                    settings.setLoadWithOverviewMode(true)
                    // Sends a desktop Chrome user agent, so servers that choose their content by
                    // user agent serve their desktop pages.
                    settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.93 Safari/537.36")
                    settings.setSupportZoom(true)
                    val bool = true
                    // Settings applied by name through reflection
                    ReflectionUtils.invokeMethod(settings, "setPluginsEnabled", bool)
                    ReflectionUtils.invokeMethod(settings, "setPluginState", WebSettings.PluginState.ON)
                    ReflectionUtils.invokeMethod(settings, "setPluginsEnabled", bool)
                    // Both file-URL access settings are set to false, matching
                    // setAllowFileAccess(false) above.
                    ReflectionUtils.invokeMethod(settings, "setAllowUniversalAccessFromFileURLs", false)
                    ReflectionUtils.invokeMethod(settings, "setAllowFileAccessFromFileURLs", false)
                    settingsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
                    // History, form data and cache, disk files included because of the true
                    // argument, are cleared before the first load, so canGoBack in handleBackPress
                    // only sees pages from this visit.
                    settingsWebView.clearHistory()
                    settingsWebView.clearFormData()
                    settingsWebView.clearCache(true)
                    settingsWebView.webChromeClient = UploadChromeClient(this)
                    // The URL comes from the navigation arguments; reading value here is what
                    // first parses them if nothing has done so yet.
                    mWebView.loadUrl(webViewArgsDelegate.value.url)

                    mWebView.webViewClient = WebPageClient(this, mWebView)
                    return
                }
            }
        }
        // Reached only when one of the three views is missing; id names the first view that was
        // not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * First call creates or fetches the view model through homeViewModelDelegate; later calls
     * return the same instance.
     */
    fun getViewModel(): HomeViewModel {
        return homeViewModelDelegate.value
    }

    /**
     * The wrapper and contextAttached are set together, once, from the base context at the time of
     * the first call; the flag is never sampled again.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    companion object {
        @JvmStatic
        fun openInstagram(fragment: WebViewFragment) {
            val intent =
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(fragment.resources.getString(R.string.instagramUrl)),
                ).setPackage("com.instagram.android")
            try {
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ProfileUtils.recordException(e)
                intent.setPackage(null)
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * Goes back one page when the WebView has history; only when there is none does it navigate
     * up, out of this screen.
     */
    fun handleBackPress() {
        val fragment = this
        binding?.let {
            if ((it.e as WebView).canGoBack()) {
                (it.e as WebView).goBack()
            } else {
                // When the screen was opened from the subscription screen and the view model holds
                // a subscriptionLoader, the tab index from the arguments is written to the target
                // fragment before navigating up; for example, tabPosition 1 sets pendingTabIndex
                // to 1.
                if (fragment.webViewArgsDelegate.value.isFromSubscriptionScreen) {
                    val flow = fragment.getViewModel().subscriptionLoader
                    if (flow != null) {
                        val c1 = fragment.webViewArgsDelegate.value.tabPosition
                        (flow.target as BuySubscriptionFragment).pendingTabIndex = c1
                    }
                }
                fragment.navController.navigateUp()
            }
        }
    }
}
