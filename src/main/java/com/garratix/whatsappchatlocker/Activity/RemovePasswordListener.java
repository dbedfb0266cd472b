package com.garratix.whatsappchatlocker.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import applock.base.shared.util.PrefsHelper;

/**
 * Removes the protection for the name at the given position once the user confirms.
 */
class RemovePasswordListener implements SweetAlertDialog.OnSweetClickListener {
    final ConversationClickListener parent;
    final int position;

    RemovePasswordListener(ConversationClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        // Protected names are stored as one string, each entry followed by "------"; a leading
        // separator makes the match a whole entry, not the tail of a longer name.
        String names = ("------" + PrefsHelper.getPreference(parent.activity.getApplicationContext(), "name")).replace("------" + parent.activity.names.get(position) + "------", "------").substring(6);
        PrefsHelper.savePreference(parent.activity.getApplicationContext(), "name", names);
        // The list is reloaded so that positions match the new stored string.
        parent.activity.refreshNameList();
        // Only when fullBannerAd.isLoaded() holds and the home screen is active.
        if (parent.activity.fullBannerAd.isLoaded() && HomeActivity.isActive) {
            parent.activity.fullBannerAd.show();
        }

    }
}
