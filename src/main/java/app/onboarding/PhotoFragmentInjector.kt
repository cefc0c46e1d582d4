package app.onboarding

/**
 * Marker the PhotoFragment component implements (Hilt's PhotoFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface PhotoFragmentInjector
