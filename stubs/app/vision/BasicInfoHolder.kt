// Stand-in for the ML Kit component type ModelPreloadListener looks up in the Firebase component
// container (an ML Kit internal, not on the class path); no such component is registered.
package app.vision

class BasicInfoHolder
