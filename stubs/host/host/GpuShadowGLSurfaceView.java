/*
 * Stand-in for the GPU's render thread (a device) under Robolectric: the GL view has no surface, so the host plays
 * the GL thread itself; events queued for it run at once on the caller's thread.
 */
package host;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class GpuShadowGLSurfaceView extends ShadowGLSurfaceView {
    @Implementation
    protected void queueEvent(Runnable r) {
        r.run();
    }
}
