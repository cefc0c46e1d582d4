/*
 * Shows a list of selectable options described by the navigation argument, with the argument's
 * icon and message placed above the list. The list is filled by a SelectionAdapter built from this
 * fragment and the argument. The fragment also observes the profile load state from the
 * activity-scoped HomeViewModel. It keeps binding only between onViewCreated and onDestroyView.
 */
package com.brirafen.app.ui.onBoarding

import app.ui.callbacks.DispatchingFunction
import app.profile.SelectionAdapter
import app.callbacks.ObserverFunctionAdapter
import app.onboarding.FieldSelectorArgs
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.app.R
import com.brirafen.app.databinding.FieldSelectorFragmentBinding
import com.brirafen.app.viewmodels.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FieldSelectorFragment : Fragment(R.layout.field_selector_fragment) {

    val homeViewModel: HomeViewModel by activityViewModels()
    var isSelectionEnabled = true
    val args: FieldSelectorArgs by navArgs()
    var isFirstLoad = true
    var binding: FieldSelectorFragmentBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here keeps a destroyed view from being reachable through the
        // fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FieldSelectorFragmentBinding.bind(view).also {
            this.binding = it
        }
        homeViewModel.profileLoadState.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(DispatchingFunction(this, 9), 0)
        )

        val argData = args.argument

        binding.applicationIcon.setBackgroundResource(argData.icon)
        binding.message.text = argData.message

        binding.listView.let {
            // Each time the view is created, the list gets a fresh layout manager from the list's
            // own context.
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = SelectionAdapter(this@FieldSelectorFragment, argData, 5)
        }

    }

}
