/*
 * Sends the report/block map to the repository and feeds each response to ReportResponseHandler
 * kind 1 while the view exists.
 */
package app.profile

import androidx.lifecycle.asLiveData
import com.brirafen.app.ui.home.ReportAccountFragment

fun ReportAccountFragment.reportBlockCoroutine2(hashmap: HashMap<String, Any?>) {
    reportAccountViewModel.repository.reportBlockProfile(hashmap).asLiveData()
        .observe(viewLifecycleOwner, ReportResponseHandler(this, 1))
}
