/*
 * Shows the activity_privacy layout with no other logic, and pressing back simply finishes this
 * screen.
 */
package com.obronix.livechat.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obronix.livechat.R;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
