package com.brirafen.app.data.response.pubnub

import com.pubnub.api.models.consumer.history.PNFetchMessageItem

/**
 * One message of a fetched history page with its PubNub metadata. actions maps an action type
 * ("reaction") to values ("smiley_face") to the actions added to this message.
 */
data class PubnubMessageObject(
    val uuid: String?,
    val message: PNMessage,
    val timetoken: Long,
    val actions: Map<String, Map<String, List<PNFetchMessageItem.Action>>>? = null
)
