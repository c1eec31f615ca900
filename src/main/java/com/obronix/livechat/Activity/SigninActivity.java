/*
 * Starts guest sign-up by opening TearmActivity with a user type of "guest" and the device's
 * ANDROID_ID as extras. The other two buttons open the privacy and terms screens on top of this
 * one, so back returns here. Nothing finishes this screen, so it stays below the sign-up flow.
 */
package com.obronix.livechat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obronix.livechat.R;

/**
 * Sign-in screen: signs in as a guest, identified by the device's ANDROID_ID, and links to the
 * privacy policy and the terms of use.
 */
public class SigninActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        findViewById(R.id.btnGuest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SigninActivity.this, TearmActivity.class);
                // The keys "Usertype" and "Deviceid" must match the ones DetailsBasicActiity reads
                // once TearmActivity passes them on.
                intent.putExtra("Usertype", "guest");
                intent.putExtra("Deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                startActivity(intent);
            }
        });
        findViewById(R.id.btnPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SigninActivity.this, PrivacyActivity.class));
            }
        });
        findViewById(R.id.btnTermsOfUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SigninActivity.this, TearmsofuseActivity.class));
            }
        });
    }
}
