// Stand-in for the scope and node types of the library-internal fold named by TaggedWrapper (see
// app.fold.Folder): a scope combines with another, a node applies to a scope and a state.
package app.fold.model

import app.fold.state.FoldState

interface FoldScope {
    fun combine(other: FoldScope): FoldScope
}

interface FoldNode {
    fun apply(scope: FoldScope, state: FoldState?): Any?
}
