package app.callbacks

/**
 * Marker the ImagesFragment component implements (Hilt's ImagesFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface ImagesFragmentInjector
