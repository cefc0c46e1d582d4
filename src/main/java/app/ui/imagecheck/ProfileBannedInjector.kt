package app.ui.imagecheck

/**
 * Marker the ProfileBanned component implements (Hilt's ProfileBanned_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface ProfileBannedInjector
