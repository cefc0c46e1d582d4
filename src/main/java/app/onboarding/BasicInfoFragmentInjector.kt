package app.onboarding

/**
 * Marker the BasicInfoFragment component implements (Hilt's BasicInfoFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface BasicInfoFragmentInjector
