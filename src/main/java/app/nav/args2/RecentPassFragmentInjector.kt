package app.nav.args2

/**
 * Marker the RecentPassFragment component implements (Hilt's RecentPassFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface RecentPassFragmentInjector
