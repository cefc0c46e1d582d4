package app.login.otp

/**
 * Marker the PhoneNumberFragment component implements (Hilt's PhoneNumberFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface PhoneNumberFragmentInjector
