/*
 * Robolectric tests of the two password lock screens, driven through their on-screen keypad with
 * the password "1234" saved. PasswordPermission covers a protected conversation and
 * SettingPermission covers this app's settings page. The tests check error messages, unlocking and
 * the hint link. They also check where each screen sends the user when it is left without
 * unlocking.
 */
package com.garratix.whatsappchatlocker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.garratix.whatsappchatlocker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import applock.base.shared.util.PrefsHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    /**
     * Indexed by digit, so KEYS[7] is the id of the 7 key.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.savePreference(app, "lang", "en");
        // Password, hint and language are saved before each screen is built, since the screens
        // read them from preferences.
        PrefsHelper.savePreference(app, "currentpass", "1234");
        PrefsHelper.savePreference(app, "hintpass", "my cat");
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.ENGLISH);
    }

    // Types the digits on the keypad and presses enter; returns the field's error.
    private CharSequence enter(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            // '<' presses the backspace key; any other character c presses KEYS[c - '0'].
            screen.findViewById(c == '<' ? R.id.key_back : KEYS[c - '0']).performClick();
        }
        screen.findViewById(R.id.key_enter).performClick();
        return ((EditText) screen.findViewById(R.id.etpass1)).getError();
    }

    /**
     * Checks that the screen finished and started exactly one activity: WhatsApp's android-app
     * VIEW intent with FLAG_ACTIVITY_NEW_TASK.
     */
    private void assertOpensWhatsApp(Activity screen) {
        assertTrue(screen.isFinishing());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("android-app://com.whatsapp", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void passwordPermissionUnlocksOnlyWithTheRightPassword() {
        ActivityController<PasswordPermission> controller = Robolectric.buildActivity(PasswordPermission.class).setup();
        PasswordPermission screen = controller.get();
        // Enter on an empty field asks for a password instead of checking it.
        assertEquals(app.getString(R.string.please_enter_password), enter(screen, "").toString());
        // A wrong entry sets an error but keeps the typed digits in the field.
        assertEquals(app.getString(R.string.please_enter_correct_password), enter(screen, "1235").toString());
        assertFalse(screen.isFinishing());
        // The field still holds "1235": backspace leaves "123", and 4 makes "1234", which unlocks.
        enter(screen, "<4");
        assertTrue(screen.isFinishing());
        // After a correct unlock, leaving the screen starts nothing, unlike leaving it while
        // locked.
        controller.pause();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void passwordPermissionBackOrLeavingGoesToWhatsApp() {
        ActivityController<PasswordPermission> back = Robolectric.buildActivity(PasswordPermission.class).setup();
        back.get().onBackPressed();
        // Back and then the pause still start WhatsApp only once.
        back.pause();
        assertOpensWhatsApp(back.get());

        ActivityController<PasswordPermission> left = Robolectric.buildActivity(PasswordPermission.class).setup();
        // Pausing without any back press also sends the user to WhatsApp.
        left.pause();
        assertOpensWhatsApp(left.get());
    }

    @Test
    public void passwordPermissionHintLinkShowsTheHint() {
        PasswordPermission screen = Robolectric.buildActivity(PasswordPermission.class).setup().get();
        screen.findViewById(R.id.hint).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The hint follows the password_hint_is text directly, with nothing between.
        assertEquals(app.getString(R.string.password_hint_is) + "my cat", dialog.getContentText());
    }

    @Test
    public void settingPermissionUnlocksWithTheRightPassword() {
        SettingPermission screen = Robolectric.buildActivity(SettingPermission.class).setup().get();
        // A wrong password on the settings lock sets the same error as on the conversation lock
        // and leaves it open.
        assertEquals(app.getString(R.string.please_enter_correct_password), enter(screen, "4321").toString());
        assertFalse(screen.isFinishing());
        // Four backspaces clear "4321" before "1234" is typed.
        enter(screen, "<<<<1234");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingPermissionBackOpensLauncherThenSettings() {
        // Registers a launcher as the answer to the MAIN/HOME intent, so the screen has a home
        // activity to start on back.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        home.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        home.activityInfo.applicationInfo.packageName = "com.example.launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);

        SettingPermission screen = Robolectric.buildActivity(SettingPermission.class).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // getNextStartedActivity gives the latest first: settings, then the launcher before it
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // The launcher intent names the resolved package and activity and carries
        // FLAG_ACTIVITY_NEW_TASK.
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.launcher.Home", launcher.getComponent().getClassName());
        assertEquals("com.example.launcher", launcher.getComponent().getPackageName());
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
