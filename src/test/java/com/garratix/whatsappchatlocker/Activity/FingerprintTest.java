/*
 * Robolectric tests of fingerprint unlocking and of the home screen's fingerprint toggle. The
 * FingerprintManager and KeyguardManager shadows model the device's sensor, enrolled fingers and
 * lock, and are set through device(). The "fingerstatus" preference turns the lock screens'
 * fingerprint listening on. A match finishes a lock screen through FingerprintAuthenticator, and
 * the toggle is checked for each missing precondition and for switching on and off.
 */
package com.garratix.whatsappchatlocker.Activity;

import static android.Manifest.permission.USE_FINGERPRINT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.garratix.whatsappchatlocker.R;
import com.garratix.whatsappchatlocker.KeyStoreStandIn;
import com.github.clans.fab.FloatingActionButton;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import applock.base.shared.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowFingerprintManager reader;

    @Before
    public void setUp() {
        KeyStoreStandIn.install();
        // These statics outlive each activity and test, so each run starts with no protected name
        // and protect mode off.
        HomeActivity.protectedChatName = "";
        HomeActivity.statusFlag = false;
        PrefsHelper.savePreference(app, "lang", "en");
        // The application's FingerprintManager shadow lets the test set hardware and enrollment
        // and fire success or failure callbacks.
        reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // The default device passes every check; tests switch one condition off at a time.
        device(true, true, true, true);
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.ENGLISH);
    }

    private void device(boolean sensor, boolean permission, boolean enrolled, boolean secure) {
        reader.setIsHardwareDetected(sensor);
        reader.setHasEnrolledFingerprints(enrolled);
        ((ShadowKeyguardManager) Shadow.extract(app.getSystemService(KeyguardManager.class))).setIsKeyguardSecure(secure);
        if (permission) {
            shadowOf(app).grantPermissions(USE_FINGERPRINT);
        } else {
            shadowOf(app).denyPermissions(USE_FINGERPRINT);
        }
    }

    private Activity lockScreen(Class<? extends Activity> screen) {
        // "1" makes the built screen start listening for a fingerprint once created, so the shadow
        // has a callback to fire.
        PrefsHelper.savePreference(app, "fingerstatus", "1");
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void matchOnUnlockScreenOpensHome() {
        Activity unlock = lockScreen(FirstPermission.class);
        assertNull(shadowOf(unlock).getNextStartedActivity());
        // Success reaches FingerprintAuthenticator, which calls onFinish on the lock screen; here
        // that finishes it and opens HomeActivity.
        reader.authenticationSucceeds();
        assertTrue(unlock.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchOnConversationLockClosesItAndFailedReadDoesNot() {
        Activity lock = lockScreen(PasswordPermission.class);
        // A failed read reaches no overridden callback, so the screen stays open.
        reader.authenticationFails();
        assertFalse(lock.isFinishing());
        reader.authenticationSucceeds();
        assertTrue(lock.isFinishing());
    }

    private HomeActivity home;
    private FloatingActionButton finger;

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        finger = home.findViewById(R.id.finger);
    }

    /**
     * Clicks the toggle and expects the given toast, with "fingerstatus" left at the unsaved "0".
     */
    private void refused(String toast) {
        finger.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals("0", PrefsHelper.getPreference(app, "fingerstatus"));
    }

    @Test
    public void toggleRefusesWithoutSensorPermissionFingerOrSecureLock() {
        openHome();
        device(false, true, true, true);
        refused("Your Device does not have a Fingerprint Sensor");

        device(true, false, true, true);
        // Without the permission, the click asks for USE_FINGERPRINT instead of toggling.
        finger.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{USE_FINGERPRINT}, request.requestedPermissions);
        assertEquals("0", PrefsHelper.getPreference(app, "fingerstatus"));
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED; each answer shows
        // its own toast.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals("Permission Denied, Now you can't Fingerprint.", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals("Permission Granted, Please Activate Fingerprint Menu.", ShadowToast.getTextOfLatestToast());

        // Sensor and permission are present but no finger is enrolled, then the keyguard is not
        // secure: each case is refused with its own toast.
        device(true, true, false, true);
        refused("Register at least one fingerprint in Settings");
        device(true, true, true, false);
        refused("Lock screen security not enabled in Settings");
    }

    @Test
    public void toggleTurnsOnWithDialogAndOffAgain() {
        openHome();
        // With every check passing, one click saves "1", relabels the button to the deactivate
        // text and shows the activated dialog; a second click saves "0" and restores the label.
        finger.performClick();
        assertEquals("1", PrefsHelper.getPreference(app, "fingerstatus"));
        assertEquals(home.getString(R.string.deactive_finger), finger.getLabelText());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.finger_activated), dialog.getTitleText());

        finger.performClick();
        assertEquals("0", PrefsHelper.getPreference(app, "fingerstatus"));
        assertEquals(home.getString(R.string.active_finger), finger.getLabelText());
    }
}
