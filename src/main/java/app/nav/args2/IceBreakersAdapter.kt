/*
 * Shows icebreaker questions in a RecyclerView through ProfileListAdapter. getItems supplies the
 * rows, getBinding supplies each row's view, and onBindViewHolder fills that view with its
 * question and sets its tap.
 */
package app.nav.args2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.chat.BindingViewHolder
import app.chat.ProfileListAdapter
import app.ui.adapter.GenericListDialog
import app.ui.binding.IceBreakerItemBinding
import com.brirafen.app.data.response.home.edit_profile.IcebreakerQuestion
import com.brirafen.app.ui.home.menu.IceBreakersListFragment

/**
 * The icebreaker questions the user has not answered yet. A tap opens the editor for that
 * question (GenericListDialog kind 8).
 */
class IceBreakersAdapter(
    private val fragment: IceBreakersListFragment,
    private val questions: List<IcebreakerQuestion>
) : ProfileListAdapter() {

    override fun getItems(): List<*> = questions

    override fun getBinding(): ViewBinding = IceBreakerItemBinding.inflate(fragment.layoutInflater)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder must be a BindingViewHolder that wraps an IceBreakerItemBinding; any other
        // holder throws ClassCastException.
        val binding = (holder as BindingViewHolder).binding as IceBreakerItemBinding
        val question = questions[position]
        binding.questionText.text = question.question
        // Rows show only the question. The answer view is hidden on every bind, so a recycled row
        // never keeps a visible answer.
        binding.answerText.visibility = View.GONE
        // A new listener is set on each bind and replaces any listener the recycled row had.
        binding.root.setOnClickListener(GenericListDialog(8, question, fragment))
    }
}
