/*
 * Subclasses supply a backing Map and a value lookup per Preferences.Key.
 */
package app.mapping;

import androidx.datastore.preferences.core.Preferences;

import java.util.Map;

public abstract class ValueResolver {
    public abstract Map getMap();

    public abstract Object resolve(Preferences.Key preferenceKey);
}
