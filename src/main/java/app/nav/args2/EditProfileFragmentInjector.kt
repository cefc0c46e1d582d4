package app.nav.args2

/**
 * Marker the EditProfileFragment component implements (Hilt's EditProfileFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface EditProfileFragmentInjector
