// Stand-in for a library-internal fold callback (its library is not identifiable from the merged
// code that names it in TaggedWrapper): folds a node into a scope with a state.
package app.fold

import app.fold.model.FoldScope

interface Folder {
    fun fold(scope: FoldScope, state: Any?, node: Any?): Any?
}
