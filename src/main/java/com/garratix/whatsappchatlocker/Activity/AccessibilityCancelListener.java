/*
 * Closes the manual-activation notice that AccessibilitySettingsListener shows when the
 * accessibility settings screen cannot be opened; the button only cancels the dialog.
 */
package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AccessibilityCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final AccessibilitySettingsListener parent;

    AccessibilityCancelListener(AccessibilitySettingsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
