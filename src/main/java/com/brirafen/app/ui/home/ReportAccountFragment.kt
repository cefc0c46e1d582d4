/*
 * Shows a screen for reporting an account. onViewCreated looks up the child views, wraps them in
 * AudioPromptBinding, observes homeViewModel.reportAccountResponse through ReportResponseHandler,
 * attaches ReportClickListener instances to the back and action buttons, and lists
 * homeViewModel.reportReasons with SelectionAdapter. Dependencies are filled in onAttach, before
 * any view exists. The binding is usable only between onViewCreated and onDestroyView. onResume
 * reads it to set a light status bar, which works because onResume runs after the view is created.
 * pendingJob is cancelled both when the view is destroyed and when instance state is saved.
 */
package com.brirafen.app.ui.home

import app.callbacks.ObserverFunctionAdapter
import app.ui.dialog.GenericBottomDialog
import app.profile.ReportAccountFragmentArgs
import app.profile.ReportClickListener
import app.profile.ReportResponseHandler
import app.profile.SelectionAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.ReportAccountViewModel
import app.di.AppComponent
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import app.prompts.AudioPromptBinding

@AndroidEntryPoint
class ReportAccountFragment : Fragment(R.layout.report_account_fragment) {

    @Inject
    lateinit var dataStore: DataStore

    /**
     * Set in onAttach to a freshly constructed GenericBottomDialog, not one taken from the
     * component.
     */
    @Inject
    lateinit var repository: GenericBottomDialog

    var pendingJob: Job? = null

    var _binding: AudioPromptBinding? = null
    /**
     * Throws NullPointerException when read before onViewCreated or after onDestroyView, since
     * _binding is null outside that window.
     */
    val binding get() = _binding!!

    var navController: NavController? = null
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Starts at -1, which lies outside every list's index range.
     */
    var selectedIndex = -1

    /** The optional text the user typed, as last sent with a report. */
    var reportMessage: String = ""
    val reportAccountViewModel: ReportAccountViewModel by activityViewModels()

    val args: ReportAccountFragmentArgs by navArgs()
    var sourceScreen: String = ""
    var shouldRefresh: Boolean = true

    // This build runs no Hilt code generation: the @Inject fields are filled here from the
    // application's component, as the class @AndroidEntryPoint generates would do.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application does not implement
        // GeneratedComponentManager or its component is not an AppComponent.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        dataStore = component.dataStoreProvider.get()
        repository = GenericBottomDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view tree be collected while the fragment
        // instance lives on, for example on the back stack.
        _binding = null
        pendingJob?.cancel(null)
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        val window: Window = requireActivity().window
        // Casts the root to ConstraintLayout, the same type onViewCreated assumes when it builds
        // the binding.
        val insetsController = WindowInsetsControllerCompat(window, binding.root as ConstraintLayout)
        insetsController.isAppearanceLightStatusBars = true

        requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pendingJob?.cancel(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails the same way a view binding does when a child view is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )

        // Each lookup throws at once if the inflated layout lacks the id, so a layout change fails
        // here instead of later in a click handler.
        val back_button: ImageView = requireChild(R.id.back_button)
        val delete_reasons_layout: LinearLayout = requireChild(R.id.delete_reasons_layout)
        val header_layout: RelativeLayout = requireChild(R.id.header_layout)
        val optional_message: EditText = requireChild(R.id.optional_message)
        val optional_message_text: TextView = requireChild(R.id.optional_message_text)
        val progressBar: ProgressBar = requireChild(R.id.progressBar)
        val report_account: Button = requireChild(R.id.report_account)
        val report_reasons_lv: RecyclerView = requireChild(R.id.report_reasons_lv)
        _binding = AudioPromptBinding(
            view as ConstraintLayout, back_button, delete_reasons_layout,
            optional_message, progressBar, report_account, report_reasons_lv, 7
        )


        navController = findNavController()
        // Tied to viewLifecycleOwner so the observer is removed with the view and registered
        // afresh when the view is recreated, without stacking duplicate callbacks.
        homeViewModel.reportAccountResponse.observe(
            viewLifecycleOwner, ObserverFunctionAdapter(
                ReportResponseHandler(this, 0), 9
            )
        )

        (binding.backButton as ImageView).setOnClickListener(ReportClickListener(this, 0))

        (binding.actionButton as Button).setOnClickListener(ReportClickListener(this, 1))

        (binding.contentLayout as LinearLayout).visibility = View.VISIBLE
        // A null reasons list gives an empty adapter instead of a crash.
        val list = homeViewModel.reportReasons ?: emptyList()
        (binding.recyclerView as RecyclerView).let { recyclerView ->

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter =
                SelectionAdapter(this, list, 0)
        }
        // Writes the fromDestination argument to standard output.
        println("FromScreen:-${args.fromDestination}")
    }
}
