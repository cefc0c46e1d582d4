package subscription

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.FragmentComponentImpl
import app.ui.dialog.CancelTransactionDialog
import com.brirafen.app.R
import com.brirafen.app.ui.subscriptions.PhonePeFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dialog.PermissionLauncher

/**
 * Hilt base of the PhonePe payment screen (kind 0; the only kind): inflates
 * R.layout.phone_pe_fragment, gives the fragment a Hilt context, builds its fragment component
 * from the host activity's, and on the first attach fills the fields the screen does not build
 * itself (eventLogger and its two bottom sheets). View models come from Hilt's factory.
 */
abstract class ManageSubFragment(private val kind: Int) : Fragment(R.layout.phone_pe_fragment),
    GeneratedComponentManager<Any> {

    private var componentContext: ContextWrapper? = null
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getContext(): Context? {
        if (super.getContext() == null) return null
        initializeComponentContext()
        return componentContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext()!!, this)
        }
    }

    private fun inject() {
        if (injected) return
        injected = true
        val component = generatedComponent() as FragmentComponentImpl
        when (kind) {
            else -> {
                val fragment = this as PhonePeFragment
                fragment.eventLogger = component.singletonComponent.eventLoggerProvider.get()
                fragment.cancelTransactionBottomSheetDialog = CancelTransactionDialog()
                fragment.openUpiAppBottomSheetDialog = PermissionLauncher()
            }
        }
    }
}
