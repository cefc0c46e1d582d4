package app.nav.args2

/**
 * Marker the MyStoryFragment component implements (Hilt's MyStoryFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface MyStoryFragmentInjector
