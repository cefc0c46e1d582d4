package app.ui.multiimage

/**
 * Marker the MultiImageSelectionFragment component implements (Hilt's MultiImageSelectionFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface MultiImageSelectionFragmentInjector
