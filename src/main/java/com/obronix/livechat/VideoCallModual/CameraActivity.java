/*
 * Shows the caller's name and gender over a live preview from the first front-facing camera. The
 * caption is built by string concatenation, so a missing extra shows as "null", as in "null
 * (Male)". The camera is opened only once the SurfaceView's surface exists and is released when
 * that surface is destroyed, so its lifetime follows the surface rather than the activity.
 */
package com.obronix.livechat.VideoCallModual;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obronix.livechat.R;

import java.io.IOException;

/**
 * Video call screen: who is calling (extras "userName" and "userGnder") over the front camera's
 * preview; the end button closes it.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Null whenever no camera is held; set in surfaceCreated and cleared after release.
     */
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        ((TextView) findViewById(R.id.txtCaller)).setText(
                getIntent().getStringExtra("userName") + " (" + getIntent().getStringExtra("userGnder") + ")");
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
        findViewById(R.id.btnEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first front-facing camera even if opening it fails; a device with no front
        // camera gets no preview and no error.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(id);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    Log.e("Camera", "No preview: " + e);
                }
                return;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // Releasing frees the camera for other apps, and nulling the field keeps a second
            // destroy from releasing it twice.
            camera.release();
            camera = null;
        }
    }
}
