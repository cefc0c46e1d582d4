// Stand-in for the CameraX-internal value a ValueMapper (app.mapping) produces, named by
// CallbackDispatcher.
package app.values

class ValueHolder(val value: Any?)
