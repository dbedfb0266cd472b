/*
 * Dialog button handler for HomeActivity whose whole job is to cancel the dialog; nothing else on
 * the home screen changes.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HomeCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final HomeActivity activity;

    HomeCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
