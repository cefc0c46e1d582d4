package app.splash

/**
 * Marker the SplashActivity component implements (Hilt's SplashActivity_GeneratedInjector); the activity casts its
 * generated component to it before taking its dependencies from that component.
 */
interface SplashActivityInjector
