/*
 * Lists the prompts available for one profile image. onViewCreated checks four required child
 * views, binds them, and sets dark status-bar icons on white. It builds the list from
 * homeViewModel.profileImages, minus every name already used as a prompt in discoverCardsList. The
 * image at the navigation argument's position then gets its own prompt added back, so it stays
 * selectable.
 */
package com.brirafen.app.ui.home.menu

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HiltBaseFragment
import app.nav.args2.ImagePromptAdapter
import app.nav.args2.ImagePromptListFragmentArgs
import com.brirafen.app.R
import com.brirafen.app.data.response.home.edit_profile.ImagePrompts
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.firebase.messaging.p_2
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ImagePromptListFragment : HiltBaseFragment(15) {
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * position from these arguments indexes discoverCardsList directly to pick the image being
     * edited.
     */
    val imagePromptViewModel: ImagePromptListFragmentArgs by navArgs()
    
    var binding: p_2? = null

    var navController: NavController? = null
    var currentIndex = 0

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // id tracks the view being checked so the final throw names the missing one. The title is
        // only checked, not bound.
        var id = R.id.back_button
        val backButtonView = ViewBindings.findChildViewById<View>(view, R.id.back_button) as ImageView?
        if (backButtonView != null) {
            id = R.id.progressBar
            val progressBarView = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as RelativeLayout?
            if (progressBarView != null) {
                id = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.title
                    if (ViewBindings.findChildViewById<View>(view, R.id.title) as TextView? != null) {
                        binding = p_2(11, view as ConstraintLayout, backButtonView, progressBarView, recyclerView)

                        navController = findNavController()

                        homeViewModel.profileLoadState.observe(viewLifecycleOwner) { }

                        // Dark status-bar icons paired with a white bar color.
                        val insetsController = WindowInsetsControllerCompat(requireActivity().window, binding!!.b as ConstraintLayout)
                        insetsController.isAppearanceLightStatusBars = true
                        requireActivity().window.statusBarColor = ResourcesCompat.getColor(resources, R.color.white, null)

                        // Copied into a new ArrayList so the removals and insert below leave the
                        // view model's list untouched. A null source becomes empty.
                        val profileImages = ArrayList(homeViewModel.profileImages ?: ArrayList())

                        // leave out prompts that an image already uses
                        val copy = profileImages.toMutableList()
                        // The loop walks a snapshot while removing from profileImages, so removals
                        // never shift the indices being read. Every name is compared with every
                        // card prompt, and remove drops the first equal element. For example,
                        // names [A, B, C] with card prompts [B] leave [A, C].
                        for (i in 0 until copy.size) {
                            for (j in 0 until homeViewModel.discoverCardsList.size) {
                                if (copy[i].name == homeViewModel.discoverCardsList[j].prompt) {
                                    profileImages.remove(copy[i])
                                }
                            }
                        }

                        // Reads the card at the argument's position.
                        val selectedImage = homeViewModel.discoverCardsList[imagePromptViewModel.position]
                        // Defaults of id 1 and an empty name. It is added only when the selected
                        // image has a prompt.
                        val selectedPrompt = ImagePrompts(1, "")

                        // the selected image's own prompt stays selectable
                        if (!selectedImage.prompt.isNullOrEmpty()) {
                            // The loop above removed this prompt's name, because it matches its
                            // own card. Re-adding it restores the current choice.
                            selectedPrompt.name = selectedImage.prompt ?: ""
                            // An empty or missing prompt_id falls back to 1. Otherwise toInt
                            // parses it and throws on non-numeric text.
                            selectedPrompt.id = if (selectedImage.prompt_id.isNullOrEmpty()) 1 else selectedImage.prompt_id!!.toInt()
                            // The selected prompt is inserted at index 1, after the first
                            // remaining entry. For example, [A, B] becomes [A, selected, B].
                            // If profileImages is empty, it becomes the only entry.
                            profileImages.add(minOf(1, profileImages.size), selectedPrompt)
                        }

                        binding!!.apply {
                            (e as RecyclerView).apply {
                                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                                // Rows appear in the final list order, including the reinserted
                                // selected prompt.
                                adapter = ImagePromptAdapter(this@ImagePromptListFragment, profileImages)
                            }
                            (c as ImageView).setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                        }
                        // Returning here skips the missing-view throw.
                        return
                    }
                }
            }
        }
        // getResourceName turns the id of the first missing view into its resource name for the
        // message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
