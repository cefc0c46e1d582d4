package app.callbacks

/**
 * Marker the GetVerifiedFragment component implements (Hilt's GetVerifiedFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface GetVerifiedFragmentInjector
