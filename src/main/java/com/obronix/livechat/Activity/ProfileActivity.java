/*
 * Fills three text views from Preference and turns every back navigation into a jump to
 * MainActivity. Before sign-up the name and gender read as null and show empty, and the id reads
 * as 0, shown as "ID 0".
 */
package com.obronix.livechat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;

/**
 * The signed-in profile as the app stored it: name, gender and profile id.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ((TextView) findViewById(R.id.txtName)).setText(Preference.getString(this, "Name"));
        ((TextView) findViewById(R.id.txtGender)).setText(Preference.getString(this, "Gender"));
        ((TextView) findViewById(R.id.txtProfileId)).setText("ID " + Preference.getInt(this, "ProfileId"));
        // The on-screen back arrow goes the same way as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh MainActivity and finishes this one instead of popping back, so leaving
        // lands on MainActivity whichever screen opened the profile.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
