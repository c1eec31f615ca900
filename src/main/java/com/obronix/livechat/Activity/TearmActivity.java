/*
 * Shows the terms screen and, when the agree button is tapped, asks for seven runtime permissions
 * through Dexter, then opens DetailsBasicActiity with the caller's user extras. The next screen
 * opens once Dexter reports back, whatever the user granted, because the report is never read.
 * Guests pass on only their device id and user type; other users also pass name, email and image.
 */
package com.obronix.livechat.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.obronix.livechat.R;

import java.util.List;

public class TearmActivity extends AppCompatActivity {

    LinearLayout btnAgree;
    Intent data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearm);

        // Kept as a field so the permission callback, which runs later, can read the extras of the
        // launching intent.
        data = getIntent();

        btnAgree = findViewById(R.id.btnAgree);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dexter.withActivity(TearmActivity.this)
                        .withPermissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.CALL_PHONE

                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The launching intent must carry a Usertype extra: getStringExtra
                                // returns null when it is absent, and calling equals on null
                                // throws.
                                if (data.getStringExtra("Usertype").equals("guest")) {
                                    Intent intent = new Intent(TearmActivity.this, DetailsBasicActiity.class);
                                    intent.putExtra("Deviceid", data.getStringExtra("Deviceid"));
                                    intent.putExtra("Usertype", data.getStringExtra("Usertype"));
                                    // This activity does not finish itself here, so it remains
                                    // beneath the details screen on the back stack.
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(TearmActivity.this, DetailsBasicActiity.class);
                                    intent.putExtra("Name", data.getStringExtra("Name"));
                                    intent.putExtra("Email", data.getStringExtra("Email"));
                                    intent.putExtra("Image", data.getStringExtra("Image"));
                                    intent.putExtra("Deviceid", data.getStringExtra("Deviceid"));
                                    intent.putExtra("Usertype", data.getStringExtra("Usertype"));
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system dialog without showing the user
                                // any explanation first.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
    }
}
