/*
 * One RecyclerView adapter serves three unrelated lists, and the mode is fixed by which
 * constructor ran: 0 for discover-add prompt rows, 1 for image folders, 2 for safety tips. The
 * type field, not the viewType argument, drives getItemCount, onCreateViewHolder and
 * onBindViewHolder. It also decides how data and payload are read, since those fields hold
 * different things in each mode. onBindViewHolder casts each holder to the class its own mode's
 * onCreateViewHolder creates.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.CommonUtils
import app.ui.binding.MessageBinding
import app.ui.binding.TabBadgeBinding
import app.ui.callbacks.DispatchingFunction
import com.brirafen.app.R
import com.brirafen.app.data.model.ImageFolder
import com.brirafen.app.data.model.profile.DiscoverAdd
import com.brirafen.app.data.response.home.SafetyTip
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.view.View

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Set once by the constructor; it selects the list behaviour for every callback.
     */
    val type:Int
    /**
     * Holds (DiscoverAdd, Boolean) pairs in mode 0, the folder list in mode 1 and the Context in
     * mode 2.
     */
    val data: Any
    /**
     * Holds the folder click callback in mode 1 and the safety-tip list in mode 2.
     * ItemClickListener reads it as a TaggedWrapper in mode 0, so it must be set there before any
     * row is clicked.
     */
    var payload:Any? = null

    override fun getItemCount(): Int {
        // Mode 2 counts the payload list because data holds the Context there.
        return when(type) {
            0 -> {
                (data as ArrayList<Pair<DiscoverAdd, Boolean>>).size
            }
            1 -> {
                (data as ArrayList<ImageFolder>).size
            }
            else -> {
                (payload as List<SafetyTip>).size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                holder as AddPromptViewHolder
                // Values other than the four listed all get the settle-down label.
                holder.binding.badge.text = when {
                    (data as ArrayList<Pair<DiscoverAdd, Boolean>>)[position].first == DiscoverAdd.photos -> "Add Photos"
                    data[position].first == DiscoverAdd.audio_prompt -> "Add Audio Prompt"
                    data[position].first == DiscoverAdd.written_prommpt -> "Add Written Prompt"
                    data[position].first == DiscoverAdd.story -> "Add My Story"
                    else -> "Add Settle Down"
                }
                // A true flag shows the discover_added icon and false shows discover_add;
                // ItemClickListener ignores clicks on rows whose flag is true.
                holder.binding.icon.setImageResource(
                    if (data[position].second) R.drawable.discover_added else R.drawable.discover_add
                )
                holder.itemView.setOnClickListener(ItemClickListener(this, position, 0))
                return
            }
            1 -> {
                holder as BindingViewHolder
                val folder = (data as ArrayList<ImageFolder>)[position]
                val binding = holder.binding
                binding.textView1.text  = folder.name
                binding.textView2.text = folder.imageCount.toString()

                // Load a preview image
                Glide.with(holder.itemView.context)
                    .load(folder.firstImageUri)
                    .transform(RoundedCorners(15))
                    .into(binding.imageView)

                // Handle click on the folder item
                holder.itemView.setOnClickListener(GenericListDialog(0, this, folder))
                return
            }

            else -> {
                holder as SafetyHolder
                val safetyTip = (payload as List<SafetyTip>)[position]
                // Destructuring follows SafetyTip's component order, so this local type, which
                // shadows the adapter's field, is the tip's second component and picks the icon.
                // Unknown categories get the catfishing drawable.
                val (title, type, description) = safetyTip
                val iconResId = when (type) {
                    "personal" -> R.drawable.personal
                    "financial" -> R.drawable.financial
                    else -> R.drawable.catfishing
                }
                Glide.with(holder.listener.data as Context)
                    .load(iconResId)
                    .transform(RoundedCorners(15))
                    .into(holder.binding.starImage)

                holder.binding.planPrice.text = title
                holder.binding.planName.text = description
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                // viewId follows each search, so the exception names the first child missing from
                // row_prompts.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_prompts, null, false)
                var viewId = R.id.imageViewAddPrompt
                val icon = ViewBindings.findChildViewById<View>(view, R.id.imageViewAddPrompt) as ImageView?
                if (icon != null) {
                    viewId = R.id.textviewAddPrompt
                    val badge = ViewBindings.findChildViewById<View>(view, R.id.textviewAddPrompt) as TextView?
                    if (badge != null) {
                        val root = view as ConstraintLayout
                        val binding = TabBadgeBinding(root, icon, badge)
                        // The binding is attached after the holder is built, so it can only be
                        // used once this assignment has run.
                        val viewHolder = AddPromptViewHolder(root)
                        viewHolder.binding = binding
                        return viewHolder
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.folder_item, null, false)
                var viewId = R.id.folderImage
                val folderImage = ViewBindings.findChildViewById<View>(view, R.id.folderImage) as ImageView?
                if (folderImage != null) {
                    viewId = R.id.folderName
                    val folderName = ViewBindings.findChildViewById<View>(view, R.id.folderName) as TextView?
                    if (folderName != null) {
                        viewId = R.id.imageCount
                        val imageCount = ViewBindings.findChildViewById<View>(view, R.id.imageCount) as TextView?
                        if (imageCount != null) {
                            // The root of folder_item must be a RelativeLayout for this cast to
                            // succeed.
                            val binding = MessageBinding(view as RelativeLayout, folderImage, folderName, imageCount, 0)
                            return BindingViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
            }
            else -> {
                // Mode 2 inflates through CommonUtils using the Context held in data rather than
                // the parent's.
                val view = CommonUtils.inflateView(
                    data as Context,
                    R.layout.item_safety_tips,
                    parent,
                    false,
                    "inflate(...)"
                )
                return SafetyHolder(this, view)
            }

        }

    }
    /**
     * Mode 0 starts with an empty list, so getItemCount returns 0 until entries are added to that
     * list.
     */
    constructor(){
        type=0
        data = arrayListOf<Any>()
    }

    constructor(
        folders: ArrayList<ImageFolder>,
        onFolderClick: DispatchingFunction,
    ){
        type=1
        data = folders
        payload = onFolderClick
    }

    constructor(
        context: Context,
        safetyTipList: List<SafetyTip>,
    ){
        type=2
        data = context
        payload = safetyTipList
    }

}
