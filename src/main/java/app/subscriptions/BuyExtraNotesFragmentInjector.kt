package app.subscriptions

/**
 * Marker the BuyExtraNotesFragment component implements (Hilt's BuyExtraNotesFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface BuyExtraNotesFragmentInjector
