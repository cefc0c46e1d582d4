package app.nav.args2

/**
 * Marker the RequestedFragment component implements (Hilt's RequestedFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface RequestedFragmentInjector
