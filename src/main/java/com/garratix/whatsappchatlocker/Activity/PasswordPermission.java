/*
 * Presents a full-screen numeric PIN pad: digit buttons build the entry, Enter compares it with
 * the "currentpass" preference, and a match sets the unlocked flag and finishes. When the
 * "fingerstatus" preference is "1", a keystore-backed AES key is generated and a cipher is
 * initialised with it and wrapped in a CryptoObject. FingerprintAuthenticator is then started with
 * this activity as its FinishCallback, whose onFinish unlocks the same way. The unlocked and
 * backPressed flags steer onPause: leaving with neither set closes the screen and launches the app
 * named in a package URI in a fresh task.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.garratix.whatsappchatlocker.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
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
import com.google.android.gms.ads.AdRequest;

public class PasswordPermission extends Activity
    implements android.view.View.OnClickListener, FinishCallback
{

    /**
     * Set by initCipher and wrapped in the CryptoObject used for fingerprint authentication.
     */
    private Cipher cipher;
    private Button key0Button;
    private Button key1Button;
    private Button key2Button;
    private Button key3Button;
    private Button key4Button;
    private Button key5Button;
    private Button key6Button;
    private Button key7Button;
    private Button key8Button;
    private Button key9Button;
    /**
     * Opened in createKey; initCipher loads the key from it, so createKey has to run first.
     */
    private KeyStore keyStore;
    private Button keyBackButton;
    private Button keyEnterButton;
    private EditText passwordEditText;
    /**
     * Set once the PIN or fingerprint check succeeds; onPause reads it so that closing after an
     * unlock does not trigger the redirect.
     */
    private boolean unlocked;
    /**
     * Set by onBackPressed so the onPause that follows does not launch the same redirect a second
     * time.
     */
    private boolean backPressed;

    public PasswordPermission()
    {
        unlocked = false;
        backPressed = false;
    }

    /**
     * Trims the current text before appending, so any surrounding spaces are dropped; for example,
     * "12" plus "3" gives "123".
     */
    private void appendDigit(String s)
    {
        String s1 = passwordEditText.getText().toString().trim();
        passwordEditText.setText(s1 + s);
    }

    /**
     * All twelve keypad buttons share this activity as their click listener, and onClick tells
     * them apart by view id. This has to run after setupViews has looked the buttons up, because
     * before that the fields are null.
     */
    private void setButtonListeners()
    {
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
        keyBackButton.setOnClickListener(this);
        keyEnterButton.setOnClickListener(this);
    }

    /**
     * Runs only on API 23 and up. It returns with just a log line when there is no sensor, the
     * USE_FINGERPRINT permission is missing, no fingerprint is enrolled or the lock screen is not
     * secure. Otherwise it generates the key, prepares the cipher and starts authentication; if
     * initCipher returns false, nothing is started.
     */
    private void startFingerprintAuth()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        KeyguardManager keyguardmanager = (KeyguardManager)getSystemService("keyguard");
        FingerprintManager fingerprintmanager = (FingerprintManager)getSystemService("fingerprint");
        if (!fingerprintmanager.isHardwareDetected())
        {
            Log.e("LOG", "Your Device does not have a Fingerprint Sensor");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED)
        {
            Log.e("LOG", "Fingerprint authentication permission not enabled");
            return;
        }
        if (!fingerprintmanager.hasEnrolledFingerprints())
        {
            Log.e("LOG", "Register at least one fingerprint in Settings");
            return;
        }
        if (keyguardmanager.isKeyguardSecure())
        {
            // createKey comes first because it opens keyStore, which initCipher then loads the key
            // from.
            createKey();
            if (initCipher())
            {
                FingerprintManager.CryptoObject cryptoobject = new FingerprintManager.CryptoObject(cipher);
                (new FingerprintAuthenticator(this)).startAuthentication(fingerprintmanager, cryptoobject);
                return;
            }
        } else
        {
            Log.e("LOG", "Lock screen security not enabled in Settings");
        }
    }

    /**
     * Loads a banner ad unless the "ads" preference is "true", finds the keypad buttons and the
     * password field, attaches the field's touch listener and the hint's click listener, and may
     * start fingerprint authentication.
     */
    private void setupViews()
    {
        if (!PrefsHelper.getPreference(getApplicationContext(), "ads").equalsIgnoreCase("true"))
            ((AdView)findViewById(R.id.banner_AdView)).loadAd(new AdRequest.Builder().build());
        key1Button = (Button)findViewById(R.id.key1);
        key2Button = (Button)findViewById(R.id.key2);
        key3Button = (Button)findViewById(R.id.key3);
        key4Button = (Button)findViewById(R.id.key4);
        key5Button = (Button)findViewById(R.id.key5);
        key6Button = (Button)findViewById(R.id.key6);
        key7Button = (Button)findViewById(R.id.key7);
        key8Button = (Button)findViewById(R.id.key8);
        key9Button = (Button)findViewById(R.id.key9);
        key0Button = (Button)findViewById(R.id.key0);
        keyBackButton = (Button)findViewById(R.id.key_back);
        keyEnterButton = (Button)findViewById(R.id.key_enter);
        passwordEditText = (EditText)findViewById(R.id.etpass1);
        passwordEditText.setOnTouchListener(new PasswordPermissionTouchListener(this));
        ((TextView)findViewById(R.id.hint)).setOnClickListener(new PasswordHintClickListener(this));
        // Fingerprint authentication starts only when "fingerstatus" equals "1", compared ignoring
        // case.
        if (PrefsHelper.getPreference(getApplicationContext(), "fingerstatus").equalsIgnoreCase("1"))
            startFingerprintAuth();
    }

    /**
     * FinishCallback hook: marks the screen unlocked before closing, so onPause skips the
     * redirect.
     */
    @Override
    public void onFinish()
    {
        unlocked = true;
        finish();
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Shows the given text minus its last character, so "123" becomes "12"; empty text leaves the
     * field untouched.
     */
    public void removeLastDigit(String s)
    {
        if (s.length() > 0)
        {
            passwordEditText.setText(s.substring(0, s.length() - 1));
        }
    }

    /**
     * Creates an AES/CBC/PKCS7Padding cipher and initialises it for encryption with the
     * "FirstPermission" key from keyStore. It returns true on success. Most keystore and lookup
     * failures are rethrown as RuntimeException, while an InvalidKeyException is only printed and
     * yields false, so no fingerprint authentication starts.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher()
    {
        try
        {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        }
        catch (java.security.NoSuchAlgorithmException nosuchalgorithmexception)
        {
            throw new RuntimeException("Failed to get Cipher", nosuchalgorithmexception);
        }
        catch (NoSuchPaddingException nosuchpaddingexception)
        {
            throw new RuntimeException("Failed to get Cipher", nosuchpaddingexception);
        }
        try
        {
            // Loading the Android keystore takes no stream or password, hence the null.
            keyStore.load(null);
            SecretKey secretkey = (SecretKey)keyStore.getKey("FirstPermission", null);
            cipher.init(Cipher.ENCRYPT_MODE, secretkey);
            return true;
        }
        catch (KeyStoreException keystoreexception) {
            throw new RuntimeException("Failed to init Cipher", keystoreexception);
        }
        catch (CertificateException certificateexception)
        {
            throw new RuntimeException("Failed to init Cipher", certificateexception);
        }
        catch (UnrecoverableKeyException unrecoverablekeyexception)
        {
            throw new RuntimeException("Failed to init Cipher", unrecoverablekeyexception);
        }
        catch (IOException ioexception)
        {
            throw new RuntimeException("Failed to init Cipher", ioexception);
        }
        catch (java.security.NoSuchAlgorithmException nosuchalgorithmexception1)
        {
            throw new RuntimeException("Failed to init Cipher", nosuchalgorithmexception1);
        }
        catch (InvalidKeyException invalidkeyexception){
            invalidkeyexception.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the Android keystore and generates an AES key under the alias "FirstPermission",
     * usable for encryption and decryption with CBC blocks and PKCS7 padding. Checked failures
     * during generation are rethrown as RuntimeException; a failure to get the keystore is only
     * printed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void createKey()
    {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            KeyGenerator keygenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            try {
                keyStore.load(null);
                // setUserAuthenticationRequired(true) makes the key usable only after the user
                // authenticates, which is what ties the cipher to the fingerprint check.
                keygenerator.init(new android.security.keystore.KeyGenParameterSpec.Builder("FirstPermission", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[] {
                    KeyProperties.BLOCK_MODE_CBC
                }).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[] {
                    KeyProperties.ENCRYPTION_PADDING_PKCS7
                }).build());
                keygenerator.generateKey();
            }
            catch (java.security.NoSuchAlgorithmException nosuchalgorithmexception1){
                throw new RuntimeException(nosuchalgorithmexception1);
            }
            catch (InvalidAlgorithmParameterException invalidalgorithmparameterexception)
            {
                throw new RuntimeException(invalidalgorithmparameterexception);
            }
            catch (CertificateException certificateexception){
                throw new RuntimeException(certificateexception);
            }
            catch (IOException ioexception){
                throw new RuntimeException(ioexception);
            }
        }
        catch (java.security.NoSuchAlgorithmException nosuchalgorithmexception)
        {
            throw new RuntimeException("Failed to get KeyGenerator instance", nosuchalgorithmexception);
        }
        catch (NoSuchProviderException nosuchproviderexception)
        {
            throw new RuntimeException("Failed to get KeyGenerator instance", nosuchproviderexception);
        }
    }

    /**
     * Back sets backPressed first, so the onPause that follows skips its own redirect. It then
     * closes this screen and opens the app named in the package URI itself.
     */
    public void onBackPressed()
    {
        backPressed = true;
        Log.e("ONBACK", "ON BACK");
        finish();
        ActivityCompat.finishAfterTransition(this);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("android-app://" + "com.whatsapp"));
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are set to start the target
        // in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Dispatches on view id: digit keys append their digit, Back removes the last character and
     * Enter checks the entry; any other id does nothing.
     */
    public void onClick(View view)
    {
        String s = "1";
        switch (view.getId())
        {
        case R.id.key0:
            s = "0";
            appendDigit(s);
            return;
        case R.id.key1:
            s = "1";
            appendDigit(s);
            return;
        case R.id.key2:
            s = "2";
            appendDigit(s);
            return;
        case R.id.key3:
            s = "3";
            appendDigit(s);
            return;
        case R.id.key4:
            s = "4";
            appendDigit(s);
            return;
        case R.id.key5:
            s = "5";
            appendDigit(s);
            return;
        case R.id.key6:
            s = "6";
            appendDigit(s);
            return;
        case R.id.key7:
            s = "7";
            appendDigit(s);
            return;
        case R.id.key8:
            s = "8";
            appendDigit(s);
            return;
        case R.id.key9:
            s = "9";
            appendDigit(s);
            return;
        case R.id.key_back:
            String s1 = passwordEditText.getText().toString().trim();
            removeLastDigit(s1);
            return;
        case R.id.key_enter:
            // An empty entry only shows an error on the field, and nothing is compared.
            if (passwordEditText.getText().toString().equals(""))
            {
                passwordEditText.requestFocus();
                passwordEditText.setError(getString(R.string.please_enter_password));
                return;
            }
            // Plain string equality with the stored "currentpass" preference. On a match, unlocked
            // is set before finish, so the onPause that runs while finishing does not redirect.
            if (passwordEditText.getText().toString().equals(PrefsHelper.getPreference(getApplicationContext(), "currentpass")))
            {
                this.unlocked = true;
                finish();
                ActivityCompat.finishAfterTransition(this);
                return;
            }
            // A wrong entry keeps the typed text and shows an error on the field.
            passwordEditText.requestFocus();
            passwordEditText.setError(getString(R.string.please_enter_correct_password));
            return;
        default:
            return;
        }
    }

    /**
     * The window flags show this screen full-screen on top of the lock screen and dismiss a
     * non-secure keyguard.
     */
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_passwordpermission);
        super.onCreate(savedInstanceState);
        // Any saved "lang" other than "0" is applied to the default locale and to this activity's
        // resources before the views are set up, so later string lookups use that language.
        if (!PrefsHelper.getPreference(getApplicationContext(), "lang").equalsIgnoreCase("0")) {
            String langValue = PrefsHelper.getPreference(getApplicationContext(), "lang");
            PrefsHelper.savePreference(getApplicationContext(), "lang", langValue);
            Locale locale = new Locale(langValue);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        // setupViews has to run before setButtonListeners, which uses the buttons it finds.
        setupViews();
        setButtonListeners();
    }

    // Swallows a long press on the search key.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bitmask test checks that FLAG_LONG_PRESS is among the event's flags; returning true
        // consumes the event so the system does not act on it.
        if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (KeyEvent.FLAG_LONG_PRESS == (event.getFlags() & KeyEvent.FLAG_LONG_PRESS))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Leaving the lock screen without unlocking sends the user back to WhatsApp.
    protected void onPause() {
        Log.e("ON PAUSE", "ON PAUSE" + unlocked);
        // Both flags must be false: an unlock means the screen is meant to close, and Back has
        // already launched the same redirect, so either one skips it here.
        if (!unlocked && !backPressed) {
            finish();
            ActivityCompat.finishAfterTransition(this);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("android-app://" + "com.whatsapp"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.onPause();
    }
}
