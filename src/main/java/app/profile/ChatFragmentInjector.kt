package app.profile

/**
 * Marker the ChatFragment component implements (Hilt's ChatFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface ChatFragmentInjector
