/*
 * Toggles fingerprint unlock for HomeActivity, keeping the state as the string preference
 * "fingerstatus", with "0" meaning off. Turning it on runs a chain of checks (API level, sensor,
 * permission, enrolled fingerprints, secure lock screen) and writes "1" and relabels
 * fingerprintButton only when all of them pass; each failing check logs and shows a toast, or
 * requests the permission. Turning it off writes "0" with no checks. activity.menu is closed after
 * every tap.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.garratix.whatsappchatlocker.R;

import android.support.v4.content.ContextCompat;
import applock.base.shared.util.PrefsHelper;

class FingerprintToggleListener implements View.OnClickListener {
    final HomeActivity activity;
    final FloatingActionButton fingerprintButton;

    FingerprintToggleListener(HomeActivity activity, FloatingActionButton fingerprintButton) {
        this.activity = activity;
        this.fingerprintButton = fingerprintButton;
    }

    @Override
    public void onClick(View v) {
        // Only a stored "0", compared ignoring case, enters the enable path; any other value, such
        // as "1", is treated as on and gets disabled.
        if (PrefsHelper.getPreference(activity.getApplicationContext(), "fingerstatus").equalsIgnoreCase("0")) {
            // FingerprintManager exists only from API 23, so older devices get the no-sensor
            // message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
                // A null manager is handled the same way as missing hardware.
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    // Any result other than granted requests the permission. The status stays
                    // "0" until the user taps again.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("LOG", "Fingerprint authentication permission not enabled");
                        activity.requestFingerprintPermission();
                    } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                        String message = "Register at least one fingerprint in Settings";
                        Log.e("LOG", message);
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    } else if (keyguardManager.isKeyguardSecure()) {
                        fingerprintButton.setLabelText(activity.getString(R.string.deactive_finger));
                        PrefsHelper.savePreference(activity.getApplicationContext(), "fingerstatus", "1");
                        activity.showMessageDialog(activity.getString(R.string.finger_activated), activity.getString(R.string.finger_deactivited_des));
                    } else {
                        String message = "Lock screen security not enabled in Settings";
                        Log.e("LOG", message);
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("LOG", "Your Device does not have a Fingerprint Sensor");
                    Toast.makeText(activity.getApplicationContext(), "Your Device does not have a Fingerprint Sensor", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("LOG", "Your Device does not have a Fingerprint Sensor");
                Toast.makeText(activity.getApplicationContext(), "Your Device does not have a Fingerprint Sensor", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Turning off needs no checks: the label returns to the activate text and the flag
            // becomes "0".
            fingerprintButton.setLabelText(activity.getString(R.string.active_finger));
            PrefsHelper.savePreference(activity.getApplicationContext(), "fingerstatus", "0");
        }
        // Runs after the failure branches too, so the menu closes whether or not the state
        // changed.
        activity.menu.close(true);
    }
}
