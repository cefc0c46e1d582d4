package app.nav.args2

/**
 * Marker the ImagePromptListFragment component implements (Hilt's ImagePromptListFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface ImagePromptListFragmentInjector
