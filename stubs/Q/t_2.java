// Stand-in for CameraX's internal SurfaceView implementation (androidx.camera.view, R8-renamed):
// the pending surface request (h), its size (g) and the release callback to run once (l); named by
// library code merged into DispatchTask (kind 3).
package Q;

public final class t_2 {
    public Object h;
    public Object g;
    public Runnable l;
}
