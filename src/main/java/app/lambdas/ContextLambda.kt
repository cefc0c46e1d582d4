package app.lambdas

import android.content.Context
import kotlin.jvm.internal.Lambda

class ContextLambda(arity: Int) : Lambda<Any>(arity), Function1<Context, Any> {

    /**
     * Ignores the context and always returns the shared empty list.
     */
    override fun invoke(it: Context): Any {
        return emptyList<Any>()
    }

    companion object {
        @JvmField
        val INSTANCE = ContextLambda(1)
    }
}
