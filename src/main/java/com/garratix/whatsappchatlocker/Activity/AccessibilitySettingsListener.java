/*
 * Handles the confirm tap of a dialog raised through ProtectButtonListener: it closes that dialog
 * and tries to open the system accessibility settings from the owner's activity. If starting that
 * screen throws, a one-button success-style dialog asks the user to turn the setting on by hand,
 * and AccessibilityCancelListener closes it.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Intent;

import com.garratix.whatsappchatlocker.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AccessibilitySettingsListener implements SweetAlertDialog.OnSweetClickListener {

    final ProtectButtonListener owner;

    AccessibilitySettingsListener(ProtectButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Cancelled before launching, so the prompt is gone whether or not the settings screen
        // opens.
        dialog.cancel();

        try {
            // Any Exception here, such as ActivityNotFoundException when no settings screen
            // handles the action, falls through to the manual dialog.
            owner.activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        } catch (Exception e) {
            // Settings screen could not be opened; ask the user to enable it by hand
            SweetAlertDialog manualDialog = new SweetAlertDialog(owner.activity, SweetAlertDialog.SUCCESS_TYPE);
            manualDialog.setTitleText(owner.activity.getString(R.string.accessibility_setting));
            manualDialog.setConfirmText(owner.activity.getString(R.string.ok));
            manualDialog.setContentText(owner.activity.getString(R.string.manually_activate));
            // No cancel button is shown; the confirm listener set next is what closes the dialog.
            manualDialog.showCancelButton(false);
            manualDialog.setConfirmClickListener(new AccessibilityCancelListener(this));
            manualDialog.show();
        }

    }
}
