/*
 * Menu item handler that closes the home screen's menu and then opens its language picker dialog.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

class LanguageClickListener implements View.OnClickListener {
    final HomeActivity activity;

    LanguageClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;

    }

    @Override
    public void onClick(View view) {
        activity.menu.close(true);
        activity.showLanguageDialog();

    }
}
