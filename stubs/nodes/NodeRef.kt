// Stand-in for a CameraX internal reference to a surface-processor node.
package nodes

/** Holds value, the node a callback was registered for. */
class NodeRef(val value: Any?)
