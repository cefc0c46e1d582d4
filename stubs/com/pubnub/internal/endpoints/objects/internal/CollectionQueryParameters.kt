// Stand-in for an internal class of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: App Context list query parameters.
package com.pubnub.internal.endpoints.objects.internal

import com.pubnub.api.models.consumer.objects.PNSortKey

class CollectionQueryParameters {
    companion object {
        /** One sort key as the "sort" query parameter writes it. */
        fun a(key: PNSortKey): String = key.toSortParameter()
    }
}
