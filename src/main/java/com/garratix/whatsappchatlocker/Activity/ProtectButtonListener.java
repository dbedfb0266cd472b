/*
 * Handles the protect button on HomeActivity by choosing one of two dialogs, depending on whether
 * the accessibility service is enabled. If it is not, a dialog with OK and cancel asks the user to
 * activate it, and OK goes to AccessibilitySettingsListener. If it is, a dialog without cancel
 * explains the WhatsApp redirect, and OK goes to WhatsAppRedirectListener. In both cases the
 * interstitial is shown first when it is loaded and HomeActivity is active, and the menu is closed
 * after the dialog appears.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.garratix.whatsappchatlocker.R;

class ProtectButtonListener implements View.OnClickListener {

    final HomeActivity activity;

    ProtectButtonListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }


    @Override
    public void onClick(View v) {
        SweetAlertDialog sweetAlertDialog;
        SweetAlertDialog.OnSweetClickListener listenerAdapter;

        if (!activity.isAccessibilityServiceEnabled(activity.getApplicationContext())) {
            // The ad is shown only if the interstitial has loaded and HomeActivity.isActive is
            // true; otherwise the dialog appears without it.
            if (activity.fullBannerAd.isLoaded()) {
                if (HomeActivity.isActive) {
                    activity.fullBannerAd.show();
                }
            }
            sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.setTitleText(activity.getString(R.string.password_protection));
            sweetAlertDialog.setConfirmText(activity.getString(R.string.ok));

            sweetAlertDialog.showCancelButton(true);
            sweetAlertDialog.setCancelText(activity.getString(R.string.cancel));
            sweetAlertDialog.setContentText(activity.getString(R.string.activate_accessibility));

            listenerAdapter = new AccessibilitySettingsListener(this);

        } else {
            if (activity.fullBannerAd.isLoaded()) {
                if (HomeActivity.isActive) {
                    activity.fullBannerAd.show();
                }
            }
            sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.setTitleText(activity.getString(R.string.protect_private_conversation));
            sweetAlertDialog.setConfirmText(activity.getString(R.string.ok));

            sweetAlertDialog.setContentText(activity.getString(R.string.whatsapp_redirect));
            sweetAlertDialog.showCancelButton(false);
            listenerAdapter = new WhatsAppRedirectListener(this);
        }
        // Both branches set listenerAdapter, so the confirm listener is attached once here for
        // whichever dialog was built.
        sweetAlertDialog.setConfirmClickListener(listenerAdapter)
                .show();

        activity.menu.close(true);
    }
}
