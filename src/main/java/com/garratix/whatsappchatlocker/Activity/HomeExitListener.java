/*
 * Exit confirmation for HomeActivity: it dismisses the dialog, then finishes the activity and also
 * calls finishAfterTransition on it through ActivityCompat.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v4.app.ActivityCompat;

class HomeExitListener implements SweetAlertDialog.OnSweetClickListener {
    final HomeActivity activity;

    HomeExitListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        activity.finish();
        ActivityCompat.finishAfterTransition(activity);
    }
}
