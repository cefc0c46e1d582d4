package app.profile

/**
 * Marker the ProfileMenuFragment component implements (Hilt's ProfileMenuFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface ProfileMenuFragmentInjector
