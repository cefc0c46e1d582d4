/*
 * Pairs a named flag with its boolean value as an immutable record.
 */
package app.gatekeeper

public data class GateKeeper(
    public val name: String,
    public val value: Boolean,
)
