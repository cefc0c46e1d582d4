// Stand-in for Google Play services' Dynamite module selection result
// (com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult, a library internal),
// returned by app.plugin.loader.ModuleProvider: the local and remote module versions and which one
// was chosen (0 none, -1 local, 1 remote).
package app.plugin.loader;

public final class LoadedModule {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
