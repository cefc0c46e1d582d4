package app.profile

/**
 * Marker the HomeFragment component implements (Hilt's HomeFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface HomeFragmentInjector
