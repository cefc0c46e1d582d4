/*
 * Adapts one wrapped function into a Function0, and caseIndex chooses how. Indices 0 to 5 call a
 * view model lambda and cast its result to ViewModelStoreOwner, 6 calls any function that returns
 * a list, and any other index wraps a ResponseSource in a ResponseFlow.
 */
package app.subscriptions

import androidx.lifecycle.ViewModelStoreOwner
import sources.ResponseSource
import streams.ResponseFlow
import app.verification.ui.VerificationFragmentViewModelProvider
import app.profile.FragmentViewModelLambda
import javax.net.ssl.SSLPeerUnverifiedException

class DelegatingLambda(private val target: Any, private val caseIndex:Int) : Function0<Any> {

    /**
     * The one-argument form always uses case 6.
     */
    constructor(function: Function0<*>) : this(function, 6)

    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException unless the lambda returns an owner, such as
                // the fragment that ActivityViewModelLambda returns for an index of 3 or more.
                return ((target as ActivityViewModelLambda).invoke() as ViewModelStoreOwner)
            }

            1 -> {
                return ((target as ActivityViewModelLambda).invoke() as ViewModelStoreOwner)
            }

            2 -> {
                return ((target as FragmentViewModelLambda).invoke() as ViewModelStoreOwner)
            }
            3-> {
                return ((target as FragmentViewModelLambda).invoke() as ViewModelStoreOwner)
            }
            4-> {
                return ((target as PhonePeViewModelLambda).invoke() as ViewModelStoreOwner)
            }
            5-> {
                return ((target as VerificationFragmentViewModelProvider).invoke() as ViewModelStoreOwner)
            }
            6-> {
                // An unverified peer yields an empty list instead of an error.
                val data:List<Any?> = try {
                    (target as Function0<*>).invoke()as List<Any?>
                }
                catch (e : SSLPeerUnverifiedException){
                    emptyList()
                }
                return data
            }
            else->{
                return ResponseFlow((target as ResponseSource))
            }
        }
    }
}
