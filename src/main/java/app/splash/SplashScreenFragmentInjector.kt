package app.splash

/**
 * Marker the SplashScreenFragment component implements (Hilt's SplashScreenFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface SplashScreenFragmentInjector
