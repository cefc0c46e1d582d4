package app.screens

/**
 * Background job TaggedWrapper starts on the IO dispatcher when the matches list refreshes. The
 * job captures no state, and the tree holds no body for it, so it only yields to the dispatcher.
 */
object RefreshJob {
    suspend fun run() {
        kotlinx.coroutines.yield()
    }
}
