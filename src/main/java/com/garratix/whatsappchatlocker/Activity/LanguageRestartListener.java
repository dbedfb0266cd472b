/*
 * Confirm handler for the language-changed dialog: it closes the dialog, finishes the current home
 * screen and starts a fresh HomeActivity, so that screen is rebuilt under the locale
 * LanguageSelectListener has just applied.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v4.app.ActivityCompat;

class LanguageRestartListener implements SweetAlertDialog.OnSweetClickListener {
    final LanguageSelectListener parent;

    LanguageRestartListener(LanguageSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        parent.activity.finish();
        ActivityCompat.finishAfterTransition(parent.activity);
        // Restart the home screen so the new locale takes effect
        parent.activity.startActivity(new Intent(parent.activity.getApplicationContext(), HomeActivity.class));
    }
}
