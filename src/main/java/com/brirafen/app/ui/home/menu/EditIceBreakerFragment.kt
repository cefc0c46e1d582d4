/*
 * Fills an ice-breaker editor from its navigation arguments: the question into one text view, and
 * the current answer and hint into the input field. It then gives the back icon and the save text
 * to listener objects that hold this fragment. The root view is cast to ConstraintLayout, and its
 * children are found by id into a MultiLayoutBinding whose slots the rest of onViewCreated reads.
 * args, navController and binding are set only in onViewCreated, so the accessors below throw
 * until it has run.
 */
package com.brirafen.app.ui.home.menu

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.callbacks.ClickListener
import app.callbacks.HiltBaseFragment
import app.ui.adapter.GenericListDialog
import app.ui.binding.MultiLayoutBinding
import com.brirafen.app.R
import com.brirafen.app.viewmodels.EditProfileViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Edits the answer to one ice-breaker question. Back leaves without saving; save (GenericListDialog
 * kind 5) writes the answer into the profile's ice breakers and saves the profile.
 */
@AndroidEntryPoint
class EditIceBreakerFragment : HiltBaseFragment(11) {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Held as the Lazy itself, so the fragment-scoped EditProfileViewModel is created only when
     * its value is first read.
     */
    val viewModelLazy: Lazy<EditProfileViewModel> = viewModels()
    lateinit var navController: NavController
    lateinit var binding: MultiLayoutBinding
    /**
     * Reading it through iceBreakerState before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var args: EditIceBreakerFragmentArgs

    /** Whether save errors are shown; set by the save observers. */
    var showError = true

    /** The same flag as showError. */
    var showErrors: Boolean
        get() = showError
        set(value) {
            showError = value
        }

    /**
     * Returns the activity-scoped HomeViewModel, not the EditProfileViewModel in viewModelLazy.
     */
    fun profileViewModel(): HomeViewModel = homeViewModel

    fun iceBreakerState(): EditIceBreakerFragmentArgs = args

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Absent keys come back as 0 or "", so a bundle without an answer opens an empty input
        // showing only the hint.
        args = EditIceBreakerFragmentArgs.fromBundle(requireArguments())
        navController = findNavController()
        // The casts below assume a view type for each slot; changing the ids or the argument order
        // here makes them throw ClassCastException.
        binding = MultiLayoutBinding(
            view as ConstraintLayout,
            view.findViewById<EditText>(R.id.adult_bottom_sheet_email),
            view.findViewById<ImageView>(R.id.adult_bottom_sheet_logo),
            view.findViewById<TextView>(R.id.adult_email_title),
            view.findViewById<TextView>(R.id.adult_skip_title),
            view.findViewById<RelativeLayout>(R.id.coin_layout),
            view.findViewById<TextView>(R.id.coin_message),
            view.findViewById<TextView>(R.id.coin_text)
        )
        (binding.slot7 as TextView).text = args.questionText
        val answerInput = binding.slot2 as EditText
        answerInput.hint = args.hint
        answerInput.setText(args.answer)
        (binding.slot4 as ImageView).setOnClickListener(ClickListener(this, 13))
        (binding.slot6 as TextView).setOnClickListener(GenericListDialog(5, binding, this))
    }
}
