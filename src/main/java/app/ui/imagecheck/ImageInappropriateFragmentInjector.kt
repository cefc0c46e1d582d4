package app.ui.imagecheck

/**
 * Marker the ImageInappropriateFragment component implements (Hilt's ImageInappropriateFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface ImageInappropriateFragmentInjector
