/*
 * Robolectric tests of the screens that set, check and change the password, driven through their
 * keypad. They cover first-run language choice and restart, saving a new password and hint, the
 * empty-field and mismatch checks, unlocking on FirstPermission, and changing the password.
 * Helpers read and write preferences through PrefsHelper and type into the focused field. Others
 * return field errors or the next started activity's class name.
 */
package com.garratix.whatsappchatlocker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.garratix.whatsappchatlocker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import applock.base.shared.util.PrefsHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Returns "0" for keys never saved, which several tests use to show that nothing was stored.
     */
    private static String pref(String key) {
        return PrefsHelper.getPreference(RuntimeEnvironment.getApplication(), key);
    }

    private static void save(String key, String value) {
        PrefsHelper.savePreference(RuntimeEnvironment.getApplication(), key, value);
    }

    private static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /** Focuses the field (when given) and types the digits on the screen's keypad. */
    private static void type(Activity a, int fieldId, String digits) {
        // A fieldId of 0 types into whichever field already has focus; otherwise the field must
        // accept focus first.
        if (fieldId != 0) assertTrue(field(a, fieldId).requestFocus());
        // Only digit characters work here, since c - '0' indexes KEYS.
        for (char c : digits.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
    }

    private static void enter(Activity a) {
        a.findViewById(R.id.key_enter).performClick();
    }

    private static String error(Activity a, int id) {
        CharSequence e = field(a, id).getError();
        return e == null ? null : e.toString();
    }

    private static SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(SweetAlertDialog d) {
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Idles two seconds so that work the confirm button posts, such as finishing or
        // restarting, runs before the assertions.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null when the screen started nothing, else the started class name.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunLanguageDialogSavesSpanishAndRestartsInSpanish() {
        // With no saved "lang", the screen opens its language dialog on start.
        SavePasswordActivity a = Robolectric.buildActivity(SavePasswordActivity.class).setup().get();
        Dialog langDialog = ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) langDialog.findViewById(R.id.spinner_lang);
        // Submitting with the spinner untouched is refused with a toast and saves nothing, so
        // "lang" stays "0".
        langDialog.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.please_select_language), ShadowToast.getTextOfLatestToast());
        assertEquals("0", pref("lang"));

        // Position 4 is Spanish, which is saved as "es"; confirming finishes the screen and starts
        // it again.
        spinner.setSelection(4);
        assertEquals("Spanish", spinner.getSelectedItem().toString());
        langDialog.findViewById(R.id.submit).performClick();
        assertEquals("es", pref("lang"));
        SweetAlertDialog changed = alert();
        assertEquals(a.getString(R.string.lang_changed), changed.getContentText());
        confirm(changed);
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(SavePasswordActivity.class.getName(), restart.getComponent().getClassName());

        // as after a fresh process start: the restarted screen applies the saved "lang" itself
        Locale.setDefault(Locale.ENGLISH);
        // Qualifiers are reset too, so only the saved "es" can make the restarted hint Spanish.
        RuntimeEnvironment.setQualifiers("en");
        SavePasswordActivity again = Robolectric.buildActivity(SavePasswordActivity.class, restart).setup().get();
        assertEquals("Introduce la contraseña", field(again, R.id.et_pass).getHint().toString());
    }

    @Test
    public void setPasswordTypesIntoFocusedFieldsAndSavesOnMatch() {
        save("lang", "en");
        SavePasswordActivity a = Robolectric.buildActivity(SavePasswordActivity.class).setup().get();
        // "123" goes into the password field; backspace acts on the focused field, leaving "12".
        type(a, R.id.et_pass, "123");
        a.findViewById(R.id.key_back).performClick();
        type(a, R.id.et_confirmpass, "12");
        type(a, R.id.et_hint, "7");
        assertEquals("12", field(a, R.id.et_pass).getText().toString());
        assertEquals("12", field(a, R.id.et_confirmpass).getText().toString());
        assertEquals("7", field(a, R.id.et_hint).getText().toString());
        // A matching password and confirmation save both values and open HomeActivity.
        enter(a);
        assertEquals("12", pref("currentpass"));
        assertEquals("7", pref("hintpass"));
        assertEquals(HomeActivity.class.getName(), started(a));
    }

    @Test
    public void setPasswordEmptyFieldErrorsAndMismatch() {
        save("lang", "en");
        SavePasswordActivity a = Robolectric.buildActivity(SavePasswordActivity.class).setup().get();
        // Each enter stops at the first empty field, in the order password, confirmation, hint.
        enter(a);
        assertEquals(a.getString(R.string.please_enter_password), error(a, R.id.et_pass));
        // Typing with no field id relies on the flagged field having taken focus, so "12" lands in
        // the password field.
        type(a, 0, "12");
        enter(a);
        assertEquals(a.getString(R.string.please_enter_confirm_password), error(a, R.id.et_confirmpass));
        type(a, 0, "13");
        enter(a);
        assertEquals(a.getString(R.string.please_enter_hint_password), error(a, R.id.et_hint));
        type(a, 0, "7");
        enter(a);
        // "12" and "13" differ, so a mismatch alert shows and nothing is saved or started.
        assertEquals(a.getString(R.string.pass_mismatch), alert().getTitleText());
        assertEquals("0", pref("currentpass"));
        assertEquals("0", pref("hintpass"));
        assertNull(started(a));
    }

    @Test
    public void unlockWrongThenRightPassword() {
        save("currentpass", "1234");
        FirstPermission a = Robolectric.buildActivity(FirstPermission.class).setup().get();
        type(a, 0, "99");
        // A wrong password shows an alert and starts nothing; confirming it empties the field.
        enter(a);
        SweetAlertDialog wrong = alert();
        assertEquals(a.getString(R.string.incorrect_password), wrong.getTitleText());
        assertNull(started(a));
        confirm(wrong);
        assertEquals("", field(a, R.id.etpass1).getText().toString());
        type(a, 0, "12345");
        // "12345" minus its last digit is "1234", the saved password, so HomeActivity opens and
        // the screen finishes.
        a.findViewById(R.id.key_back).performClick();
        enter(a);
        assertEquals(HomeActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void unlockEmptyGivesErrorAndHintLinkShowsHint() {
        save("currentpass", "1234");
        save("hintpass", "my cat");
        FirstPermission a = Robolectric.buildActivity(FirstPermission.class).setup().get();
        // Enter on an empty field sets an error instead of checking the password.
        enter(a);
        assertEquals(a.getString(R.string.please_enter_password), error(a, R.id.etpass1));
        assertNull(started(a));
        a.findViewById(R.id.hint).performClick();
        assertTrue(alert().getContentText().endsWith("my cat"));
    }

    /**
     * Fills the current, new, confirmation and hint fields in that order, focusing each first,
     * then presses enter.
     */
    private ChangePasswordActivity change(String current, String fresh, String confirm, String hint) {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.et_currentpass, current);
        type(a, R.id.et_pass, fresh);
        type(a, R.id.et_confirmpass, confirm);
        type(a, R.id.et_hint, hint);
        enter(a);
        return a;
    }

    @Test
    public void changePasswordSavesBothAndClosesOnOk() {
        save("currentpass", "1234");
        ChangePasswordActivity a = change("1234", "55", "55", "9");
        assertEquals("55", pref("currentpass"));
        assertEquals("9", pref("hintpass"));
        SweetAlertDialog done = alert();
        assertEquals(a.getString(R.string.password_change), done.getTitleText());
        // The values are saved at once, but the screen stays until the success alert is confirmed.
        assertFalse(a.isFinishing());
        confirm(done);
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordErrorsMismatchAndWrongCurrent() {
        save("currentpass", "1234");
        save("hintpass", "old");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        int[] ids = {R.id.et_currentpass, R.id.et_pass, R.id.et_confirmpass, R.id.et_hint};
        int[] msgs = {R.string.enter_current_password, R.string.enter_new_password,
                R.string.enter_confirm_password, R.string.enter_password_hint};
        // Each pass presses enter with the next field empty, checks its message, then types "1"
        // into the field that took focus.
        for (int i = 0; i < ids.length; i++) {
            enter(a);
            assertEquals(a.getString(msgs[i]), error(a, ids[i]));
            type(a, 0, "1");
        }

        // A new screen each time; here the new password and confirmation differ, so the mismatch
        // alert shows.
        a = change("1234", "55", "56", "9");
        assertEquals(a.getString(R.string.pass_mismatch), alert().getTitleText());
        // A wrong current password shows incorrect_password; neither failed change touched the
        // saved password or hint.
        a = change("9999", "55", "55", "9");
        assertEquals(a.getString(R.string.incorrect_password), alert().getTitleText());
        assertEquals("1234", pref("currentpass"));
        assertEquals("old", pref("hintpass"));
    }
}
