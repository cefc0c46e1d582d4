// Stand-in for a library-internal signal code enum (its library is not identifiable from
// LogHelper, which names it), with the one constant the code names for unmatched codes.
package signals

enum class SignalType(val signalCode: Int) {
    Unknown(-1),
}
