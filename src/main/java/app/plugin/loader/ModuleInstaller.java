/*
 * Declares querying and installing named modules, each answering with an int.
 */
package app.plugin.loader;

import android.content.Context;

public interface ModuleInstaller {
    int getInstalledVersion(Context context, String moduleName);
    int installModule(Context context, String moduleName, boolean force);
}
