package app.profile

/**
 * Marker the MatchesFragment component implements (Hilt's MatchesFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface MatchesFragmentInjector
