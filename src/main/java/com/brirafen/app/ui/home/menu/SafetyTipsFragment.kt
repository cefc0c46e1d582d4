/*
 * Shows the safety tips screen by observing the tips LiveData from the fragment's own
 * SafetyTipsViewModel and turning each ApiResponse into UI state. A Success with a non-empty list
 * fills a vertical RecyclerView through MultiTypeAdapter. An Error or an empty list reveals the
 * safetyTipsText message instead. The binding lives only between onViewCreated and onDestroyView,
 * and the back button pops the navigation back stack.
 */
package com.brirafen.app.ui.home.menu

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.MultiTypeAdapter
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.databinding.SafetyTipsFragmentBinding
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.SafetyTipsViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SafetyTipsFragment : Fragment(R.layout.safety_tips_fragment) {

    /** As the Hilt base of an entry-point fragment does: view models come from the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
    /**
     * Scoped to this fragment, so the tips data lasts through configuration changes but not beyond
     * the fragment itself.
     */
    private val safetyTipsViewModel: SafetyTipsViewModel by viewModels<SafetyTipsViewModel>()
    private val homeViewModel: HomeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Set in onViewCreated and nulled in onDestroyView, so any access outside that window has to
     * go through safe calls.
     */
    var binding: SafetyTipsFragmentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SafetyTipsFragmentBinding.bind(view)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // emissions after that do not reach the cleared binding.
        safetyTipsViewModel.tipsData.observe(viewLifecycleOwner) {
            // Runs for every state, Loading included, so the spinner disappears on the first
            // emission of any kind.
            binding?.safetyTipProgressBar?.hide()
            when (it) {
                is ApiResponse.Error -> {
                    binding?.safetyTipsText?.visibility = View.VISIBLE
                }

                is ApiResponse.Loading -> {
                }

                is ApiResponse.Success -> {
                    if (it.data?.size!! > 0) {
                        binding?.safetyTipsText?.visibility = View.GONE
                        // A fresh adapter and layout manager are built on each Success, replacing
                        // whatever list was shown before.
                        val safetyTipsAdapter = MultiTypeAdapter(
                            requireContext(),
                            it.data
                        )
                        binding?.safetyTipsRv?.layoutManager = LinearLayoutManager(
                            requireContext(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        binding?.safetyTipsRv?.adapter = safetyTipsAdapter
                    } else {
                        // An empty list shows the same message as an Error.
                        binding?.safetyTipsText?.visibility = View.VISIBLE
                    }
                }
            }
        }

        binding!!.backButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the old view hierarchy while it
        // sits on the back stack.
        binding = null
    }
}
