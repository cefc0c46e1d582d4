package app.nav.args2

/**
 * Marker the EditAudioPromptFragment component implements (Hilt's EditAudioPromptFragment_GeneratedInjector); the fragment casts its
 * generated component to it before taking its dependencies from that component.
 */
interface EditAudioPromptFragmentInjector
