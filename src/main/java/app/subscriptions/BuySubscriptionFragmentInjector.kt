package app.subscriptions

/**
 * Marker the BuySubscriptionFragment component implements (Hilt's BuySubscriptionFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface BuySubscriptionFragmentInjector
