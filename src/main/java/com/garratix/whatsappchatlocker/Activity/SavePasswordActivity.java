/*
 * First-run screen where the user sets a numeric password, confirms it and enters a hint, using an
 * on-screen keypad of ten digits plus back and enter. Every keypad button routes to onClick, which
 * either appends a digit to whichever of the three fields has focus, deletes its last character,
 * or, on enter, validates the fields. Once validation passes, it saves "currentpass" and
 * "hintpass" and opens HomeActivity. onCreate applies the stored "lang" locale before inflating
 * the layout. initViews then either shows a language picker when "lang" is "0", or starts banner
 * and interstitial ads when the "ads" preference is not "true".
 */
package com.garratix.whatsappchatlocker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garratix.whatsappchatlocker.R;

import java.util.ArrayList;
import java.util.Locale;

import applock.base.shared.util.PrefsHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class SavePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static flag set true in onStart and false in onStop, so other code can tell whether this
     * screen is showing. It starts out true before any instance exists.
     */
    public static boolean activityVisible = true;
    private Button key1Button, key2Button, key3Button;
    private Button key4Button, key5Button, key6Button;
    private Button key7Button, key8Button, key9Button;
    private Button key0Button, backButton, enterButton;
    private EditText confirmPasswordField, passwordField, hintField;
    /**
     * Created only in initViews, and only when a language is already chosen and ads are enabled;
     * otherwise it stays null.
     */
    InterstitialAd interstitialAd;
    boolean interstitialShown = false;

    /**
     * Picks the focused field in priority order (password, then confirm, then hint). It replaces
     * that field's text with the trimmed current text plus the key, e.g. "12" followed by key "3"
     * gives "123". When no field has focus, the key is dropped.
     */
    private void appendKey(String str) {
        EditText editText;
        StringBuilder stringBuilder;
        String trim;
        if (passwordField.hasFocus()) {
            trim = this.passwordField.getText().toString().trim();
            editText = this.passwordField;
            stringBuilder = new StringBuilder();
        } else if (confirmPasswordField.hasFocus()) {
            trim = this.confirmPasswordField.getText().toString().trim();
            editText = this.confirmPasswordField;
            stringBuilder = new StringBuilder();
        } else if (!hintField.hasFocus()) {
            return;
        } else {
            trim = this.hintField.getText().toString().trim();
            editText = this.hintField;
            stringBuilder = new StringBuilder();
        }
        stringBuilder.append(trim);
        stringBuilder.append(str);
        // The digit is always added at the end of the text, whatever the cursor position was.
        editText.setText(stringBuilder.toString());
    }

    /**
     * Every keypad button shares this activity as its listener, and onClick tells the buttons
     * apart by view id.
     */
    private void setKeyListeners() {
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

    /**
     * Must run after setContentView, because every lookup here reads the inflated
     * activity_savepass layout.
     */
    private void initViews() {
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
        this.passwordField = (EditText) findViewById(R.id.et_pass);
        this.confirmPasswordField = (EditText) findViewById(R.id.et_confirmpass);
        this.hintField = (EditText) findViewById(R.id.et_hint);
        // The password and confirm fields get listeners that keep the soft keyboard hidden; the
        // hint field gets none here.
        this.passwordField.setOnTouchListener(new SavePasswordTouchListener(this));
        this.confirmPasswordField.setOnTouchListener(new HideKeyboardOnTouchListener(this));
        // A "lang" value of "0" means no language has been chosen yet. The picker is then shown,
        // and ad setup is skipped for this creation.
        if (PrefsHelper.getPreference(getApplicationContext(), "lang").equalsIgnoreCase("0")) {
            showLanguageDialog();
        } else if (!PrefsHelper.getPreference(getApplicationContext(), "ads").equalsIgnoreCase("true")) {
            ((AdView) findViewById(R.id.banner_AdView)).loadAd(new AdRequest.Builder().build());
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.fullbanner_ad_unit_id));
            interstitialAd.setAdListener(new AdLoadListener(this));
            loadInterstitialAd();
        }
    }

    /**
     * Requests a fresh interstitial. Callers must have created interstitialAd first, as initViews
     * does just before calling this.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds a title-less dialog that tapping outside does not close. Its spinner lists a
     * localized prompt first, followed by nine language names. The submit button hands both the
     * spinner and the dialog to LanguageApplyClickListener.
     */
    private void showLanguageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dailog_lang);
        dialog.show();
        Button button = (Button) dialog.findViewById(R.id.submit);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner_lang);
        ArrayList arrayList = new ArrayList();
        arrayList.add(getString(R.string.set_language));
        arrayList.add("English");
        arrayList.add("मराठी");
        arrayList.add("हिंदी");
        arrayList.add("Spanish");
        arrayList.add("French");
        arrayList.add("Italian");
        arrayList.add("Japanese");
        arrayList.add("Portuguese");
        arrayList.add("Indonesian");
        spinner.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.simple_spinner_item_sensitivity, R.id.text1, arrayList));
        button.setOnClickListener(new LanguageApplyClickListener(this, spinner, dialog));
    }

    /**
     * Error dialog for when the password and confirmation differ. Its OK button goes to
     * DialogCancelListener, which is given this activity.
     */
    private void showPasswordMismatchDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.pass_mismatch));
        sweetAlertDialog.setConfirmText(getString(R.string.ok));
        sweetAlertDialog.setContentText(getString(R.string.enter_correct_confirm_password));
        sweetAlertDialog.showCancelButton(false);
        sweetAlertDialog.setConfirmClickListener(new DialogCancelListener(this));
        sweetAlertDialog.show();
    }

    /**
     * Receives the trimmed text of the focused field from the back key, and sets that same focused
     * field to the text minus its last character, e.g. "1234" becomes "123". An empty string, or
     * no focused field, leaves everything unchanged.
     */
    public void deleteChar(String str) {
        EditText editText;
        if (passwordField.hasFocus()) {
            if (str.length() <= 0) {
                return;
            }
            editText = passwordField;
        } else if (confirmPasswordField.hasFocus()) {
            if (str.length() <= 0) {
                return;
            }
            editText = confirmPasswordField;
        } else if (hintField.hasFocus() && str.length() > 0) {
            editText = hintField;
        } else {
            return;
        }
        editText.setText(str.substring(0, str.length() - 1));
    }

    @Override
    public void onClick(View view) {
        String text;
        // Digit keys set text and break to the appendKey call at the end. Back and enter do their
        // own work and return without appending.
        switch (view.getId()) {
            case R.id.key0:
                text = "0";
                break;
            case R.id.key1:
                text = "1";
                break;
            case R.id.key2:
                text = "2";
                break;
            case R.id.key3:
                text = "3";
                break;
            case R.id.key4:
                text = "4";
                break;
            case R.id.key5:
                text = "5";
                break;
            case R.id.key6:
                text = "6";
                break;
            case R.id.key7:
                text = "7";
                break;
            case R.id.key8:
                text = "8";
                break;
            case R.id.key9:
                text = "9";
                break;
            case R.id.key_back:
                if (passwordField.hasFocus()) {
                    text = passwordField.getText().toString().trim();
                } else if (confirmPasswordField.hasFocus()) {
                    text = confirmPasswordField.getText().toString().trim();
                } else if (!hintField.hasFocus()) {
                    return;
                } else {
                    text = hintField.getText().toString().trim();
                }
                deleteChar(text);
                return;
            // Checks the fields in the order password, confirm, hint, and the first empty one gets
            // focus and an error message. Password and confirmation are compared only when all
            // three fields are filled.
            case R.id.key_enter:
                EditText editText;
                String string;
                if (passwordField.getText().toString().equals("")) {
                    passwordField.requestFocus();
                    passwordField.setError(getString(R.string.please_enter_password));
                    return;
                } else if (confirmPasswordField.getText().toString().equals("")) {
                    confirmPasswordField.requestFocus();
                    editText = confirmPasswordField;
                    string = getString(R.string.please_enter_confirm_password);
                } else if (hintField.getText().toString().equals("")) {
                    hintField.requestFocus();
                    editText = hintField;
                    string = getString(R.string.please_enter_hint_password);
                } else if (passwordField.getText().toString().equalsIgnoreCase(confirmPasswordField.getText().toString())) {
                    // Both values are stored as typed, without trimming. SettingPermission and
                    // SplashCountDownTimer read "currentpass", and PasswordHintClickListener2
                    // shows "hintpass".
                    PrefsHelper.savePreference(getApplicationContext(), "currentpass", passwordField.getText().toString() + "");
                    PrefsHelper.savePreference(getApplicationContext(), "hintpass", hintField.getText().toString() + "");
                    // This activity is not finished here before HomeActivity starts.
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    return;
                } else {
                    showPasswordMismatchDialog();
                    return;
                }
                // Shared tail for the confirm and hint branches, which set editText and string
                // instead of returning early.
                editText.setError(string);
                return;
            default:
                return;
        }
        appendKey(text);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reapplies the stored language before setContentView, so the inflated layout and later
        // getString calls use it. A value of "0" leaves the device locale unchanged.
        if (!PrefsHelper.getPreference(getApplicationContext(), "lang").equalsIgnoreCase("0")) {
            String language = PrefsHelper.getPreference(getApplicationContext(), "lang");
            PrefsHelper.savePreference(getApplicationContext(), "lang", language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_savepass);
        initViews();
        setKeyListeners();
    }

    @Override
    protected void onStart() {
        activityVisible = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        activityVisible = false;
        super.onStop();
    }
}
