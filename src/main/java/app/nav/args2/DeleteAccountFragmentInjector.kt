package app.nav.args2

/**
 * Marker the DeleteAccountFragment component implements (Hilt's DeleteAccountFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface DeleteAccountFragmentInjector
