package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * Keeps the repository it is given and the reset flag of a refresh; declares no LiveData.
 */
class RecentPassViewModel(val repository: Repository) : ViewModel() {

    /** Set by a pull-to-refresh: the next page replaces the list instead of being appended. */
    var resetList = false

    /** A page of recently passed profiles: the requested-users list of type "passes". */
    fun getRecentPasses(params: Map<String, Any?>) = repository.getRequestedUsers(params + ("type" to "passes"))

    /** Passes (removes) a recently passed profile again. */
    fun recentPassSwipe(params: Map<String, Any?>) = repository.passProfile(params)
}
