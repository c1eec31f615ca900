/*
 * Covers the profile, video call and exit screens. The profile test stores a name and a signed-in
 * session, reads them back from the layout, and leaves with back. The call test registers a front
 * camera with Robolectric's camera shadow and fires the preview surface's callbacks by hand. It
 * then reads the screen's private camera field to check that the preview started. The exit test
 * opens the screen twice, once for each button, because either tap finishes it.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;
import com.obronix.livechat.VideoCallModual.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** Profile, video call and exit screens. */
public class OtherScreensTest extends AppTestBase {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStoredProfileAndBackGoesHome() {
        signedIn(9);
        Preference.putString(app(), "Name", "Zoe");
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals("Zoe", text(profile, R.id.txtName));
        assertEquals("Female", text(profile, R.id.txtGender));
        // contains allows the id to be shown inside surrounding text.
        assertTrue(text(profile, R.id.txtProfileId).contains("9"));
        tap(profile, R.id.back);
        follow(MainActivity.class);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void videoCallShowsTheCallerOverTheFrontCameraAndEnds() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front-facing camera at index 0 so the screen has one to open.
        ShadowCamera.addCameraInfo(0, front);
        Intent intent = new Intent(app(), CameraActivity.class).putExtra("userName", "7").putExtra("userGnder", "Male");
        CameraActivity call = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // The caller line joins the userName and userGnder extras in the form name (gender).
        assertEquals("7 (Male)", text(call, R.id.txtCaller));

        SurfaceView preview = call.findViewById(R.id.preview);
        SurfaceHolder holder = preview.getHolder();
        // No real surface is created under Robolectric, so each registered callback is given
        // surfaceCreated by hand to reach the preview code.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // camera is a private field of the screen, so it is read through reflection.
        Camera camera = ReflectionHelpers.getField(call, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        tap(call, R.id.btnEnd);
        assertTrue(call.isFinishing());
    }

    @Test
    public void exitScreenLeavesOnYesAndReturnsOnNo() {
        BackActivity leave = open(BackActivity.class);
        tap(leave, R.id.btnYes);
        assertTrue(leave.isFinishing());

        BackActivity stay = open(BackActivity.class);
        tap(stay, R.id.btnNo);
        assertTrue(stay.isFinishing());
    }
}
