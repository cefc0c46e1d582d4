package app.nav.args2

/**
 * Marker the PreferencesFragment component implements (Hilt's PreferencesFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface PreferencesFragmentInjector
