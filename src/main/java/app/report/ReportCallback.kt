package app.report

import app.profile.DiscoverFragment

/**
 * Kept on the home view model while the report screen is open for a Discover profile. When the
 * report is done it marks the reported profile, still at the head of the feed, to be dropped the
 * next time Discover renders.
 */
class ReportCallback(private val fragment: DiscoverFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        fragment.scrollPending = true
    }
}
