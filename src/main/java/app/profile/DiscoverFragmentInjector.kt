package app.profile

/**
 * Marker the DiscoverFragment component implements (Hilt's DiscoverFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface DiscoverFragmentInjector
