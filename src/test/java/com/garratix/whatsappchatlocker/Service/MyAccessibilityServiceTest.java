/*
 * Drives the accessibility service with hand-built window-change events and checks which screens
 * it starts and what it saves. window() hangs a node with a view id and text two levels below a
 * root, sets that root as the service's active window and delivers a state-change event for the
 * given package. chat() makes that node a WhatsApp chat title, or with null a chat-list row, which
 * the tests use to leave a chat. assertStarted and next() read the queue of activity starts the
 * application has recorded.
 */
package com.garratix.whatsappchatlocker.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garratix.whatsappchatlocker.Activity.HomeActivity;
import com.garratix.whatsappchatlocker.Activity.PasswordPermission;
import com.garratix.whatsappchatlocker.Activity.SettingPermission;
import com.garratix.whatsappchatlocker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import applock.base.shared.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MyAccessibilityServiceTest {
    /**
     * View id given to the title node whenever chat() gets a title.
     */
    private static final String TITLE = "com.whatsapp:id/conversation_contact_name";
    private Application app;
    private MyAccessibilityService service;

    @Before
    public void setUp() {
        // These statics outlive a test and the service changes them, so each test starts with
        // statusFlag off and an empty protected name.
        HomeActivity.statusFlag = false;
        HomeActivity.protectedChatName = "";
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MyAccessibilityService.class);
    }

    // A window of `pkg` whose tree holds, below a plain layout node, a node with the given id and text.
    private void window(String pkg, String viewId, String text) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo layout = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(viewId);
        node.setText(text);
        shadowOf(layout).addChild(node);
        shadowOf(root).addChild(layout);
        // The event carries only a type and a package, so the node text can reach the service only
        // through this root, which must be set before delivery.
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    private void chat(String title) {
        window("com.whatsapp", title == null ? "com.whatsapp:id/conversations_row" : TITLE, title);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A service context can start an activity only with FLAG_ACTIVITY_NEW_TASK; without it the
        // start throws on a device.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A second queued start for one trigger fails here.
        assertNull(next());
    }

    private String pref(String key) {
        return PrefsHelper.getPreference(app, key);
    }

    @Test
    public void protectModeAddsTheOpenedChatOnceAndReopensHome() {
        HomeActivity.statusFlag = true;
        chat("Alice");
        // Each protected name is stored followed by six dashes, so Alice alone gives "Alice------"
        // and Bob later appends "Bob------".
        assertEquals("Alice------", pref("name"));
        assertEquals("Alice", HomeActivity.protectedChatName);
        assertFalse(HomeActivity.statusFlag);
        assertStarted(HomeActivity.class);

        chat(null);
        HomeActivity.statusFlag = true;
        chat("Bob");
        assertEquals("Alice------Bob------", pref("name"));
        assertStarted(HomeActivity.class);

        // protecting a listed chat again adds nothing
        chat(null);
        HomeActivity.statusFlag = true;
        chat("Alice");
        assertEquals("Alice------Bob------", pref("name"));
        assertEquals("Alice", HomeActivity.protectedChatName);
        assertStarted(HomeActivity.class);
    }

    @Test
    public void listedChatLocksOnceUntilTheUserLeavesIt() {
        PrefsHelper.savePreference(app, "name", "Alice------Bob------");
        chat("Bob");
        assertStarted(PasswordPermission.class);
        // A repeat event for the chat already locked starts nothing, and neither does leaving to
        // the chat list.
        chat("Bob");
        assertNull(next());
        chat(null);
        assertNull(next());
        PrefsHelper.savePreference(app, "passstatus", "0");
        chat("Bob");
        assertStarted(PasswordPermission.class);
        chat("Alice");
        assertStarted(PasswordPermission.class);
        assertEquals("Alice------Bob------", pref("name"));
    }

    @Test
    public void unlistedChatOrInactivePasswordStartNothing() {
        PrefsHelper.savePreference(app, "name", "Alice------");
        chat("Carol");
        // Names match whole: "Alic" is a prefix of Alice but starts nothing.
        chat("Alic");
        assertNull(next());
        PrefsHelper.savePreference(app, "passstatus", "1");
        chat("Alice");
        // With passstatus "1", neither a listed chat nor the app's settings page starts anything.
        window("com.android.settings", null, app.getString(R.string.app_name));
        assertNull(next());
        assertEquals("Alice------", pref("name"));
    }

    @Test
    public void appPageInSettingsStartsSettingPermissionOnceUntilLeft() {
        String label = app.getString(R.string.app_name);
        window("com.android.settings", null, "Apps");
        assertNull(next());
        window("com.android.settings", null, label);
        assertStarted(SettingPermission.class);
        window("com.android.settings", null, label);
        assertNull(next());
        // Another settings page in between lets the label start SettingPermission again.
        window("com.android.settings", null, "Apps");
        window("com.android.settings", null, label);
        assertStarted(SettingPermission.class);
        // a WhatsApp chat named like the app is not the settings page
        window("com.whatsapp", null, label);
        assertNull(next());
    }
}
