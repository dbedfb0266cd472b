/*
 * Confirm handler for the language-changed alert: it dismisses the alert, finishes the activity
 * held by the parent listener and starts a fresh SavePasswordActivity, so that its screens load
 * their strings under the new locale.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Intent;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v4.app.ActivityCompat;

class LanguageChangedListener implements SweetAlertDialog.OnSweetClickListener {
    final LanguageApplyClickListener parent;

    LanguageChangedListener(LanguageApplyClickListener languageapplyclicklistener) {
        parent = languageapplyclicklistener;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        parent.activity.finish();
        ActivityCompat.finishAfterTransition(parent.activity);
        parent.activity.startActivity(new Intent(parent.activity.getApplicationContext(), SavePasswordActivity.class));
    }
}
