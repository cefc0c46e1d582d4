package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository

/**
 * Keeps the repository it is given and the list's paging state; declares no LiveData.
 */
class MatchesViewModel(val repository: Repository) : ViewModel() {

    // ---- used by the Matches tab (app/profile) ----
    /** Paging of the matches list: a refresh restarts at page 1, offset 0 (TaggedWrapper kind 23). */
    var pageNumber = 1
    var pageOffset = 0
    /** A pull-to-refresh may reload the list; endReached is set once the last page came in. */
    var refreshEnabled = true
    var endReached = false

    /** The first page of matches and conversations. */
    fun getCombinedMatches(params: Map<String, Any?>) = repository.getCombinedMatches(params).asLiveData()

    /** A further page of conversations (params "page"). */
    fun getMatches(params: Map<String, Any?>) = repository.getConversations(params).asLiveData()

    /** A further page of matched members (params "page"). */
    fun getLinkedConnections(params: Map<String, Any?>) = repository.getLinkedConnections(params)

    /** Marks the conversation with ref as read. */
    fun markChatRead(ref: String, params: Map<String, Any?>) = repository.markChatRead(ref, params)
}
