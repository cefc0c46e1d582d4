/*
 * Completes a task for the terms or privacy link and can also act as a task continuation. With
 * kind 0 the target is a LoginFragment and the URL is shown through NavigateRunnable; any other
 * kind casts the target to ProfileBanned and uses OpenUrlRunnable. On success the URL is read from
 * the remote config key named by a string resource, falling back to the bundled resource when the
 * remote value is empty. On failure the bundled value is used directly. The second constructor
 * stores a context and an intent with kind 2, and then() uses that pair.
 */
package app.login.otp

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.imagecheck.OpenUrlRunnable
import com.brirafen.app.R
import com.brirafen.app.ui.login.LoginFragment
import com.brirafen.app.ui.profileState.ProfileBanned
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.Executor

class TermsTaskHandler : OnCompleteListener<Any>, Continuation<Any, Any?> {

    /**
     * helper and target are typed Any because the two constructors store different pairs: config
     * and fragment, or context and intent.
     */
    val helper: Any
    val target: Any
    val isTerms: Boolean
    val kind: Int

    constructor(isTerms: Boolean, helper: FirebaseRemoteConfig, target: Fragment, kind: Int) {
        this.helper = helper
        this.target = target
        this.isTerms = isTerms
        this.kind = kind
    }

    constructor(context: Context, intent: Intent, isTerms: Boolean) {
        this.kind = 2
        this.helper = context
        this.target = intent
        this.isTerms = isTerms
    }

    override fun then(task: Task<Any>): Any? {
        // The task result must be an Int. For 402, the intent is processed through
        // FcmBroadcastProcessor and that task's result is mapped to 403, with an executor that
        // runs the continuation directly on whichever thread completes it. Any other value returns
        // the original task unchanged.
        val code = task.result as Int
        return if (code == 402) {
            val context = helper as Context
            val source = target as Intent
            FcmBroadcastProcessor(context).process(source)
                .continueWith(Executor { it.run() }, Continuation<Int, Int> { 403 })
        } else {
            task
        }
    }

    override fun onComplete(task: Task<Any>) {
        when (kind) {
            0 -> {
                val loginFragment = target as LoginFragment
                // Returns early when the fragment is not attached, because getString and
                // requireActivity both need an attached fragment.
                if (!loginFragment.isAdded) return
                if (task.isSuccessful) {
                    val remote = helper as FirebaseRemoteConfig
                    val url =
                        if (isTerms) {
                            remote.getString(loginFragment.getString(R.string.termsofuse)).ifEmpty {
                                loginFragment.getString(R.string.terms)
                            }
                        } else {
                            remote.getString(loginFragment.getString(R.string.privacy_policy)).ifEmpty {
                                loginFragment.getString(R.string.privacy)
                            }
                        }
                    // The runnable's kind records which path produced the URL: 0 for remote config
                    // and 1 for the bundled fallback.
                    loginFragment.requireActivity().runOnUiThread(NavigateRunnable(url, loginFragment, 0))
                } else {
                    val url =
                        if (isTerms) {
                            loginFragment.resources.getString(R.string.terms)
                        } else {
                            loginFragment.resources.getString(R.string.privacy)
                        }
                    loginFragment.requireActivity().runOnUiThread(NavigateRunnable(url, loginFragment, 1))
                }
            }
            else -> {
                // Mirrors the login path with the same keys and fallbacks, opening the URL through
                // OpenUrlRunnable kinds 0 and 1.
                val banned = target as ProfileBanned
                if (task.isSuccessful) {
                    val remote = helper as FirebaseRemoteConfig
                    val url =
                        if (isTerms) {
                            remote.getString(banned.getString(R.string.termsofuse)).ifEmpty {
                                banned.getString(R.string.terms)
                            }
                        } else {
                            remote.getString(banned.getString(R.string.privacy_policy)).ifEmpty {
                                banned.getString(R.string.privacy)
                            }
                        }
                    banned.requireActivity().runOnUiThread(OpenUrlRunnable(url, banned, 0))
                } else {
                    val url =
                        if (isTerms) {
                            banned.resources.getString(R.string.terms)
                        } else {
                            banned.resources.getString(R.string.privacy)
                        }
                    banned.requireActivity().runOnUiThread(OpenUrlRunnable(url, banned, 1))
                }
            }
        }
    }
}
