/*
 * Lists the audio prompt questions for AudioPromptListFragment. Items are read through the shared
 * ref on every call, rows are inflated from IceBreakerItemBinding, and each bound row shows a
 * question and opens the recorder for it when tapped.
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
import com.brirafen.app.ui.home.menu.AudioPromptListFragment
import kotlin.jvm.internal.Ref

/**
 * The questions offered for an audio prompt, read from the ref on every bind. A tap opens the
 * recorder for that question (GenericListDialog kind 4).
 */
class AudioPromptAdapter(
    private val fragment: AudioPromptListFragment,
    private val questions: Ref.ObjectRef<List<IcebreakerQuestion>>
) : ProfileListAdapter() {

    /**
     * Returns the list the ref holds at that moment, so a list put into the ref later is seen on
     * the next read.
     */
    override fun getItems(): List<*> = questions.element

    override fun getBinding(): ViewBinding = IceBreakerItemBinding.inflate(fragment.layoutInflater)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding as IceBreakerItemBinding
        // Indexes the same ref as getItems, so the row count and the question shown stay in step.
        val question = questions.element[position]
        binding.questionText.text = question.question
        // The row layout has an answer field, but this list shows questions only.
        binding.answerText.visibility = View.GONE
        // A new listener is made on each bind and carries the question at this position.
        binding.root.setOnClickListener(GenericListDialog(4, question, fragment))
    }
}
