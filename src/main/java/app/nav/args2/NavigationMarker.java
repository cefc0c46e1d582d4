/*
 * Marker interface with no members, so it adds no behaviour.
 */
package app.nav.args2;

public interface NavigationMarker {
}
