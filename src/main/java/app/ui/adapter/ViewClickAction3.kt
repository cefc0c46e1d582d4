package app.ui.adapter

import android.view.View

/**
 * Click on a fixed control of a ProfileAdapter row: 0 the Instagram reel icon, 1 the name row's
 * three-dot menu, 2 the report/block row.
 */
class ViewClickAction3(val adapter: ProfileAdapter, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.listener.navigateToUrl()
            else -> adapter.listener.openReportBlockSheet()
        }
    }
}
