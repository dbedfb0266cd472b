/*
 * Gates entry to HomeActivity behind a numeric passcode and, optionally, a fingerprint. onCreate
 * applies any saved language. initViews then binds the keypad and field and may start fingerprint
 * authentication, and setClickListeners routes every key to onClick. Digits build up in
 * passwordField, and the enter key compares the text with the stored "currentpass" preference; a
 * match finishes this screen and starts HomeActivity. The fingerprint path runs createKey, which
 * sets the keyStore field, then initCipher, which reads it, and hands the cipher to
 * FingerprintAuthenticator together with this activity, whose onFinish makes the same transition.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garratix.whatsappchatlocker.R;

import applock.base.shared.util.FingerprintAuthenticator;
import applock.base.shared.util.PrefsHelper;
import applock.base.shared.callback.FinishCallback;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class FirstPermission extends Activity implements View.OnClickListener,
        FinishCallback {

    /**
     * Holds the passcode built by appendDigit and shortened by deleteLastChar. Unlike the other
     * fields it is package-private, so classes in this package can reach it.
     */
    EditText passwordField;
    private Button keyButton1;
    private Button keyButton2;
    private Button keyButton3;
    private Button keyButton4;
    private Button keyButton5;
    private Button keyButton6;
    private Button keyButton7;
    private Button keyButton8;
    private Button keyButton9;
    private Button keyButton0;
    private Button enterButton;
    private Button backButton;
    /**
     * Set by initCipher and wrapped in the CryptoObject for fingerprint authentication; it stays
     * null until the fingerprint path runs.
     */
    private Cipher cipher;
    /**
     * Set by createKey and read by initCipher, so createKey must run first.
     */
    private KeyStore keyStore;

    /**
     * Trims the current text before adding the digit, so surrounding spaces are dropped: " 12"
     * plus "3" gives "123".
     */
    private void appendDigit(String pass) {
        String appendedPass = passwordField.getText().toString().trim()
                + pass;
        passwordField.setText(appendedPass);
    }

    /**
     * Must run after initViews, because the buttons are null until findViewById binds them. Every
     * key shares onClick, which branches on the view id.
     */
    private void setClickListeners() {
        keyButton0.setOnClickListener(this);
        keyButton1.setOnClickListener(this);
        keyButton2.setOnClickListener(this);
        keyButton3.setOnClickListener(this);
        keyButton4.setOnClickListener(this);
        keyButton5.setOnClickListener(this);
        keyButton6.setOnClickListener(this);
        keyButton7.setOnClickListener(this);
        keyButton8.setOnClickListener(this);
        keyButton9.setOnClickListener(this);
        backButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    /**
     * Starts authentication only on API 23 or later, and only when the sensor exists, the
     * permission is granted, a fingerprint is enrolled and the lock screen is secure. Each failed
     * check is only logged, which leaves the passcode as the only way in.
     */
    private void startFingerprintAuth() {
        Log.e("funnn", "funnnnn");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            // Check whether the device has a fingerprint sensor//
            if (!fingerprintManager.isHardwareDetected()) {
                // If a fingerprint sensor isn't available, log it//
                Log.e("LOG", "Your Device does not have a Fingerprint Sensor");
            } else {
                // Check whether the user has granted your app the USE_FINGERPRINT//
                if (ContextCompat.checkSelfPermission(FirstPermission.this, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
                    // If your app doesn't have this permission, then log the following text//
                    Log.e("LOG", "Fingerprint authentication permission not enabled");
                } else {

                    // Check whether at least one fingerprint is registered//
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        Log.e("LOG", "Register at least one fingerprint in Settings");
                    } else {

                        // Checks whether lock screen security is enabled or not//
                        if (!keyguardManager.isKeyguardSecure()) {
                            Log.e("LOG", "Lock screen security not enabled in Settings");

                        } else {

                            // createKey generates the "FirstPermission" key and sets keyStore, and
                            // initCipher needs both, so these two calls cannot be swapped.
                            createKey();
                            // A false result, from a key rejected as invalid, skips authentication
                            // without any message to the user.
                            if (initCipher()) {
                                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                                FingerprintAuthenticator helper = new FingerprintAuthenticator(this);
                                helper.startAuthentication(fingerprintManager, cryptoObject);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout.
     */
    private void initViews() {
        String ads_status = PrefsHelper.getPreference(getApplicationContext(),
                "ads");
        // Banner ads load unless the "ads" preference equals "true", ignoring case; any other
        // stored value shows them.
        if (!ads_status.equalsIgnoreCase("true")) {
            AdView mAdView = (AdView) findViewById(R.id.banner_AdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        keyButton1 = (Button) findViewById(R.id.key1);
        keyButton2 = (Button) findViewById(R.id.key2);
        keyButton3 = (Button) findViewById(R.id.key3);
        keyButton4 = (Button) findViewById(R.id.key4);
        keyButton5 = (Button) findViewById(R.id.key5);
        keyButton6 = (Button) findViewById(R.id.key6);
        keyButton7 = (Button) findViewById(R.id.key7);
        keyButton8 = (Button) findViewById(R.id.key8);
        keyButton9 = (Button) findViewById(R.id.key9);
        keyButton0 = (Button) findViewById(R.id.key0);
        backButton = (Button) findViewById(R.id.key_back);
        enterButton = (Button) findViewById(R.id.key_enter);
        passwordField = (EditText) findViewById(R.id.etpass1);
        passwordField.setOnTouchListener(new FirstPermissionTouchListener(this));
        TextView hintPass = (TextView) findViewById(R.id.hint);
        hintPass.setOnClickListener(new ShowPasswordHintListener(this));
        String fingerstatus = PrefsHelper.getPreference(getApplicationContext(),
                "fingerstatus");
        // Fingerprint authentication starts only when "fingerstatus" is "1".
        if (fingerstatus.equalsIgnoreCase("1")) {
            startFingerprintAuth();
        }
    }

    // Closes this screen and opens the home screen//
    @Override
    public void onFinish() {
        // Performs the same steps as a correct passcode in onClick, so changing one exit without
        // the other makes fingerprint and passcode unlocks behave differently.
        finish();
        ActivityCompat.finishAfterTransition(this);
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Drops the last character of the given text, so "123" becomes "12"; an empty string leaves
     * the field as it is. The caller passes trimmed text, so trailing spaces never count as the
     * removed character.
     */
    public void deleteLastChar(String string) {

        if (string.length() > 0) {
            passwordField.setText(string.substring(0, string.length() - 1));
        }
    }

    /**
     * Prepares an encrypting cipher over the keystore key. It returns true when the cipher is
     * ready and false when the key is rejected as invalid, and it turns every other failure into a
     * RuntimeException that propagates to the caller.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            // The transformation must agree with createKey's spec, which allows only CBC and PKCS7
            // padding; any other mode or padding would be refused when the cipher is initialised.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            // A KeyStore must be loaded before getKey can be called; passing null loads the
            // Android keystore without a stream or password.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("FirstPermission",
                    null);
            // Encrypt mode matches one of the two purposes given to the key in createKey.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException |
                CertificateException |
                UnrecoverableKeyException |
                IOException |
                NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (InvalidKeyException e) {
            // InvalidKeyException is caught apart from the other failures, so the caller skips
            // fingerprint authentication instead of ending with an exception.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Generates an AES key under the alias "FirstPermission" in the Android keystore, and keeps
     * the keystore handle in keyStore for initCipher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void createKey() {
        // Obtain a reference to the Keystore using the standard Android keystore container identifier ("AndroidKeyStore")//
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Generate the key//
        KeyGenerator keyGenerator;
        try {
            // The generator uses the same "AndroidKeyStore" provider as the keystore, so the new
            // key is stored where initCipher looks it up.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        //Initialize an empty KeyStore//
        try {
            keyStore.load(null);

            //Initialize the KeyGenerator//
            keyGenerator.init(new
                    // Specify the operation(s) this key can be used for//
                    KeyGenParameterSpec.Builder("FirstPermission",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    //Configure this key so that the user has to confirm their identity with a fingerprint each time they want to use it//
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            //Generate the key//
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }


    /**
     * Finishes this screen before delegating, so back leaves the unlock screen without opening
     * HomeActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
        ActivityCompat.finishAfterTransition(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each digit key appends its own digit, back removes one character and enter checks the
        // passcode.
        switch (v.getId()) {
            case R.id.key1:
                appendDigit("1");
                break;
            case R.id.key2:
                appendDigit("2");
                break;
            case R.id.key3:
                appendDigit("3");
                break;
            case R.id.key4:
                appendDigit("4");
                break;
            case R.id.key5:
                appendDigit("5");
                break;
            case R.id.key6:
                appendDigit("6");
                break;
            case R.id.key7:
                appendDigit("7");
                break;
            case R.id.key8:
                appendDigit("8");
                break;
            case R.id.key9:
                appendDigit("9");
                break;
            case R.id.key0:
                appendDigit("0");
                break;
            case R.id.key_back:
                // Trims before deleting, as appendDigit does, so the removed character is the last
                // digit typed.
                deleteLastChar(passwordField.getText().toString().trim());
                break;
            case R.id.key_enter:
                // The empty check uses untrimmed text, so a field holding only spaces passes this
                // check and is then compared exactly as typed.
                if (passwordField.getText().toString().equals("")) {
                    passwordField.requestFocus();
                    passwordField.setError(getString(R.string.please_enter_password));
                } else {

                    String password = passwordField.getText().toString();
                    String currentPass = PrefsHelper.getPreference(
                            getApplicationContext(), "currentpass");
                    // Exact string comparison with the stored passcode. For a stored "1234",
                    // typing 1, 2, 3, 4 unlocks, while 1, 2, 3 or 1, 2, 3, 4, 5 opens the error
                    // dialog.
                    if (password.equals(currentPass)) {
                        finish();
                        ActivityCompat.finishAfterTransition(this);
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                    } else {
                        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText(getString(R.string.incorrect_password));
                        pDialog.setConfirmText(getString(R.string.ok));
                        pDialog.setContentText(getString(R.string.please_enter_correct_confirm_password));
                        pDialog.showCancelButton(false);
                        // Confirming the error dialog passes control to ClearPasswordListener,
                        // which is given this activity.
                        pDialog.setConfirmClickListener(new ClearPasswordListener(FirstPermission.this));
                        pDialog.show();
                    }
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags let this screen appear over the lock screen, dismiss a non-secure keyguard
        // and hide the status bar; they are set before the content view is attached.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_passwordpermission);
        super.onCreate(savedInstanceState);
        String lang = PrefsHelper.getPreference(getApplicationContext(), "lang");
        // Any saved language other than "0" becomes the default locale and is applied to the base
        // resources, so strings read later through getString use that language.
        if (!lang.equalsIgnoreCase("0")) {
            lang = PrefsHelper.getPreference(getApplicationContext(), "lang");
            PrefsHelper.savePreference(getApplicationContext(), "lang", lang);
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext()
                    .getResources()
                    .updateConfiguration(
                            config,
                            getBaseContext().getResources()
                                    .getDisplayMetrics());
        }

        // initViews must come before setClickListeners, which uses the buttons it binds.
        initViews();
        setClickListeners();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A long press of the search key is consumed and does nothing; every other key, and a
        // short press of search, falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only delegates to the base class; no visibility flag is kept here, unlike
     * HomeActivity.isActive.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
