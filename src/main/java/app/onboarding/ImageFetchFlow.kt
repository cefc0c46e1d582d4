package app.onboarding

/**
 * Keeps a reference to the screen that started a photo check (ImageInappropriateFragment) or a
 * purchase, so the shared view model can hand results back to it; target is that screen.
 */
class ImageFetchFlow(val target: Any)
