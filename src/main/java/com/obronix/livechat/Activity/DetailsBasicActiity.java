/*
 * Checks that a name was typed and a gender chosen, then posts both as JSON to the profile server
 * along with the device id, user type, email and picture from the launching intent. A success
 * answer must carry an integer profileid. That id, the gender, the name and the signed-in flag go
 * into Preference, and the trending screen opens as the only activity of a new task. Every failure
 * only writes the sign-up error into txtError, leaving the form open for another try.
 */
package com.obronix.livechat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile details: a name and a gender, registered with the server together with the extras that
 * TearmActivity forwards; the answered profile id signs the user in.
 */
public class DetailsBasicActiity extends AppCompatActivity {

    EditText edtName;
    RadioGroup rgGender;
    TextView txtError;
    /**
     * The launching intent, kept so register can read the forwarded extras when the button is
     * pressed.
     */
    Intent data;
    /**
     * Null until the first register call; each later call cancels this client's requests for this
     * screen before replacing it.
     */
    AsyncHttpClient asyncHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_basic);

        data = getIntent();
        edtName = findViewById(R.id.edtName);
        rgGender = findViewById(R.id.rgGender);
        txtError = findViewById(R.id.txtError);
        // Prefills the name; with no "Name" extra getStringExtra gives null and the field stays
        // empty.
        edtName.setText(data.getStringExtra("Name"));

        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty, and "  Ana " is sent as
                // "Ana".
                String name = edtName.getText().toString().trim();
                if (name.isEmpty()) {
                    txtError.setText(R.string.enter_name);
                } else if (rgGender.getCheckedRadioButtonId() == -1) {
                    // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                    txtError.setText(R.string.choose_gender);
                } else {
                    txtError.setText("");
                    // Any checked button other than rbMale is sent as "Female".
                    register(name, rgGender.getCheckedRadioButtonId() == R.id.rbMale ? "Male" : "Female");
                }
            }
        });
    }

    private void register(final String name, final String gender) {
        if (asyncHttpClient != null) {
            // Cancels any request still running from an earlier press before a new one starts.
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        JSONObject obj = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so an absent extra
            // is left out of the body rather than sent as null.
            obj.put("deviceid", data.getStringExtra("Deviceid"));
            obj.put("usertype", data.getStringExtra("Usertype"));
            obj.put("name", name);
            obj.put("gender", gender);
            obj.put("email", data.getStringExtra("Email"));
            obj.put("profilepic", data.getStringExtra("Image"));
            StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
            asyncHttpClient.post(this, "https://api.example:9002/user/AddProfile", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // A body that is not JSON, or has no integer profileid, throws
                        // JSONException and ends in the catch below.
                        int profileId = new JSONObject(new String(responseBody)).getInt("profileid");
                        Preference.putInt(DetailsBasicActiity.this, "ProfileId", profileId);
                        Preference.putString(DetailsBasicActiity.this, "Gender", gender);
                        Preference.putString(DetailsBasicActiity.this, "Name", name);
                        Preference.putBoolean(DetailsBasicActiity.this, "Loging", true);
                        Intent intent = new Intent(DetailsBasicActiity.this, TreandingAppActivity.class);
                        // the sign-up screens are left behind
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        txtError.setText(R.string.signup_failed);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    txtError.setText(R.string.signup_failed);
                }
            });
        } catch (JSONException e) {
            txtError.setText(R.string.signup_failed);
        }
    }
}
