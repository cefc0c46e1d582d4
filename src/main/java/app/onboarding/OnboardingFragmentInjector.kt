package app.onboarding

/**
 * Marker the OnboardingFragment component implements (Hilt's OnboardingFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface OnboardingFragmentInjector
