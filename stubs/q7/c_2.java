// Stand-in for a CameraX-internal task (androidx.camera.view, R8-renamed) that hands a surface
// request to the PreviewView it holds in b; named by library code merged into DispatchTask (kind 2).
package q7;

public final class c_2 {
    public final Object b;

    public c_2(Object b) {
        this.b = b;
    }
}
