package cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Views of a card row: its root and the action icon that is disabled briefly after a tap. */
class CardViews(val root: View, val actionIcon: View)

/** Card rows whose action icon ActionRunnable (kinds 27 to 29) enables again after a delay. */
class ImageCardHolder(val binding: CardViews) : RecyclerView.ViewHolder(binding.root)

class DetailCardHolder(val binding: CardViews) : RecyclerView.ViewHolder(binding.root)

class SummaryCardHolder(val binding: CardViews) : RecyclerView.ViewHolder(binding.root)
