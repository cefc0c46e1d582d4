// Stand-in for the function interface of the Firebase datatransport runtime's event store
// (SQLiteEventStore.Function, internal), and CameraX config lookups merged with it, named by
// MultiHandler: applies to one value, here the open database.
package app.function

interface ValueFunction {
    fun apply(database: Any?): Any?
}
