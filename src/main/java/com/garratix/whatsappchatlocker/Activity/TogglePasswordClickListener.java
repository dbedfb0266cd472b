/*
 * Flips the "passstatus" preference between "0" and "1" when its home-menu button is clicked. It
 * then relabels that button and reports the new state through HomeActivity.showMessageDialog
 * before closing the floating menu. A new value of "0" reports the password as activated and "1"
 * as deactivated. The label always names the opposite action, the same mapping
 * HomeActivity.onCreate uses when it first sets the label.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import applock.base.shared.util.PrefsHelper;
import com.garratix.whatsappchatlocker.R;

class TogglePasswordClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final FloatingActionButton button;

    TogglePasswordClickListener(HomeActivity activity,
                                FloatingActionButton fabPass) {
        this.activity = activity;
        this.button = fabPass;
    }

    @Override
    public void onClick(View arg0) {
        String pass_status = PrefsHelper.getPreference(
                this.activity.getApplicationContext(), "passstatus");
        // A stored "0" becomes "1", and any other value becomes "0".
        if (pass_status.equalsIgnoreCase("0")) {
            this.button.setLabelText(this.activity.getString(R.string.active_password));
            PrefsHelper.savePreference(this.activity.getApplicationContext(), "passstatus", "1");
            this.activity.showMessageDialog(this.activity.getString(R.string.password_deactivated),
                    this.activity.getString(R.string.password_deactivited_des));
        } else {
            this.button.setLabelText(this.activity.getString(R.string.deactive_password));
            PrefsHelper.savePreference(this.activity.getApplicationContext(),
                    "passstatus", "0");
            this.activity.showMessageDialog(this.activity.getString(R.string.password_activated),
                    this.activity.getString(R.string.password_activated_des));
        }
        // Runs after either branch, so the menu always closes once the state has changed.
        this.activity.menu.close(true);
    }
}
