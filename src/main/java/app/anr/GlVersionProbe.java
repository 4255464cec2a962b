/*
 * Reports the EGL version string through a caller-supplied array once a TextureView surface
 * becomes available. The caller passes in an array, registers the probe as the surface listener,
 * and reads slot 0 after the callback has run; the other callbacks do nothing.
 */
package app.anr;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class GlVersionProbe implements TextureView.SurfaceTextureListener {
  /**
   * Output array owned by the caller; it needs at least one slot, since only index 0 is written.
   */
  public final String[] versions;

  public GlVersionProbe(String[] versions) {
    this.versions = versions;
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
    EGL10 egl = (EGL10) EGLContext.getEGL();
    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    egl.eglInitialize(display, null);
    String glVer = egl.eglQueryString(display, EGL10.EGL_VERSION);
    versions[0] = glVer;
    egl.eglTerminate(display);
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture texture) {}
}
