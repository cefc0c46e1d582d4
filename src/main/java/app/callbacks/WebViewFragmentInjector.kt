package app.callbacks

/**
 * Marker the WebViewFragment component implements (Hilt's WebViewFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface WebViewFragmentInjector
