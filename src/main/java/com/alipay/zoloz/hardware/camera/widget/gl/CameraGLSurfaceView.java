package com.alipay.zoloz.hardware.camera.widget.gl;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * GL surface view for the Camera1 preview: b is the camera that draws into the texture d. The
 * view can be clipped to rounded corners.
 */
public class CameraGLSurfaceView extends GLSurfaceView {

    /** A camera that previews into a surface texture. */
    public interface PreviewCamera {
        void startPreview(SurfaceTexture surfaceTexture);
    }

    public PreviewCamera b;
    public SurfaceTexture d;
    public int cornerSize;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clips the view to corners of the given radius in pixels. */
    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CameraGLSurfaceView.this.cornerSize);
            }
        });
        setClipToOutline(cornerSize > 0);
    }
}
