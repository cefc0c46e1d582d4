package app.nav.args2

/**
 * Marker the GeneralInfoFragment component implements (Hilt's GeneralInfoFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface GeneralInfoFragmentInjector
