/*
 * Declares opening a named module, with an installer supplied for it.
 */
package app.plugin.loader;

import android.content.Context;

public interface ModuleProvider {
    LoadedModule openModule(Context context, String moduleName, ModuleInstaller installer);
}
