// Stand-in for ExoPlayer 2.x SphericalGLSurfaceView: onSurfaceTextureAvailable is the surface-texture-available lambda.
package com.google.android.exoplayer2.video.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

public final class SphericalGLSurfaceView extends GLSurfaceView {
    public SurfaceTexture surfaceTexture;

    public SphericalGLSurfaceView(Context context) {
        super(context);
    }

    public static void onSurfaceTextureAvailable(SphericalGLSurfaceView view, SurfaceTexture surfaceTexture) {
        // Only stored; ExoPlayer also creates a Surface for listeners.
        view.surfaceTexture = surfaceTexture;
    }
}
