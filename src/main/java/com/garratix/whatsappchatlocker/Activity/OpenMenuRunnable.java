package com.garratix.whatsappchatlocker.Activity;

import com.github.clans.fab.FloatingActionMenu;

/**
 * Work that shows the given menu's button when it runs.
 */
class OpenMenuRunnable implements Runnable {
    final HomeActivity activity;
    final FloatingActionMenu menu;

    OpenMenuRunnable(HomeActivity activity, FloatingActionMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.showMenuButton(true);
    }
}
