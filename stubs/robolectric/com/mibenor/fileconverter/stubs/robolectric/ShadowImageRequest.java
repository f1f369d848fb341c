// Stand-in (test-only Robolectric shadow) for the device's OpenGL limit query that
// eps/ImageRequest.queryMaxTextureSize makes through EGL and GLES: the host has no native EGL/GL
// binding, and javax.microedition.khronos.egl.EGLContext is loaded outside Robolectric's sandbox,
// so no shadow can reach it. The query answers what a phone whose GPU allows 4096 px gets.
package com.mibenor.fileconverter.stubs.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mibenor.fileconverter.eps.ImageRequest", isInAndroidSdk = false)
public class ShadowImageRequest {

  @Implementation
  protected static int queryMaxTextureSize() {
    return 4096;
  }
}
