/*
 * Shows the static terms-of-use layout and closes itself with finish() when back is pressed.
 */
package com.obronix.livechat.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obronix.livechat.R;

public class TearmsofuseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearmsofuse);
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
