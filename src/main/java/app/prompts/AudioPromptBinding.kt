/*
 * Holds the views of two different list screens in one ViewBinding. Each public constructor
 * receives the inflated views of one screen and passes the root and variant to the private
 * constructor. It then fills only that screen's fields. The other screen's fields stay null, so
 * callers must use safe calls or check the variant first. getRoot returns whichever root was
 * given.
 */
package app.prompts

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * One binding class for two list screens, told apart by variant: 2 is the help center
 * (help_center_fragment), 7 the report screen (report_account_fragment). Each constructor fills
 * the fields of its screen and leaves the others null.
 */
class AudioPromptBinding private constructor(private val rootView: View, val variant: Int) : ViewBinding {
    /**
     * Both screens have these two views, and each constructor sets them.
     */
    var backButton: View? = null
    var progressBar: View? = null

    // help center
    var helpCenterLv: View? = null
    var refId: View? = null
    var title: View? = null
    var versionName: View? = null

    // report screen
    var contentLayout: View? = null
    var optionalMessage: View? = null
    var actionButton: View? = null
    var recyclerView: View? = null

    /**
     * Constructor for the help center screen, rooted in a RelativeLayout.
     */
    constructor(
        rootView: RelativeLayout,
        backButton: ImageView,
        helpCenterLv: RecyclerView,
        progressBar: ProgressBar,
        refId: TextView,
        title: TextView,
        versionName: TextView,
        variant: Int
    ) : this(rootView, variant) {
        this.backButton = backButton
        this.helpCenterLv = helpCenterLv
        this.progressBar = progressBar
        this.refId = refId
        this.title = title
        this.versionName = versionName
    }

    /**
     * Constructor for the report screen, rooted in a ConstraintLayout. Its variant argument is
     * stored as given; nothing checks that it is 7.
     */
    constructor(
        rootView: ConstraintLayout,
        backButton: ImageView,
        contentLayout: LinearLayout,
        optionalMessage: EditText,
        progressBar: ProgressBar,
        actionButton: Button,
        recyclerView: RecyclerView,
        variant: Int
    ) : this(rootView, variant) {
        this.backButton = backButton
        this.contentLayout = contentLayout
        this.optionalMessage = optionalMessage
        this.progressBar = progressBar
        this.actionButton = actionButton
        this.recyclerView = recyclerView
    }

    override fun getRoot(): View = rootView
}
