/*
 * Handles the forgot-password button of HomeActivity's floating menu. It first shows the
 * interstitial ad, but only if one has loaded and HomeActivity.isActive says the home screen is
 * started. It then closes the menu and shows a dialog whose text is the password_hint_isnewline
 * string followed by the stored "hintpass" preference. DismissDialogListener handles the OK
 * button.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import applock.base.shared.util.PrefsHelper;
import com.garratix.whatsappchatlocker.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

class ForgotPasswordClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ForgotPasswordClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.fullBannerAd.isLoaded() && HomeActivity.isActive) {
            this.activity.fullBannerAd.show();
        }
        this.activity.menu.close(true);
        SweetAlertDialog pDialog = new SweetAlertDialog(this.activity, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(this.activity.getString(R.string.password_hint));
        pDialog.setConfirmText(this.activity.getString(R.string.ok));
        pDialog.setContentText(this.activity.getString(R.string.password_hint_isnewline)
                + PrefsHelper.getPreference(this.activity.getApplicationContext(), "hintpass"));
        pDialog.showCancelButton(false);
        pDialog.setConfirmClickListener(new DismissDialogListener(this));
        pDialog.show();
    }
}
