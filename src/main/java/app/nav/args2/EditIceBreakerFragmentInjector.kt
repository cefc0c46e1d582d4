package app.nav.args2

/**
 * Marker the EditIceBreakerFragment component implements (Hilt's EditIceBreakerFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface EditIceBreakerFragmentInjector
