/*
 * Menu item handler: shows the full-screen ad when it has loaded and the home screen is active,
 * then closes the menu and shows the accessibility help.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HelpClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fullBannerAd.isLoaded()) {
            if (HomeActivity.isActive) {
                activity.fullBannerAd.show();
            }
        }

        activity.menu.close(true);
        activity.showAccessibilityHelp();

    }
}
