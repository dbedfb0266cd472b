/*
 * Lets the user change the stored unlock password and hint with an on-screen digit keypad instead
 * of the system keyboard. onCreate applies a saved language, inflates the layout and loads ads
 * when the "ads" preference is not "true". initViews then binds the fields, and setKeyListeners
 * routes every key button to onClick. Digit keys append to whichever of the four fields has focus,
 * and the back key trims one character from it. The enter key validates all fields, compares the
 * current entry with the "currentpass" preference and, if both checks pass, overwrites
 * "currentpass" and "hintpass", reporting each outcome in a SweetAlertDialog.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garratix.whatsappchatlocker.R;

import applock.base.shared.util.PrefsHelper;

import java.util.Locale;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {


    private Button key1Button, key2Button, key3Button, key4Button, key5Button, key6Button, key0Button,
            key7Button, key8Button, key9Button, enterButton, backButton;
    private EditText newPasswordField, hintField, confirmPasswordField, currentPasswordField;
    /**
     * Created only in onCreate when ads are enabled; otherwise it stays null.
     */
    InterstitialAd interstitialAd;
    boolean isKeyPressed = false;
    /**
     * Static, so one value is shared by every instance and can be read without a reference to the
     * activity; onStart sets it true and onStop sets it false.
     */
    public static boolean isForeground = true;

    // appends a key character if a EditText is active
    private void appendKey(String key) {
        // Fields are checked in a fixed order (current, new, confirm, hint), and only the first
        // focused one is updated; if none has focus the key is dropped. Existing text is trimmed
        // before appending, so " 12" plus "3" becomes "123".
        if (currentPasswordField.hasFocus())
            currentPasswordField.setText(currentPasswordField.getText().toString().trim() + key);
        else if (newPasswordField.hasFocus())
            newPasswordField.setText(newPasswordField.getText().toString().trim() + key);
        else if (confirmPasswordField.hasFocus())
            confirmPasswordField.setText(confirmPasswordField.getText().toString().trim() + key);
        else if (hintField.hasFocus())
            hintField.setText(hintField.getText().toString().trim() + key);

    }

    // puts the given text without its last character into the focused field
    public void deleteLastChar(String pass) {

        // pass is expected to be the focused field's trimmed text, as onClick supplies it. The
        // length check leaves an empty field unchanged instead of calling substring(0, -1), which
        // would throw; for "123" the field becomes "12".
        if (currentPasswordField.hasFocus()) {
            if (pass.length() > 0)
                currentPasswordField.setText(pass.substring(0, pass.length() - 1));
        } else if (newPasswordField.hasFocus()) {
            if (pass.length() > 0)
                newPasswordField.setText(pass.substring(0, pass.length() - 1));
        } else if (confirmPasswordField.hasFocus()) {
            if (pass.length() > 0)
                confirmPasswordField.setText(pass.substring(0, pass.length() - 1));
        } else if (hintField.hasFocus()) {
            if (pass.length() > 0)
                hintField.setText(pass.substring(0, pass.length() - 1));
        }
    }

    /**
     * Must run after initViews, because the button fields are null until then; all twelve buttons
     * share this activity's onClick.
     */
    private void setKeyListeners() {
        // set the OnClickListener on each button
        key0Button.setOnClickListener(this);
        key1Button.setOnClickListener(this);
        key2Button.setOnClickListener(this);
        key3Button.setOnClickListener(this);
        key4Button.setOnClickListener(this);
        key5Button.setOnClickListener(this);
        key6Button.setOnClickListener(this);
        key7Button.setOnClickListener(this);
        key8Button.setOnClickListener(this);
        key9Button.setOnClickListener(this);
        backButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null only in the non-digit cases, and each of those returns before appendKey is
        // reached.
        String key = null;
        switch (v.getId()) {

            case R.id.key1:
                key = "1";
                break;

            case R.id.key2:
                key = "2";
                break;

            case R.id.key3:
                key = "3";
                break;

            case R.id.key4:
                key = "4";
                break;

            case R.id.key5:
                key = "5";
                break;

            case R.id.key6:
                key = "6";
                break;

            case R.id.key7:
                key = "7";
                break;

            case R.id.key8:
                key = "8";
                break;

            case R.id.key9:
                key = "9";
                break;

            case R.id.key0:
                key = "0";
                break;

            case R.id.key_back:
                // Reads the focused field's trimmed text so deleteLastChar can drop its last
                // character; with no focused field the back key does nothing.
                String pass = "";
                if (currentPasswordField.hasFocus())
                    pass = currentPasswordField.getText().toString().trim();
                else if (newPasswordField.hasFocus())
                    pass = newPasswordField.getText().toString().trim();
                else if (confirmPasswordField.hasFocus())
                    pass = confirmPasswordField.getText().toString().trim();
                else if (hintField.hasFocus())
                    pass = hintField.getText().toString().trim();
                else
                    return;

                deleteLastChar(pass);
                return;


            case R.id.key_enter:
                // Empty fields are checked in order, and the first empty one gets focus and an
                // error, so at most one error appears per press. Emptiness is tested on untrimmed
                // text.
                if (currentPasswordField.getText().toString().equals("")) {
                    currentPasswordField.requestFocus();
                    currentPasswordField.setError(getResources().getString(R.string.enter_current_password));
                } else if (newPasswordField.getText().toString().equals("")) {
                    newPasswordField.requestFocus();
                    newPasswordField.setError(getResources().getString(R.string.enter_new_password));
                } else if (confirmPasswordField.getText().toString().equals("")) {
                    confirmPasswordField.requestFocus();
                    confirmPasswordField.setError(getResources().getString(R.string.enter_confirm_password));
                } else if (hintField.getText().toString().equals("")) {
                    hintField.requestFocus();
                    hintField.setError(getResources().getString(R.string.enter_password_hint));
                } else {
                    // Both comparisons ignore case; for digit-only entries this behaves like an
                    // exact match.
                    if (!newPasswordField.getText().toString().equalsIgnoreCase((confirmPasswordField.getText().toString()))) {
                        showMismatchDialog();
                        return;

                    } else if (!currentPasswordField.getText().toString().equalsIgnoreCase(
                            PrefsHelper.getPreference(this.getApplicationContext(),
                                    "currentpass"))) {
                        showWrongPasswordDialog();
                        return;
                    }
                    // Reached only after both the mismatch check and the current-password check
                    // pass. The new password replaces "currentpass" and the hint is stored under
                    // "hintpass".
                    PrefsHelper.savePreference(this.getApplicationContext(),
                            "currentpass", "" + newPasswordField.getText().toString()
                    );
                    PrefsHelper.savePreference(this.getApplicationContext(), "hintpass", "" +
                            hintField.getText().toString());
                    showPasswordChangedDialog();

                }
                return;

            default:
                return;
        }

        appendKey(key);
    }

    /**
     * Error dialog for a current password that differs from the stored one; its confirm button is
     * wired to ChangePasswordNoOpListener with this activity.
     */
    private void showWrongPasswordDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.incorrect_password))
                .setConfirmText(getString(R.string.ok))
                .setContentText(getString(R.string.please_enter_correct_confirm_password))
                .showCancelButton(false)
                .setConfirmClickListener(new ChangePasswordNoOpListener(this))
                .show();
    }

    /**
     * Success dialog shown after both preferences are saved; confirming hands control to
     * ChangePasswordExitListener with this activity.
     */
    private void showPasswordChangedDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.password_change))
                .setConfirmText(getString(R.string.ok))
                .setContentText(getString(R.string.password_change_successfully))
                .showCancelButton(false)
                .setConfirmClickListener(new ChangePasswordExitListener(this))
                .show();
    }

    /**
     * Error dialog for a new password that differs from its confirmation; confirming goes to
     * ChangePasswordCancelListener.
     */
    private void showMismatchDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.pass_mismatch))
                .setConfirmText(getResources().getString(R.string.ok))
                .setContentText(getString(R.string.enter_correct_confirm_password))
                .showCancelButton(false)
                .setConfirmClickListener(new ChangePasswordCancelListener(this))
                .show();
    }


    /**
     * Relies on interstitialAd having been created in onCreate, which is the only caller and calls
     * it only when ads are enabled.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Binds views from activity_changepass, so it must run after setContentView. Touch listeners
     * are attached to the new, confirm and current fields; hintField gets none here.
     */
    private void initViews() {
        key1Button = (Button) findViewById(R.id.key1);
        key2Button = (Button) findViewById(R.id.key2);
        key3Button = (Button) findViewById(R.id.key3);
        key4Button = (Button) findViewById(R.id.key4);
        key5Button = (Button) findViewById(R.id.key5);
        key6Button = (Button) findViewById(R.id.key6);
        key7Button = (Button) findViewById(R.id.key7);
        key8Button = (Button) findViewById(R.id.key8);
        key9Button = (Button) findViewById(R.id.key9);
        key0Button = (Button) findViewById(R.id.key0);
        backButton = (Button) findViewById(R.id.key_back);
        enterButton = (Button) findViewById(R.id.key_enter);

        newPasswordField = (EditText) findViewById(R.id.et_pass);
        currentPasswordField = (EditText) findViewById(R.id.et_currentpass);
        confirmPasswordField = (EditText) findViewById(R.id.et_confirmpass);
        hintField = (EditText) findViewById(R.id.et_hint);
        newPasswordField.setOnTouchListener(new ChangePasswordTouchListener(this));

        confirmPasswordField.setOnTouchListener(new ChangePasswordHideKeyboardListener(this));
        currentPasswordField.setOnTouchListener(new CurrentPasswordTouchListener(this));
        // Same test as in onCreate: any "ads" value other than "true" (ignoring case) loads a
        // banner request.
        if (!PrefsHelper.getPreference(this.getApplicationContext(), "ads").equalsIgnoreCase("true")) {
            AdView mAdView = (AdView) findViewById(R.id.banner_AdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A "lang" value of "0" keeps the system locale; any other value is used as a language
        // code for this activity's resources. This must happen before setContentView so the layout
        // inflates with strings in the chosen language.
        if (!PrefsHelper.getPreference(this.getApplicationContext(), "lang").equalsIgnoreCase("0")) {
            String lang = PrefsHelper.getPreference(this.getApplicationContext(), "lang");
            PrefsHelper.savePreference(this.getApplicationContext(), "lang", lang);
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_changepass);

        // The banner and interstitial load unless the "ads" preference equals "true" ignoring
        // case; the interstitial gets its unit id and listener before loading starts.
        if (!PrefsHelper.getPreference(this.getApplicationContext(), "ads").equalsIgnoreCase("true")) {
            AdView mAdView = (AdView) findViewById(R.id.banner_AdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(ChangePasswordActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.fullbanner_ad_unit_id));
            interstitialAd.setAdListener(new ChangePasswordAdListener(this));
            loadInterstitialAd();
        }
        // Views are bound and key listeners set only once the layout exists.
        initViews();
        setKeyListeners();
    }

    @Override
    protected void onStart() {
        isForeground = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isForeground = false;
        super.onStop();
    }
}
