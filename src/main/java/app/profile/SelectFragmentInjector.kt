package app.profile

/**
 * Marker the SelectFragment component implements (Hilt's SelectFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface SelectFragmentInjector
