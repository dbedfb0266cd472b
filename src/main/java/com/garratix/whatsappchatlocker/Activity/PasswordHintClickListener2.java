/*
 * Click handler for the hint label on the SettingPermission lock screen. It builds a success-style
 * SweetAlertDialog whose text is a localized prefix followed by the hint stored under "hintpass".
 * The dialog has a single OK button, which HintDialogDismissListener wires to cancel the dialog.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import com.garratix.whatsappchatlocker.R;

import applock.base.shared.util.PrefsHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

class PasswordHintClickListener2 implements View.OnClickListener {

        final SettingPermission activity;

        PasswordHintClickListener2(SettingPermission settingPermission) {
                activity = settingPermission;
        }

        @Override
        public void onClick(View view) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(activity.getString(R.string.password_hint));
                sweetAlertDialog.setConfirmText(activity.getString(R.string.ok));
                // The hint is read at click time, not when the listener is created, so the dialog
                // shows whatever value was last saved.
                sweetAlertDialog.setContentText(activity.getString(R.string.password_hint_isnewline) + PrefsHelper.getPreference(activity.getApplicationContext(), "hintpass"));
                sweetAlertDialog.showCancelButton(false);
                sweetAlertDialog.setConfirmClickListener(new HintDialogDismissListener(this));
                sweetAlertDialog.show();
        }

}
