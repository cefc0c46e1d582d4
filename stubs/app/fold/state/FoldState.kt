// Stand-in for the state type of the library-internal fold named by TaggedWrapper (see
// app.fold.Folder).
package app.fold.state

open class FoldState
