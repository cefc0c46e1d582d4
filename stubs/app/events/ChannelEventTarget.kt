// Stand-in for the PubNub Kotlin SDK's internal target of a channel subscription's events (the SDK
// is not served by Maven Central), named by library code merged into ResponseDispatcher.
package app.events

class ChannelEventTarget
