// Stand-in for a CameraX-internal value function (androidx.arch.core.util.Function as the library
// uses it), named by CallbackDispatcher: maps one value to another.
package app.mapping

interface ValueMapper {
    fun transform(o: Any?): Any?
}
