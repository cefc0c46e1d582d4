// Stand-in for kotlinx.coroutines' internal SafeCollector (the collector whose context a flow's
// emissions are checked against), as ActionCallback's merged context-fold branch names it.
package flows

import kotlin.coroutines.CoroutineContext

interface CoroutineContextHolder {
    val collectContext: CoroutineContext
}
