package app.profile

/**
 * Marker the ViewProfileFragment component implements (Hilt's ViewProfileFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface ViewProfileFragmentInjector
