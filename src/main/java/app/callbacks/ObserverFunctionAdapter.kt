package app.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [function] and equals any other observer adapter
 * wrapping the same function. [kind] tags the call site; every tag behaves the same.
 */
class ObserverFunctionAdapter(
    val function: Function1<Any?, Any?>,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only the wrapped functions are compared, so adapters with different kinds are equal.
        // hashCode uses the same function to stay consistent.
        return function == (if (other is Observer<*> && other is FunctionAdapter) other.getFunctionDelegate() else null)
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
