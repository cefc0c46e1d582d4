/*
 * Shows the ice-breaker entries the user can still pick. onViewCreated checks the three required
 * child views, binds them, and sets dark status-bar icons on a white background. It then lists
 * every item from homeViewModel.imageList whose question_id is not already among the draft
 * profile's icebreakers. The binding lives only between onViewCreated and onDestroyView.
 */
package com.brirafen.app.ui.home.menu

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.args2.IceBreakersAdapter
import app.nav.args2.IceBreakersListFragmentArgs
import app.ui.binding.ListContainerBinding
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel

class IceBreakersListFragment : Fragment(
    R.layout.ice_breakers_list_fragment
) {

    /**
     * Non-null only while the view exists, and cleared in onDestroyView.
     */
    private var binding: ListContainerBinding? = null
    var navController: NavController? = null
    private val homeViewModel: HomeViewModel by activityViewModels()
    val args: IceBreakersListFragmentArgs by navArgs()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super lets the destroyed view be released while the fragment lives on.
        binding = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // id follows the view currently being checked, so the throw at the end names the first
        // missing one. The title is only checked, not bound.
        var id = R.id.back_button
        val backButtonView = ViewBindings.findChildViewById<View>(view, R.id.back_button) as ImageView?
        if (backButtonView != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.title
                if (ViewBindings.findChildViewById<View>(view, R.id.title) as TextView? != null) {
                    binding = ListContainerBinding(view as LinearLayout, backButtonView, recyclerView, 1)

                    navController = findNavController()
                    // Light status-bar appearance gives dark icons, paired with a white bar color
                    // so they stay visible.
                    val insetsController = WindowInsetsControllerCompat(requireActivity().window, binding!!.root)
                    insetsController.isAppearanceLightStatusBars = true
                    requireActivity().window.statusBarColor = ResourcesCompat.getColor(resources, R.color.white, null)

                    // A null list becomes empty, so the adapter always gets a list.
                    var iceBreakers = homeViewModel.imageList ?: mutableListOf()
                    val userIceBreakers = homeViewModel.selfProfileDraft?.user?.icebreakers
                    // Each draft ice breaker removes every entry with its question_id, duplicates
                    // included. For example, ids [1, 2, 3] with draft [2] leave [1, 3]. A null or
                    // empty draft leaves the list unchanged.
                    if (!userIceBreakers.isNullOrEmpty()) for (item in userIceBreakers) {
                        iceBreakers = iceBreakers.filter { it.question_id != item.question_id }.toMutableList()
                    }

                    with(binding!!) {
                        itemsList.apply {
                            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                            // The adapter receives the filtered list, so already-used questions
                            // never appear.
                            adapter = IceBreakersAdapter(this@IceBreakersListFragment, iceBreakers)
                        }

                        imageView.setOnClickListener {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                    // Returning here skips the missing-view throw.
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
