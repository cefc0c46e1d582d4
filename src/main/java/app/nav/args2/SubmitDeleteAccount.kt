/*
 * Sends the delete-account request and, for the fragment's view lifecycle, passes its results to
 * DeleteAccountCallback with kind 2.
 */
package app.nav.args2

import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter
import com.brirafen.app.ui.home.menu.DeleteAccountFragment

fun submitDeleteAccount(fragment: DeleteAccountFragment, params: HashMap<String, Any?>) {
    fragment.deleteAccountViewModel.let {
        it.repository.deleteAccount(params).asLiveData().observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(DeleteAccountCallback(fragment, 2), 12))
    }
}
