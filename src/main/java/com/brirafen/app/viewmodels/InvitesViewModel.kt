package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository

/**
 * Keeps the repository it is given; its calls are thin wrappers of the repository.
 */
class InvitesViewModel(val repository: Repository) : ViewModel() {

    // ---- used by the Likes tab (app/profile) ----
    /** Marks the received invites and likes as seen. */
    fun markInvitesAndLikesSeen() = repository.markInvitesAndLikesSeen().asLiveData()
}
