package app.nav.args2

/**
 * Marker the HelpCenterFragment component implements (Hilt's HelpCenterFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface HelpCenterFragmentInjector
