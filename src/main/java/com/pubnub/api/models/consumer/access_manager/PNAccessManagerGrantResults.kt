/*
 * Converts internal grant-result key data into public PNAccessManagerKeyData, keeping both map
 * levels and any null inner maps.
 */
package com.pubnub.api.models.consumer.access_manager

internal fun Map<String, Map<String, com.pubnub.internal.models.consumer.access_manager.PNAccessManagerKeyData>?>.toApi(): Map<String, Map<String, PNAccessManagerKeyData>?> =
    mapValues {
        it.value?.mapValues { value -> PNAccessManagerKeyData.from(value.value) }
    }
