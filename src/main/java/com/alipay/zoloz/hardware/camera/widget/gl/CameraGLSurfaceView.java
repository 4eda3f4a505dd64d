package com.alipay.zoloz.hardware.camera.widget.gl;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import unnamed.TaskRunnable;

/**
 * GL surface view for the Camera1 preview: camera draws into surfaceTexture, started
 * on the view's thread (TaskRunnable kind 5). The view can be clipped to rounded corners.
 */
public class CameraGLSurfaceView extends GLSurfaceView {

    /** A camera that previews into a surface texture. */
    public interface PreviewCamera {
        void startPreview(SurfaceTexture surfaceTexture);
    }

    public PreviewCamera camera;
    public SurfaceTexture surfaceTexture;
    public int cornerSize;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Has the camera preview into the view's texture. The texture is made detached, for the view's
     * GL context to take up.
     */
    public void startPreview(PreviewCamera camera) {
        this.camera = camera;
        if (this.surfaceTexture == null) {
            this.surfaceTexture = new SurfaceTexture(false);
        }
        post(new TaskRunnable(this, 5));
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
