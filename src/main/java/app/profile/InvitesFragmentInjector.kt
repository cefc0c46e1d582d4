package app.profile

/**
 * Marker the InvitesFragment component implements (Hilt's InvitesFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface InvitesFragmentInjector
