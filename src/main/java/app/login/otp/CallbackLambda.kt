package app.login.otp

import androidx.activity.result.ActivityResultCallback
import app.dispatch.CallbackDispatcher
import com.brirafen.app.ui.verification.VerificationFragment
import com.google.android.gms.tasks.OnSuccessListener

/**
 * One callback object serving several callers, chosen by kind:
 *  - 1 and 3: a task success listener that hands the result to target, a (Any?) -> Unit (the
 *    OTP App Check retry, the location settings check);
 *  - 10: the result of VerificationFragment's permission request, handed to its permission gate
 *    (CallbackDispatcher kind 13): gesture verification once every permission is granted, else
 *    the dialog that leads to the settings;
 *  - 14: the UPI app list's callback of a payment sheet; it only carries the sheet (target).
 */
class CallbackLambda(val target: Any?, val kind: Int) : OnSuccessListener<Any?>, ActivityResultCallback<Any?> {

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit).invoke(result)
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            10 -> {
                CallbackDispatcher(target as VerificationFragment, 13).onActivityResult(result)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(result)
            }
        }
    }
}
