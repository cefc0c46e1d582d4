package app.login.otp

/**
 * Marker the OtpFragment component implements (Hilt's OtpFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface OtpFragmentInjector
