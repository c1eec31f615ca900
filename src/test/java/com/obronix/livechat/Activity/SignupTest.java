/*
 * Walks the sign-up flow from splash through sign-in, terms and the details form to the home
 * screens. It also checks the flow's branches: what the terms screen forwards for guest and
 * non-guest users, how permissions are requested after a denial, and how the details form is
 * validated. Where the flow should pass straight through, permissions are granted up front. Splash
 * first waits for its ad request to be handled, and then five seconds of looper time let its timer
 * pick the next screen.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class SignupTest extends AppTestBase {

    static void grantPermissions() {
        // Grants location, storage, audio, camera and phone permissions together, so permission
        // checks in the flow pass without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    @Test
    public void aGuestSignsUpAndReachesTheHomeScreen() throws Exception {
        grantPermissions();
        SplashActivity splash = open(SplashActivity.class);
        // sharedPreferences becomes non-null once splash has handled its ad answer; only then do
        // five seconds of looper time run, letting the delayed start fire.
        waitFor(() -> splash.sharedPreferences != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SigninActivity signin = follow(SigninActivity.class);

        tap(signin, R.id.btnGuest);
        TearmActivity terms = follow(TearmActivity.class);
        // A guest carries a Usertype of guest and a device id.
        assertEquals("guest", terms.getIntent().getStringExtra("Usertype"));
        assertTrue(terms.getIntent().hasExtra("Deviceid"));

        tap(terms, R.id.btnAgree);
        DetailsBasicActiity details = follow(DetailsBasicActiity.class);
        assertEquals("guest", details.getIntent().getStringExtra("Usertype"));
        // A guest has no name to forward, so the extra is absent.
        assertFalse(details.getIntent().hasExtra("Name"));

        ((EditText) details.findViewById(R.id.edtName)).setText("Zoe");
        ((RadioButton) details.findViewById(R.id.rbFemale)).setChecked(true);
        tap(details, R.id.btnContinue);
        // Waits for the sign-up answer, which stores the login flag along with the new profile id
        // and the gender.
        waitFor(() -> Preference.getBoolean(app(), "Loging"));
        int profileId = Preference.getInt(app(), "ProfileId");
        // The server already holds profiles 1 to 5, so a newly created profile must get a higher
        // id.
        assertTrue("a new profile after the seeded ones", profileId > 5);
        assertEquals("Female", Preference.getString(app(), "Gender"));

        // Each later screen is reached with its start button, and the profile id must come through
        // the chain unchanged.
        TreandingAppActivity trending = follow(TreandingAppActivity.class);
        tap(trending, R.id.btnStart);
        tap(follow(StartActivity.class), R.id.btnStart);
        tap(follow(Home2Activity.class), R.id.btnStart);
        follow(MainActivity.class);
        assertEquals(profileId, Preference.getInt(app(), "ProfileId"));

        // the next launch skips the sign-up
        SplashActivity again = open(SplashActivity.class);
        waitFor(() -> again.sharedPreferences != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With the login flag stored, splash goes to the trending screen instead of sign-in.
        follow(TreandingAppActivity.class);
    }

    @Test
    public void termsForwardNameEmailAndImageForOthersThanGuests() {
        grantPermissions();
        // A google user arrives with a name, an email and an image, which the terms screen must
        // pass on to the details form.
        Intent intent = new Intent(app(), TearmActivity.class).putExtra("Usertype", "google").putExtra("Deviceid", "d1")
                .putExtra("Name", "Ann").putExtra("Email", "ann@example.com").putExtra("Image", "pic.png");
        TearmActivity terms = Robolectric.buildActivity(TearmActivity.class, intent).setup().get();
        tap(terms, R.id.btnAgree);
        DetailsBasicActiity details = follow(DetailsBasicActiity.class);
        Intent forwarded = details.getIntent();
        assertEquals("google", forwarded.getStringExtra("Usertype"));
        assertEquals("d1", forwarded.getStringExtra("Deviceid"));
        assertEquals("ann@example.com", forwarded.getStringExtra("Email"));
        assertEquals("pic.png", forwarded.getStringExtra("Image"));
        // The forwarded name fills in the name field.
        assertEquals("Ann", ((EditText) details.findViewById(R.id.edtName)).getText().toString());
    }

    @Test
    public void agreeingAgainAfterADenialAsksForThePermissionsAndGoesOn() {
        // Nothing is granted and the camera rationale flag is set, so agreeing goes through
        // Dexter's own activity, which the test then follows.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Intent intent = new Intent(app(), TearmActivity.class).putExtra("Usertype", "guest").putExtra("Deviceid", "d1");
        TearmActivity terms = Robolectric.buildActivity(TearmActivity.class, intent).setup().get();
        tap(terms, R.id.btnAgree);
        DexterActivity dexter = follow(DexterActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The permission request made by the Dexter activity is read from its shadow, so it can be
        // answered with the same code and permission list.
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertNotNull("the permissions were never asked for", request);

        grantPermissions();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the permissions are granted, the flow goes on to the details form with the device
        // id still attached.
        assertEquals("d1", follow(DetailsBasicActiity.class).getIntent().getStringExtra("Deviceid"));
    }

    @Test
    public void detailsNeedANameAndAGenderBeforeSendingAnything() {
        Intent intent = new Intent(app(), DetailsBasicActiity.class).putExtra("Usertype", "guest");
        DetailsBasicActiity details = Robolectric.buildActivity(DetailsBasicActiity.class, intent).setup().get();
        TextView error = details.findViewById(R.id.txtError);
        ((RadioButton) details.findViewById(R.id.rbMale)).setChecked(true);
        // A gender is chosen but no name is entered, so the error text must be the enter_name
        // string.
        tap(details, R.id.btnContinue);
        assertEquals(details.getString(R.string.enter_name), error.getText().toString());

        ((EditText) details.findViewById(R.id.edtName)).setText("Zoe");
        ((RadioGroup) details.findViewById(R.id.rgGender)).clearCheck();
        // A name is entered but the gender is cleared, so the error switches to choose_gender.
        tap(details, R.id.btnContinue);
        assertEquals(details.getString(R.string.choose_gender), error.getText().toString());
        // asyncHttpClient is still null, so no request was built, and no login was stored.
        assertNull(details.asyncHttpClient);
        assertFalse(Preference.getBoolean(app(), "Loging"));
    }

    @Test
    public void privacyPolicyAndTermsOfUseOpenFromSigninAndCloseWithBack() {
        SigninActivity signin = open(SigninActivity.class);
        tap(signin, R.id.btnPrivacy);
        PrivacyActivity privacy = follow(PrivacyActivity.class);
        // onBackPressed is called directly and each screen must finish itself, while sign-in stays
        // open so its second button can be tapped.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());

        tap(signin, R.id.btnTermsOfUse);
        TearmsofuseActivity terms = follow(TearmsofuseActivity.class);
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
    }
}
