/*
 * Declares nothing, so any class can implement it without code.
 */
package app.profile;

public interface ChatStateListener {
}
