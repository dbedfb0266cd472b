package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

class SetupClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SetupClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;

    }

    @Override
    public void onClick(View view) {
        activity.menu.close(true);
        activity.showLanguageDialog();

    }
}
