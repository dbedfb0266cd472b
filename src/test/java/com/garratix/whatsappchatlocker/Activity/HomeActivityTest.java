/*
 * Robolectric tests of HomeActivity's conversation list and floating menu. They cover removing
 * saved names, toggling the password lock, the hint, changing password or language, and the help
 * and protect items that depend on accessibility. They also cover the exit prompt and the one-time
 * success message for a newly protected conversation. Steps idle the main looper two seconds
 * before checking dialogs.
 */
package com.garratix.whatsappchatlocker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.garratix.whatsappchatlocker.R;
import com.github.clans.fab.FloatingActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import applock.base.shared.util.PrefsHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Context app;
    private HomeActivity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.savePreference(app, "lang", "en");
        // Statics shared with the accessibility service and the ad click outlive each test, so
        // they are reset to protect mode off, no pending name and the screen marked active.
        HomeActivity.statusFlag = false;
        HomeActivity.protectedChatName = "";
        HomeActivity.isActive = true;
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.ENGLISH);
    }

    private HomeActivity start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /**
     * The latest dialog shown in the process, cast to SweetAlertDialog; callers rely on their last
     * action having shown one.
     */
    private static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private ListView list() {
        return home.findViewById(R.id.list);
    }

    /**
     * Clicks the row at position, checks that the removal prompt names the conversation, and
     * confirms it.
     */
    private void removeRow(int position, String name) {
        list().performItemClick(list().getChildAt(position), position, position);
        idle();
        assertEquals(home.getString(R.string.password_protection_remove), sweet().getTitleText());
        assertTrue(sweet().getContentText().contains(name));
        confirm();
    }

    @Test
    public void listsNamesAndRemovesTappedOneAfterConfirm() {
        start();
        // With "name" unsaved, the list is empty and the empty-state view shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty).getVisibility());
        PrefsHelper.savePreference(app, "name", "Alice------Bob------");
        start();
        assertEquals(View.GONE, home.findViewById(R.id.empty).getVisibility());
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Bob", list().getAdapter().getItem(1));
        removeRow(0, "Alice");
        // Removing Alice from "Alice------Bob------" leaves "Bob------", and the list refreshes
        // without restarting the screen.
        assertEquals("Bob------", PrefsHelper.getPreference(app, "name"));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Bob", list().getAdapter().getItem(0));
        removeRow(0, "Bob");
        // Removing the last name stores an empty string, not the unsaved default "0".
        assertEquals("", PrefsHelper.getPreference(app, "name"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty).getVisibility());
        assertEquals(0, list().getAdapter().getCount());
        // The adapter count drops at once, but the row views go only after the queued layout pass
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list().getChildCount());
    }

    @Test
    public void removingANameKeepsALongerNameEndingInIt() {
        PrefsHelper.savePreference(app, "name", "JimBob------Bob------");
        start();
        // Row 1 is "Bob"; the stored entry "JimBob------" must survive, so removal matches whole
        // entries rather than a trailing substring.
        removeRow(1, "Bob");
        assertEquals("JimBob------", PrefsHelper.getPreference(app, "name"));
    }

    @Test
    public void passwordItemFlipsStatusAndLabel() {
        start();
        FloatingActionButton fab = home.findViewById(R.id.remove_pass);
        assertEquals(home.getString(R.string.deactive_password), fab.getLabelText());
        tap(R.id.remove_pass);
        // "1" turns the password lock off, which the accessibility service checks before opening a
        // lock screen, and the label then offers to turn it back on.
        assertEquals("1", PrefsHelper.getPreference(app, "passstatus"));
        assertEquals(home.getString(R.string.active_password), fab.getLabelText());
        assertEquals(home.getString(R.string.password_deactivated), sweet().getTitleText());
        tap(R.id.remove_pass);
        assertEquals("0", PrefsHelper.getPreference(app, "passstatus"));
        assertEquals(home.getString(R.string.deactive_password), fab.getLabelText());
    }

    @Test
    public void hintChangePasswordAndLanguageItems() {
        PrefsHelper.savePreference(app, "hintpass", "my dog");
        start();
        tap(R.id.forgot_pass);
        assertEquals(home.getString(R.string.password_hint), sweet().getTitleText());
        assertTrue(sweet().getContentText().endsWith("my dog"));
        tap(R.id.change_pass);
        assertEquals(ChangePasswordActivity.class.getName(), next().getComponent().getClassName());
        // Position 5 of the language spinner saves "fr"; confirming the change dialog finishes and
        // relaunches HomeActivity.
        tap(R.id.language);
        Dialog lang = ShadowDialog.getLatestDialog();
        ((Spinner) lang.findViewById(R.id.spinner_lang)).setSelection(5);
        lang.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("fr", PrefsHelper.getPreference(app, "lang"));
        assertEquals(home.getString(R.string.lang_changed), sweet().getContentText());
        confirm();
        assertTrue(home.isFinishing());
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void helpAndProtectFollowAccessibilityService() {
        start();
        tap(R.id.help);
        assertEquals(home.getString(R.string.activate_accessibility), sweet().getContentText());
        // No accessibility service is enabled in the fresh secure settings, so protect only points
        // to the accessibility settings and leaves protect mode off.
        assertFalse(home.isAccessibilityServiceEnabled(app));
        tap(R.id.lock_chat);
        assertEquals(home.getString(R.string.activate_accessibility), sweet().getContentText());
        confirm();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", next().getAction());
        assertFalse(HomeActivity.statusFlag);

        ContentResolver cr = app.getContentResolver();
        // Enabling accessibility and listing the service by its package/class component name makes
        // isAccessibilityServiceEnabled return true.
        Settings.Secure.putInt(cr, "accessibility_enabled", 1);
        Settings.Secure.putString(cr, "enabled_accessibility_services",
                "com.garratix.whatsappchatlocker/com.garratix.whatsappchatlocker.Service.MyAccessibilityService");
        assertTrue(home.isAccessibilityServiceEnabled(app));
        tap(R.id.lock_chat);
        assertEquals(home.getString(R.string.protect_private_conversation), sweet().getTitleText());
        confirm();
        // Confirming protect opens WhatsApp through its android-app URI and sets statusFlag, so
        // the service stores the next conversation opened.
        Intent wa = next();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        assertEquals("android-app://com.whatsapp", wa.getDataString());
        assertTrue(HomeActivity.statusFlag);
    }

    @Test
    public void backAsksThenExits() {
        start();
        home.onBackPressed();
        idle();
        // Back only asks; the screen finishes after the exit is confirmed.
        assertEquals(home.getString(R.string.exit), sweet().getTitleText());
        assertFalse(home.isFinishing());
        confirm();
        assertTrue(home.isFinishing());
    }

    @Test
    public void protectedChatShowsSuccessOnce() {
        // Set as the service does after storing a conversation; the first start shows the success
        // dialog and clears the name, so the second start shows nothing new.
        HomeActivity.protectedChatName = "Alice";
        start();
        assertEquals(home.getString(R.string.protected_sucessfully), sweet().getTitleText());
        assertTrue(sweet().getContentText().contains("Alice"));
        assertEquals("", HomeActivity.protectedChatName);
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
