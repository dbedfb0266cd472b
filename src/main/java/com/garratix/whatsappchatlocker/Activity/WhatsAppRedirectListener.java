/*
 * Confirm handler for the protect dialog: it cancels the dialog, launches WhatsApp with a VIEW
 * intent in a new, cleared task, and sets HomeActivity.statusFlag.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WhatsAppRedirectListener implements SweetAlertDialog.OnSweetClickListener {

    final ProtectButtonListener parent;

    WhatsAppRedirectListener(ProtectButtonListener protectButtonListener) {
        this.parent = protectButtonListener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("android-app://".concat("com.whatsapp")));
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so both
        // are added.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.activity.startActivity(intent);
        HomeActivity.statusFlag = true;
    }
}
