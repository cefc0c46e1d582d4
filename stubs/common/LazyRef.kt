// Stand-in for a CameraX internal holder of a lazily created object (the node a callback belongs to).
package common

/** Holds source, the object a callback was registered for. */
class LazyRef(val source: Any?)
