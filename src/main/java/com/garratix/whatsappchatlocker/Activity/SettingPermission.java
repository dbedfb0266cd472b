/*
 * Lock screen that asks for the stored password before letting the user through. Digits from a
 * twelve-button keypad are appended to one field, and enter compares that field with the
 * "currentpass" preference, finishing the activity on a match. When the "fingerstatus" preference
 * is "1", initViews also starts fingerprint authentication on API 23 and up. That path creates an
 * AndroidKeyStore AES key, wraps an encrypt cipher for it, and hands it to
 * FingerprintAuthenticator, which receives this activity as its FinishCallback. The window is
 * full-screen and shown over the keyguard, and back sends the user to the home launcher and system
 * settings.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

import applock.base.shared.callback.FinishCallback;
import applock.base.shared.util.FingerprintAuthenticator;
import applock.base.shared.util.PrefsHelper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class SettingPermission extends Activity
        implements View.OnClickListener, FinishCallback {
    /**
     * Static cache of the home activity that openHomeLauncher last resolved; each call overwrites
     * it.
     */
    private static ActivityInfo launcherInfo;
    private Button backButton;
    private Button key0Button, key1Button, key2Button;
    private Button key3Button, key4Button, key5Button;
    private Button key6Button, key7Button, key8Button;
    private Button key9Button, enterButton;
    private EditText passwordField;
    /**
     * Set by initCipher and wrapped in the CryptoObject passed to fingerprint authentication.
     */
    private Cipher cipher;
    /**
     * Assigned in createKey. initCipher loads it, so createKey must run first.
     */
    private KeyStore keyStore;

    /**
     * Takes the first activity that answers a MAIN/HOME intent and launches it by explicit
     * component in a new task. FLAG_ACTIVITY_NEW_TASK is needed because callers pass an
     * application context, not an activity. If no activity matches, get(0) throws.
     */
    public static void openHomeLauncher(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveInfo = packageManager.queryIntentActivities(intent, 0).get(0);
        Log.d("Test", "New Launcher Found: " + resolveInfo.activityInfo.packageName);
        launcherInfo = resolveInfo.activityInfo;
        intent = new Intent();
        intent.setComponent(new ComponentName(launcherInfo.applicationInfo.packageName, launcherInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Appends the key to the trimmed field text, e.g. "45" followed by "6" gives "456".
     */
    private void appendKey(String str) {
        String trim = this.passwordField.getText().toString().trim();
        this.passwordField.setText(trim + str);
    }

    private void setKeyListeners() {
        this.key0Button.setOnClickListener(this);
        this.key1Button.setOnClickListener(this);
        this.key2Button.setOnClickListener(this);
        this.key3Button.setOnClickListener(this);
        this.key4Button.setOnClickListener(this);
        this.key5Button.setOnClickListener(this);
        this.key6Button.setOnClickListener(this);
        this.key7Button.setOnClickListener(this);
        this.key8Button.setOnClickListener(this);
        this.key9Button.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.enterButton.setOnClickListener(this);
    }

    /**
     * Checks, in order, sensor presence, the USE_FINGERPRINT permission, enrolled fingerprints and
     * a secure lock screen. The first failing check is only logged; when all pass, a new key and
     * cipher are set up and authentication starts. Below API 23 the method returns at once.
     */
    private void startFingerprintAuth() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The service names "keyguard" and "fingerprint" are the values of
        // Context.KEYGUARD_SERVICE and Context.FINGERPRINT_SERVICE.
        final KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        final FingerprintManager fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
        String str;
        if (!fingerprintManager.isHardwareDetected()) {
            str = "Your Device does not have a Fingerprint Sensor";
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
            str = "Fingerprint authentication permission not enabled";
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            str = "Register at least one fingerprint in Settings";
        } else if (keyguardManager.isKeyguardSecure()) {
            // createKey runs before initCipher because initCipher reads both the keyStore field
            // createKey sets and the key it generates.
            createKey();
            // If the cipher rejects the key, authentication simply does not start, and the keypad
            // remains the only way through.
            if (initCipher()) {
                new FingerprintAuthenticator(this).startAuthentication(fingerprintManager, new FingerprintManager.CryptoObject(cipher));
            }
            return;
        } else {
            str = "Lock screen security not enabled in Settings";
        }
        Log.e("LOG", str);
    }

    /**
     * Needs the activity_passwordpermission layout to be set already, as onCreate does before
     * calling it. The banner loads unless the "ads" preference is "true".
     */
    private void initViews() {
        if (!PrefsHelper.getPreference(getApplicationContext(), "ads").equalsIgnoreCase("true")) {
            ((AdView) findViewById(R.id.banner_AdView)).loadAd(new AdRequest.Builder().build());
        }
        this.key1Button = (Button) findViewById(R.id.key1);
        this.key2Button = (Button) findViewById(R.id.key2);
        this.key3Button = (Button) findViewById(R.id.key3);
        this.key4Button = (Button) findViewById(R.id.key4);
        this.key5Button = (Button) findViewById(R.id.key5);
        this.key6Button = (Button) findViewById(R.id.key6);
        this.key7Button = (Button) findViewById(R.id.key7);
        this.key8Button = (Button) findViewById(R.id.key8);
        this.key9Button = (Button) findViewById(R.id.key9);
        this.key0Button = (Button) findViewById(R.id.key0);
        this.backButton = (Button) findViewById(R.id.key_back);
        this.enterButton = (Button) findViewById(R.id.key_enter);
        this.passwordField = (EditText) findViewById(R.id.etpass1);
        this.passwordField.setOnTouchListener(new SettingPermissionTouchListener(this));
        ((TextView) findViewById(R.id.hint)).setOnClickListener(new PasswordHintClickListener2(this));
        if (PrefsHelper.getPreference(getApplicationContext(), "fingerstatus").equalsIgnoreCase("1")) {
            startFingerprintAuth();
        }
    }

    /**
     * FinishCallback hook that closes this lock screen, the same way a correct password does.
     */
    @Override
    public void onFinish() {
        finish();
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Sets the field to the given text minus its last character, e.g. "123" becomes "12". Empty
     * input is ignored.
     */
    public void deleteChar(String str) {
        if (str.length() > 0) {
            this.passwordField.setText(str.substring(0, str.length() - 1));
        }
    }

    /**
     * Creates an AES/CBC/PKCS7 cipher and initialises it for encryption with the "FirstPermission"
     * key. It returns false only when that key is rejected, and turns key store or provider
     * failures into a RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            try {
                // Loading with null initialises the AndroidKeyStore, which needs no stream or
                // password.
                this.keyStore.load(null);
                SecretKey secretKey = (SecretKey) this.keyStore.getKey("FirstPermission", null);
                try {
                    // KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, so
                    // a key invalidated by enrollment changes also ends here with false.
                    this.cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                    return true;
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException e2) {
                throw new RuntimeException("Failed to init Cipher", e2);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e3) {
            throw new RuntimeException("Failed to get Cipher", e3);
        }
    }

    /**
     * Generates an AES key under the alias "FirstPermission" in AndroidKeyStore, for CBC with
     * PKCS7 padding and usable only after user authentication. Generating again under the same
     * alias replaces the earlier key.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void createKey() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            try {
                this.keyStore.load(null);
                // setUserAuthenticationRequired(true) lets the cipher be used only through a
                // successful fingerprint match passed in a CryptoObject.
                keyGenerator.init(new KeyGenParameterSpec.Builder("FirstPermission", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7}).build());
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
                throw new RuntimeException(e);
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException e2) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e2);
        }
    }

    /**
     * Back opens the home launcher and system settings instead of returning to whatever was
     * beneath this screen.
     */
    @Override
    public void onBackPressed() {
        openHomeLauncher(getApplicationContext());
        finish();
        ActivityCompat.finishAfterTransition(this);
        startActivity(new Intent("android.settings.SETTINGS"));
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        String str;
        // Digit keys break to appendKey at the end. Back and enter return without appending.
        switch (view.getId()) {
            case R.id.key0:
                str = "0";
                break;
            case R.id.key1:
                str = "1";
                break;
            case R.id.key2:
                str = "2";
                break;
            case R.id.key3:
                str = "3";
                break;
            case R.id.key4:
                str = "4";
                break;
            case R.id.key5:
                str = "5";
                break;
            case R.id.key6:
                str = "6";
                break;
            case R.id.key7:
                str = "7";
                break;
            case R.id.key8:
                str = "8";
                break;
            case R.id.key9:
                str = "9";
                break;
            case R.id.key_back:
                deleteChar(this.passwordField.getText().toString().trim());
                return;
            // Empty input and a wrong password both refocus the field and show an error. Only an
            // exact, case-sensitive match with "currentpass" finishes the activity.
            case R.id.key_enter:
                if (this.passwordField.getText().toString().equals("")) {
                    this.passwordField.requestFocus();
                    this.passwordField.setError(getString(R.string.please_enter_password));
                } else if (!this.passwordField.getText().toString().equals(PrefsHelper.getPreference(getApplicationContext(), "currentpass"))) {
                    this.passwordField.requestFocus();
                    this.passwordField.setError(getString(R.string.please_enter_correct_password));
                } else {
                    finish();
                    ActivityCompat.finishAfterTransition(this);
                }
                return;
            default:
                return;
        }
        appendKey(str);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Window window = getWindow();
        // FLAG_DISMISS_KEYGUARD and FLAG_SHOW_WHEN_LOCKED let this screen appear above the device
        // lock screen, in full-screen mode.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_passwordpermission);
        super.onCreate(bundle);
        // A "lang" value of "0" leaves the device locale unchanged. Any other value becomes the
        // default Locale and is pushed into the base resources' configuration.
        if (!PrefsHelper.getPreference(getApplicationContext(), "lang").equalsIgnoreCase("0")) {
            String language = PrefsHelper.getPreference(getApplicationContext(), "lang");
            PrefsHelper.savePreference(getApplicationContext(), "lang", language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        initViews();
        setKeyListeners();
    }

    // Swallows long presses of the search key.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The flags are tested with a bit mask because the event can carry other flags too.
            // Any other key, or a short search press, goes to the default handling.
            if ((keyEvent.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
