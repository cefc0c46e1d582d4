package app.nav.args2

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.chat.BindingViewHolder
import app.chat.ProfileListAdapter
import app.ui.binding.ImagePromptItemBinding
import com.brirafen.app.data.response.home.edit_profile.ImagePrompts
import com.brirafen.app.ui.home.menu.ImagePromptListFragment

/**
 * The caption prompts a photo can take; the row at the fragment's currentIndex is shown selected.
 * A tap gives the photo that prompt and closes the list.
 */
class ImagePromptAdapter(
    private val fragment: ImagePromptListFragment,
    private val prompts: List<ImagePrompts>
) : ProfileListAdapter() {

    override fun getItems(): List<*> = prompts

    override fun getBinding(): ViewBinding = ImagePromptItemBinding.inflate(fragment.layoutInflater)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding as ImagePromptItemBinding
        val prompt = prompts[position]
        val selected = position == fragment.currentIndex
        binding.parentLayout.isSelected = selected
        binding.questionText.setTextColor(if (selected) Color.WHITE else Color.BLACK)
        binding.questionText.text = prompt.name
        binding.root.setOnClickListener {
            fragment.currentIndex = holder.bindingAdapterPosition
            // A prompt without an id clears the photo's prompt.
            val image = fragment.homeViewModel.discoverCardsList[fragment.imagePromptViewModel.position]
            image.prompt_id = prompt.id?.toString() ?: "0"
            image.prompt = if (prompt.id != null) prompt.name else ""
            fragment.navController?.popBackStack()
        }
    }
}
