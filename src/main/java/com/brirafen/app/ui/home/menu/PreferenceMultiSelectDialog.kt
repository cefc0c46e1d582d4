/*
 * A dialog sheet lists preference rows under a title and icon, each row a name with a selected
 * flag. On save it passes the title and rows to onSaveClicked, then closes. All inputs live in
 * constructor vars rather than in arguments, so a recreated instance has only the defaults and
 * dismisses itself. newInstance builds the rows from a Setting for one TYPES value and wires save
 * to the parent PreferencesFragment. DialogItemAdapter is given the dialog itself rather than the
 * list.
 */
package com.brirafen.app.ui.home.menu

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.DialogItemAdapter
import com.brirafen.app.R
import com.brirafen.app.data.response.discover.Setting
import com.brirafen.app.databinding.PreferenceSelectorListDialogBinding

class PreferenceMultiSelectDialog(
    var iconResId: Int= -1,
    var title:String = "",
    var items: MutableList<Pair<String, Boolean>> = mutableListOf(),
    var onSaveClicked: (String, List<Pair<String, Boolean>>) -> Unit = {_,_ -> }): DialogFragment(R.layout.preference_selector_list_dialog){
    // Set in onViewCreated and cleared in onDestroyView, so the dialog doesn't keep the old views.
    private var binding: PreferenceSelectorListDialogBinding?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it has to run in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    // Override onCreateView to remove the dialog title
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature must run before the window's content is set, which happens after this
        // method returns the view.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val myDrawable = ColorDrawable(Color.TRANSPARENT)
        // InsetDrawable pads all four sides by 40 pixels, so the full-width window shows a
        // transparent margin around the sheet.
        val inset = InsetDrawable(myDrawable, 40)
        dialog?.window?.apply {
            setBackgroundDrawable(inset)
            val layoutParams = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            layoutParams.windowAnimations = R.style.DialogAnimation
            // Assigning attributes back pushes the width, height and animation changes to the window.
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = PreferenceSelectorListDialogBinding.bind(view)
        binding!!.let {
            // A saved state means the fragment was recreated through the no-arg constructor, with
            // an empty title, no rows and a no-op save, so it closes. dismiss does not take effect
            // at once, and the setup below still runs on those defaults.
            if(savedInstanceState != null){
                dismiss()
            }
            it.preferenceTitle.text = title
            it.preferenceIcon.setImageResource(iconResId)
            // A tap on the root that no child consumes closes the dialog without saving.
            it.root.setOnClickListener { dismiss() }
            it.preferenceRv.let { rv ->
                rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
                // With no item animator, row changes redraw at once without the default change
                // animation.
                rv.itemAnimator = null
                rv.adapter = DialogItemAdapter(this, 2)
            }
            it.saveButton.setOnClickListener {
                // Passes the items list itself, not a copy; newInstance's handler makes the copy.
                onSaveClicked(title,items)
                dismiss()
            }
        }
    }

    /** The preference a dialog built by newInstance edits. */
    enum class TYPES { AGE, DISTANCE, FAITH, LANGUAGE, STATUS, HEIGHT, SMOKING, DRINKING }

    companion object {
        /**
         * A dialog for one preference, its rows taken from the settings' options. Saving hands the
         * rows to the hosting PreferencesFragment. Age, distance and height are ranges, picked on
         * their own sheets (PreferenceDialogLauncher): their dialog, never shown, holds the range.
         */
        fun newInstance(title: String, settings: Setting, type: TYPES): PreferenceMultiSelectDialog {
            // Five types have option lists, while AGE, DISTANCE and HEIGHT map to null here.
            val options = when (type) {
                TYPES.FAITH -> settings.faith
                TYPES.LANGUAGE -> settings.language
                TYPES.STATUS -> settings.relationship_status
                TYPES.SMOKING -> settings.smoking
                TYPES.DRINKING -> settings.drinking
                else -> null
            }
            // This when covers every TYPES value with no else, so adding a type fails to compile
            // until it gets an icon.
            val icon = when (type) {
                TYPES.FAITH -> R.drawable.blob_faith
                TYPES.LANGUAGE -> R.drawable.blob_mothertongue
                TYPES.STATUS -> R.drawable.blob_status
                TYPES.SMOKING -> R.drawable.blob_smoke
                TYPES.DRINKING -> R.drawable.blob_drink
                TYPES.HEIGHT -> R.drawable.blob_height
                TYPES.AGE -> R.drawable.blob_age
                TYPES.DISTANCE -> R.drawable.blob_distance
            }
            if (options == null) {
                // AGE and DISTANCE take their range strings, and any other type arriving here,
                // such as HEIGHT, takes heightString. The single row is that string marked as
                // selected, and onSaveClicked stays the no-op default.
                val range = when (type) {
                    TYPES.AGE -> settings.ageRangeString
                    TYPES.DISTANCE -> settings.distanceLimitString
                    else -> settings.heightString
                }
                return PreferenceMultiSelectDialog(icon, title, mutableListOf(range to true))
            }
            // Each option becomes a (name, is_selected) row, in the settings' order.
            val dialog = PreferenceMultiSelectDialog(icon, title, options.map { it.name to it.is_selected }.toMutableList())
            // Set after construction because the handler needs the dialog to find its parent. If
            // the parent isn't a PreferencesFragment, the as? cast gives null and save does
            // nothing.
            dialog.onSaveClicked = { selectedTitle, selections ->
                (dialog.parentFragment as? PreferencesFragment)?.applyFilterSelection(selectedTitle, selections.toMutableList())
            }
            return dialog
        }
    }
}
