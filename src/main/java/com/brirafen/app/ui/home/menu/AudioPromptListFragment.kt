/*
 * Lists the icebreaker questions the user has not answered yet. onViewCreated starts from
 * homeViewModel.icebreakerQuestions and drops every question whose question_id matches one of the
 * self profile's icebreakers. It hands the result to AudioPromptAdapter wrapped in a Ref. The
 * binding is built from looked-up child views and is valid only until onDestroyView; it also
 * supplies the root for a light status bar on a white background. shouldRefresh copies the
 * isFromDiscover navigation argument.
 */
package com.brirafen.app.ui.home.menu

import app.ui.binding.ListContainerBinding
import app.callbacks.ClickListener
import app.nav.args2.AudioPromptAdapter
import app.nav.args2.AudioPromptListFragmentArgs
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.R
import com.brirafen.app.data.response.home.edit_profile.IcebreakerQuestion
import com.brirafen.app.viewmodels.HomeViewModel
import kotlin.jvm.internal.Ref

class AudioPromptListFragment : Fragment(R.layout.audio_prompt_list_fragment) {

    var _binding: ListContainerBinding? = null
    /**
     * Throws NullPointerException outside the span from onViewCreated to onDestroyView.
     */
    private val binding get() = _binding!!
    var navController: NavController? = null

    val sharedViewModelLazy: AudioPromptListFragmentArgs by navArgs()
    val homeViewModel: HomeViewModel by activityViewModels()
    var shouldRefresh: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails the same way a view binding does when a child view is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )

        val back_button: ImageView = requireChild(R.id.back_button)
        val recycler_view: RecyclerView = requireChild(R.id.recycler_view)
        val title: TextView = requireChild(R.id.title)
        _binding = ListContainerBinding(
            view as LinearLayout,
            back_button,
            recycler_view,
            0,
        )
        navController = findNavController()
        shouldRefresh = sharedViewModelLazy.isFromDiscover

        // Questions the user has not answered yet; the adapter reads the latest list through the ref
        val userIcebreakers = Ref.ObjectRef<List<IcebreakerQuestion>>()
        // A null question list becomes an empty list, so the adapter always gets a non-null value.
        userIcebreakers.element = homeViewModel.icebreakerQuestions ?: ArrayList()
        val fullProfile = homeViewModel.selfProfile?.user
        // Example: questions with ids 1, 2 and 3 and a profile holding icebreaker 2 leave 1 and 3;
        // filterNot also removes every duplicate of a matched id. A null profile or a null
        // icebreakers list leaves every question in place.
        fullProfile?.icebreakers?.forEach { icebreaker ->
            userIcebreakers.element = userIcebreakers.element
                .filterNot { it.question_id == icebreaker.question_id }
                .toMutableList()
        }

        val window: Window = requireActivity().window
        val insetsController = WindowInsetsControllerCompat(window, binding.root)
        insetsController.isAppearanceLightStatusBars = true

        // Set each time the view is created, not in onResume.
        requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // The adapter receives the Ref itself rather than a copy of the list.
            val adapter = AudioPromptAdapter(this, userIcebreakers)
            recyclerView.adapter = adapter
        }

        binding.backButton.setOnClickListener(ClickListener(this, 12))

    }
}
