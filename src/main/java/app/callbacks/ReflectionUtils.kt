package app.callbacks

/**
 * Calls setters by name, for settings that some platform versions no longer declare.
 */
object ReflectionUtils {
    /**
     * Invokes the one-argument public method `name` of target with arg. A method that does not
     * exist, or that throws, is skipped.
     */
    fun invokeMethod(target: Any, name: String, arg: Any?) {
        val method = target.javaClass.methods.firstOrNull { it.name == name && it.parameterTypes.size == 1 } ?: return
        try {
            method.invoke(target, arg)
        } catch (e: Exception) {
            // Not supported on this platform version.
        }
    }
}
