package com.brirafen.app.data.response.pubnub

/**
 * A wrapped PubNub payload. The message sits in data, or in pn_gcm.data when data is null.
 */
data class PNFetchMessage(
    val data: PNMessage? = null,
    val pn_gcm: PNGcm = PNGcm()
)
