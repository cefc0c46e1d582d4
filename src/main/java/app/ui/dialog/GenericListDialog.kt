/*
 * Shows a list of strings in a dialog with a title and an icon; each row is bound by
 * DialogItemAdapter with kind 0, which reads items and highlightEnabled from this dialog. Callers
 * set the public fields before showing it, and none of them are saved, so after recreation the
 * list, title and callback are back to their defaults. The wrapper built in onViewCreated is held
 * only while the view exists and is cleared in onDestroyView.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirafen.app.R
import com.google.firebase.messaging.p_2

class GenericListDialog : DialogFragment(R.layout.generic_list_dialog) {
    private var binding: p_2? = null

    /**
     * When true, each item is split at '@' and the part after it is shown in gray.
     */
    var highlightEnabled = false
    var title = ""
    @DrawableRes
    var iconRes = R.drawable.blob_height
    var onItemClick: ((Int) -> Any?)? = null
    /**
     * Rows are bound straight from this list, so it must be set before the view is created.
     */
    var items = emptyList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // The base class inflates the layout passed to the constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Width fills the screen and height follows the list's content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val root = view as RelativeLayout
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.dialog_rv
        // Each required child is looked up in turn, and missingId names the first one that is
        // absent in the thrown exception.
        val dialogRv = ViewBindings.findChildViewById<View>(view, R.id.dialog_rv) as RecyclerView?
        if (dialogRv != null) {
            missingId = R.id.dialog_title_tv
            val header = ViewBindings.findChildViewById<View>(view, R.id.dialog_title_tv) as TextView?
            if (header != null) {
                missingId = R.id.list_icon
                val listIcon = ViewBindings.findChildViewById<View>(view, R.id.list_icon) as ImageView?
                if (listIcon != null) {
                    binding = p_2(root, root, dialogRv, header, listIcon, 9)
                    header.text = title

                    val binding = binding!!
                    (binding.e as ImageView).setBackgroundResource(iconRes)

                    val list = binding.d as RecyclerView
                    list.layoutManager =
                        LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false)
                    // Kind 0 makes the adapter read this dialog's items and highlight setting and
                    // use the text-row layout.
                    list.adapter = DialogItemAdapter(this, 0)
                    (binding.c as RelativeLayout).setOnClickListener {
                        dismiss()
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
