// Stand-in for the Runnable that kotlinx.coroutines' HandlerContext posts to resume a delayed
// continuation (internal to the library), named by library code merged into ResponseDispatcher.
package app.verification.ui

class ModelLoadTask(private val resume: () -> Unit) : Runnable {
    override fun run() = resume()
}
