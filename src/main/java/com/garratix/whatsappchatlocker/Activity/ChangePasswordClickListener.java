/*
 * Opens the password-change screen from the home screen's menu: on click it closes HomeActivity's
 * menu, passing true, and starts ChangePasswordActivity through the application context.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

    final HomeActivity activity;

    ChangePasswordClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }


    @Override
    public void onClick(View v) {
        activity.menu.close(true);
        Intent intent = new Intent(activity.getApplicationContext(), ChangePasswordActivity.class);
        activity.startActivity(intent);
    }
}
