package app.lambdas

import android.content.Context
import common.EmptyListHolder
import kotlin.jvm.internal.Lambda

class ContextLambda(arity: Int) : Lambda<Any>(arity), Function1<Context, Any> {

    /**
     * Ignores the context and always returns the shared EmptyListHolder instance.
     */
    override fun invoke(it: Context): Any {
        return EmptyListHolder.INSTANCE
    }

    companion object {
        @JvmField
        val INSTANCE = ContextLambda(1)
    }
}
