/*
 * Checks each WhatsApp or system-settings event against the active window's node tree. While
 * HomeActivity.statusFlag is set, a new WhatsApp conversation title is appended to the
 * "------"-separated "name" preference. Otherwise a title already in that list opens
 * PasswordPermission. In settings, a node reading the app name opens SettingPermission. openChat
 * and settingsPageOpen keep each lock from reopening during one visit.
 */
package com.garratix.whatsappchatlocker.Service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garratix.whatsappchatlocker.Activity.HomeActivity;
import com.garratix.whatsappchatlocker.Activity.PasswordPermission;
import com.garratix.whatsappchatlocker.Activity.SettingPermission;
import com.garratix.whatsappchatlocker.R;

import java.util.Arrays;

import applock.base.shared.util.PrefsHelper;

/**
 * Watches WhatsApp and the system settings: adds the conversation opened in protect mode to the
 * protected list, and covers a protected conversation, or this app's settings page, with a lock
 * screen.
 */
public class MyAccessibilityService extends AccessibilityService {
    static final String WHATSAPP = "com.whatsapp";
    static final String SETTINGS = "com.android.settings";
    static final String TITLE_ID = "com.whatsapp:id/conversation_contact_name";
    // What the last event of each window showed; a lock shows once until the user leaves it.
    private String openChat;
    private boolean settingsPageOpen;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (event.getPackageName() == null || root == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        // The default "0" for an unsaved key means the password lock counts as on until the home
        // screen stores "1".
        boolean passwordActive = PrefsHelper.getPreference(getApplicationContext(), "passstatus").equalsIgnoreCase("0");
        if (packageName.equals(WHATSAPP)) {
            AccessibilityNodeInfo titleNode = find(root, TITLE_ID, null);
            String chat = titleNode == null || titleNode.getText() == null ? null : titleNode.getText().toString();
            // The same title as the last event means the conversation is still on screen, so
            // nothing reopens; an event with no title resets openChat, so the same conversation
            // locks again when next opened.
            if (chat == null || chat.equals(openChat)) {
                openChat = chat;
                return;
            }
            openChat = chat;
            String names = PrefsHelper.getPreference(getApplicationContext(), "name");
            // For "Alice------Bob------" the split gives Alice and Bob, since trailing empty
            // pieces are dropped; matching is on whole entries, so "Bob" does not match "JimBob".
            boolean listed = Arrays.asList(names.split("------")).contains(chat);
            if (HomeActivity.statusFlag) {
                if (!listed) {
                    // The unsaved default "0" is swapped for an empty string, so the first entry
                    // stored is just "Alice------".
                    PrefsHelper.savePreference(getApplicationContext(), "name", (names.equals("0") ? "" : names) + chat + "------");
                }
                HomeActivity.protectedChatName = chat;
                HomeActivity.statusFlag = false;
                open(HomeActivity.class);
            } else if (listed && passwordActive) {
                open(PasswordPermission.class);
            }
        } else if (packageName.equals(SETTINGS)) {
            boolean open = find(root, null, getString(R.string.app_name)) != null;
            if (open && !settingsPageOpen && passwordActive) {
                open(SettingPermission.class);
            }
            // Updated on each settings event, so the lock shows once per visit and again after the
            // page has been left.
            settingsPageOpen = open;
        }
    }

    private void open(Class<?> screen) {
        // Starting an activity from the service's context needs FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(getApplicationContext(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The first node in the tree with the given view id, or else with the given text.
    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String viewId, String text) {
        if (node == null) {
            return null;
        }
        // With a view id the text is ignored; the walk visits a parent before its children and
        // returns the first hit.
        if (viewId != null ? viewId.equals(node.getViewIdResourceName())
                : node.getText() != null && text.contentEquals(node.getText())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), viewId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }
}
