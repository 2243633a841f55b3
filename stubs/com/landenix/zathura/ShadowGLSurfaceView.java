package com.landenix.zathura;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the GPU and for GLSurfaceView's GL thread, which Robolectric lacks. It keeps the
 * Renderer and starts no thread: requestRender draws one frame on the caller's thread while the
 * view is resumed, first creating the surface at the display's pixel size when there is none.
 * onPause drops the surface as a real GL surface is lost. The GL it hands over draws nothing; it
 * only gives out fresh texture names.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    private static final AtomicInteger textureNames = new AtomicInteger();
    static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGenTextures")) {
                    int[] names = (int[]) args[1];
                    for (int i = 0; i < (int) args[0]; i++)
                        names[(int) args[2] + i] = textureNames.incrementAndGet();
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
            });

    @RealObject
    private GLSurfaceView realView;
    private GLSurfaceView.Renderer renderer;
    private boolean resumed;
    private boolean hasSurface;

    @Implementation
    protected synchronized void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected synchronized void requestRender() {
        if (!resumed || renderer == null)
            return;
        if (!hasSurface) {
            DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
            renderer.onSurfaceCreated(gl, null);
            renderer.onSurfaceChanged(gl, metrics.widthPixels, metrics.heightPixels);
            hasSurface = true;
        }
        renderer.onDrawFrame(gl);
    }

    @Implementation
    protected synchronized void onPause() {
        resumed = false;
        hasSurface = false;
    }

    @Implementation
    protected synchronized void onResume() {
        resumed = true;
    }
}
