/*
 * Wraps a dex path in a DelegateLastClassLoader, which searches that path before the given parent
 * loader.
 */
package app.plugin.loader;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {
    public static void prepare() {
    }

    public static DelegateLastClassLoader createDelegateLoader(ClassLoader classLoader, String dexPath) {
        return new DelegateLastClassLoader(dexPath, classLoader);
    }
}
