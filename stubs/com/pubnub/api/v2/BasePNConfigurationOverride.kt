// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the overridable subset of the
// client settings, which the tree's BasePNConfiguration extends.
package com.pubnub.api.v2

interface BasePNConfigurationOverride
