package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository

/**
 * Keeps the repository it is given; the calls below serve the note-pack screen.
 */
class BuyExtraNotesViewModel(val repository: Repository) : ViewModel() {

    // Used by the subscription screens (subs)
    fun getSubscriptionAndNote(params: Map<String, Any?>) =
        repository.getSubscriptionAndNote(params).asResultLiveData()

    fun confirmPayment(params: Map<String, Any?>) =
        repository.confirmPayment(params).asResultLiveData()

    /** Verifies a note pack bought on the store; each state of the call is posted. */
    fun verifyGooglePayment(params: Map<String, Any?>) =
        repository.verifyGooglePayment(params).asLiveData()

    /** Creates the Cashfree order of a note pack ({id}). */
    fun getCashfreeOrderId(params: Map<String, Any?>) = repository.createPaymentOrder(params)
}
