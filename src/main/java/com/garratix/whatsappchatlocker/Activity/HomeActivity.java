/*
 * Main screen shown after unlocking: it lists saved conversation names, hosts a floating action
 * menu whose buttons are bound by id to listener classes, and shows banner and interstitial ads.
 * onCreate applies the saved language, creates and loads the interstitial, starts
 * MyAccessibilityService, fills the list and wires the menu. The listeners call back into the
 * package-private helpers and fields here. The static isActive flag records whether this screen is
 * started, and protectedChatName, when not empty, triggers a one-time success dialog the next time
 * onCreate runs.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garratix.whatsappchatlocker.R;
import com.garratix.whatsappchatlocker.Service.MyAccessibilityService;

import applock.base.shared.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends AppCompatActivity {
    /**
     * Set true in onStart and false in onStop; it is static, so listener classes read it without
     * holding an instance.
     */
    public static boolean isActive = true;
    public static boolean statusFlag = false;
    /**
     * Read and cleared in onCreate: a non-empty value shows showProtectedDialog once, then is
     * reset to "".
     */
    public static String protectedChatName = "";
    private TextView emptyView;
    /**
     * Package-private, so listeners such as ForgotPasswordClickListener can check isLoaded and
     * show it.
     */
    InterstitialAd fullBannerAd;
    /**
     * Rebuilt by refreshNameList from the "name" preference, and it backs the list adapter.
     */
    ArrayList<String> names = new ArrayList();
    FloatingActionMenu menu;
    private ListView listView;
    /**
     * Every menu in this list is opened on a staggered delay in onCreate; only one is ever added.
     */
    private List<FloatingActionMenu> menus = new ArrayList();
    private Handler handler = new Handler();


    /**
     * Generic success dialog with a single OK button; TogglePasswordClickListener uses it to
     * report the new password state.
     */
    void showMessageDialog(String msg, String des) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText(msg);
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setContentText(des);
        dialog.showCancelButton(false);
        dialog.setConfirmClickListener(new HomeKeepOpenListener(this));
        dialog.show();
    }

    /**
     * Builds "package/fully qualified service class" and looks for it, ignoring case, among the
     * colon-separated entries of the enabled accessibility services setting. A missing
     * accessibility_enabled setting counts as 0, and any value other than 1 returns false without
     * reading the list. For a setting made of another service's entry, a colon and the built
     * string, the splitter yields two tokens, and the second one returns true.
     */
    boolean isAccessibilityServiceEnabled(Context context) {
        String service = getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
            Log.e("PKB", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("PKB", "Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            Log.e("PKB", "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            // A null setting falls through to false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    Log.e("PKB", "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.e("PKB", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Log.v("PKB", "***ACCESSIBILITY IS DISABLED***");
        }
        return false;
    }

    private void showProtectedDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText(getString(R.string.protected_sucessfully));
        dialog.setConfirmText(getString(R.string.ok));
        // protectedChatName appears twice in the message; onCreate calls this only when that name
        // is not empty.
        dialog.setContentText(getString(R.string.now) + protectedChatName + getString(R.string.conversation_is_protected) + protectedChatName + getString(R.string.without_entering_password));
        dialog.showCancelButton(false);
        dialog.setConfirmClickListener(new HomeCancelListener(this));
        dialog.show();
    }

    final void showAccessibilityHelp() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText(getString(R.string.help));
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setContentText(getString(R.string.activate_accessibility));
        dialog.showCancelButton(false);
        dialog.setConfirmClickListener(new HomeCancelDialogListener(this));
        dialog.show();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        fullBannerAd.loadAd(adRequest);
    }

    /**
     * Request code 1 is the case onRequestPermissionsResult switches on, so the two values must
     * match.
     */
    final void requestFingerprintPermission() {
        Log.e("requestPermission", "requestPermission");
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{"android.permission.USE_FINGERPRINT"}, 1);
    }

    /**
     * Splits the "name" preference on "------", and only a value that contains the separator
     * yields entries. "Alice------Bob------" gives Alice and Bob, because split drops trailing
     * empty strings, while "Alice" alone gives none and shows the empty view. emptyView must
     * already be bound when this runs.
     */
    final void refreshNameList() {
        this.names.clear();
        String name = PrefsHelper.getPreference(getApplicationContext(), "name");
        Log.e("NAME LIST", "" + name);
        if (name.contains("------")) {
            String[] regionList = name.split("------");
            this.names.clear();
            for (int r = 0; r < regionList.length; r++) {
                Log.e("ITEM", "" + regionList[r]);
                this.names.add(regionList[r].toString());
            }
        }
        if (this.names.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.listView = (ListView) findViewById(R.id.list);
            this.listView.setAdapter(new ArrayAdapter(HomeActivity.this.getApplicationContext(), R.layout.listitem, this.names));
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The first spinner entry is a prompt string, so the real languages start at position 1.
     * LanguageSelectListener receives both the spinner and the dialog to act on the choice.
     */
    final void showLanguageDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dailog_lang);
        dialog.show();
        Button submit = (Button) dialog.findViewById(R.id.submit);
        Spinner mSpinnerSelectLanguage = (Spinner) dialog.findViewById(R.id.spinner_lang);
        ArrayList<String> list = new ArrayList();
        list.add(getString(R.string.set_language));
        list.add("English");
        list.add("मराठी");
        list.add("हिंदी");
        list.add("Spanish");
        list.add("French");
        list.add("Italian");
        list.add("Japanese");
        list.add("Portuguese");
        list.add("Indonesian");
        mSpinnerSelectLanguage.setAdapter(
                new ArrayAdapter(getApplicationContext(), R.layout.simple_spinner_item_sensitivity, R.id.text1, list));
        submit.setOnClickListener(new LanguageSelectListener(this, mSpinnerSelectLanguage, dialog));
    }

    /**
     * Back asks for confirmation instead of leaving; HomeExitListener handles yes and
     * HomeDismissListener handles no.
     */
    @Override
    public void onBackPressed() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(getString(R.string.exit));
        pDialog.setConfirmText(getString(R.string.yes));
        pDialog.setCancelText(getString(R.string.no));
        pDialog.setConfirmClickListener(new HomeExitListener(this));
        pDialog.setCancelClickListener(new HomeDismissListener(this));
        pDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the layout inflated below uses the saved
        // language.
        String lang = PrefsHelper.getPreference(getApplicationContext(), "lang");
        if (!lang.equalsIgnoreCase("0")) {
            lang = PrefsHelper.getPreference(getApplicationContext(), "lang");
            PrefsHelper.savePreference(getApplicationContext(), "lang", lang);
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_home);
        // The interstitial is created before any listener is wired, because
        // ForgotPasswordClickListener reads fullBannerAd on click.
        this.fullBannerAd = new InterstitialAd(this);
        this.fullBannerAd.setAdUnitId(getResources().getString(R.string.fullbanner_ad_unit_id));
        this.fullBannerAd.setAdListener(new AdLoadListener2(this));
        loadAd();
        // Requests a start of MyAccessibilityService each time this screen is created.
        startService(new Intent(getApplicationContext(), MyAccessibilityService.class));
        // Bound before refreshNameList, which sets its visibility.
        this.emptyView = (TextView) findViewById(R.id.empty);
        this.listView = (ListView) findViewById(R.id.list);
        refreshNameList();
        this.listView.setOnItemClickListener(new ConversationClickListener(this));
        // Clearing the name after showing the dialog means it appears once per protection, even if
        // onCreate runs again.
        if (!protectedChatName.equalsIgnoreCase("")) {
            showProtectedDialog();
            protectedChatName = "";
        }
        this.menu = (FloatingActionMenu) findViewById(R.id.menu_labels_right);
        this.menus.add(this.menu);
        this.menu.hideMenuButton(false);
        this.menu.setClosedOnTouchOutside(true);
        // Menus open one after another, the first after 400 ms and each next one 150 ms later, so
        // a second menu would open at 550 ms.
        int delay = 400;
        for (final FloatingActionMenu menu1 : this.menus) {
            this.handler.postDelayed(new OpenMenuRunnable(this, menu1), (long) delay);
            delay += 150;
        }
        ((FloatingActionButton) findViewById(R.id.lock_chat)).setOnClickListener(new ProtectButtonListener(this));
        ((FloatingActionButton) findViewById(R.id.change_pass)).setOnClickListener(new ChangePasswordClickListener(this));
        ((FloatingActionButton) findViewById(R.id.help)).setOnClickListener(new HelpClickListener(this));
        ((FloatingActionButton) findViewById(R.id.language)).setOnClickListener(new LanguageClickListener(this));
        ((FloatingActionButton) findViewById(R.id.forgot_pass)).setOnClickListener(new ForgotPasswordClickListener(this));
        // The label names the action the toggle offers next: a passstatus of "0" shows
        // deactive_password, the same mapping TogglePasswordClickListener applies.
        FloatingActionButton fab11 = (FloatingActionButton) findViewById(R.id.remove_pass);
        fab11.setLabelText(getString(PrefsHelper.getPreference(getApplicationContext(),
                "passstatus").equalsIgnoreCase("0") ? R.string.deactive_password : R.string.active_password));
        fab11.setOnClickListener(new TogglePasswordClickListener(this, fab11));
        FloatingActionButton fab12 = (FloatingActionButton) findViewById(R.id.finger);
        // Likewise, a fingerstatus of "0" labels the button active_finger, and any other value
        // labels it deactive_finger.
        fab12.setLabelText(getString(PrefsHelper.getPreference(getApplicationContext(),
                "fingerstatus").equalsIgnoreCase("0") ? R.string.active_finger : R.string.deactive_finger));
        fab12.setOnClickListener(new FingerprintToggleListener(this, fab12));
        // Same rule as the unlock screen: banners load unless "ads" equals "true".
        if (!PrefsHelper.getPreference(getApplicationContext(), "ads").equalsIgnoreCase("true")) {
            ((AdView) findViewById(R.id.banner_AdView)).loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, since requestFingerprintPermission asks for a
                // single permission; an empty result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted, Please Activate Fingerprint Menu.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, Now you can't Fingerprint.", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onStart() {
        // Paired with onStop; listeners show the interstitial only while this is true.
        isActive = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Cleared here, so ForgotPasswordClickListener skips the interstitial once this screen has
        // stopped.
        isActive = false;
        super.onStop();
    }
}
