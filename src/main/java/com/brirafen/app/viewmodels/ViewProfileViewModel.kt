/*
 * Forwards each profile-screen call to the repository with its arguments unchanged. Only
 * connectProfile and sendNote are turned into LiveData here; the callers collect the other results
 * themselves.
 */
package com.brirafen.app.viewmodels

import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * Calls of the profile screen; each returns the repository's Flow (or LiveData where the screen
 * observes it directly).
 */
class ViewProfileViewModel(val repository: Repository) : ViewModel() {

    fun passProfile(params: Map<String, Any?>) = repository.passProfile(params)

    fun passInvite(params: Map<String, Any?>) = repository.passInvite(params)

    fun likeBackProfile(params: Map<String, Any?>) = repository.likeBackProfile(params)

    fun acceptInvite(params: Map<String, Any?>) = repository.acceptInvite(params)

    fun getOwnInfo() = repository.getOwnInfo()

    fun fetchProfile(refId: String) = repository.fetchProfile(refId)

    fun getInvitesAndLikesList() = repository.getInvitesAndLikesList()

    fun getLikesList(params: Map<String, Any?>) = repository.getLikesList(params)

    fun getSelectList(params: Map<String, Any?>) = repository.getSelectList(params)

    fun downloadAudio(url: String, path: String) = repository.downloadAudio(url, path)

    /**
     * asLiveData collects the repository flow only while the LiveData has an active observer, so
     * the request starts when the screen observes it.
     */
    fun connectProfile(params: Map<String, Any?>) = repository.connectProfile(params).asLiveData()

    fun sendNote(params: Map<String, Any?>) = repository.sendNote(params).asLiveData()

    fun reportBlockProfile(params: Map<String, Any?>) = repository.reportBlockProfile(params)
}
