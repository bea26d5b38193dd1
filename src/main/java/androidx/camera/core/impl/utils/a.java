/*
 * Static getters and setters that forward to newer Android framework calls for window insets,
 * display cutouts, shortcuts, bubble metadata and conversation notification channels. Getters
 * return the framework value as is and setters return nothing, with no state kept between calls.
 */
package androidx.camera.core.impl.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.List;

public final class a {
    public static void D(WindowInsets.Builder builder, int typeMask, Insets insets) {
        // These insets apply while the masked types are visible; v below stores the values
        // reported even when those types are hidden.
        builder.setInsets(typeMask, insets);
    }

    public static void v(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsetsIgnoringVisibility(typeMask, insets);
    }

    public static void w(WindowInsets.Builder builder, int typeMask, boolean visible) {
        builder.setVisible(typeMask, visible);
    }

    public static Insets e(DisplayCutout displayCutout) {
        return displayCutout.getWaterfallInsets();
    }

    /**
     * The framework list comes back untyped, and matchFlags selects which kinds of shortcut it
     * includes.
     */
    public static List m(ShortcutManager shortcutManager, int matchFlags) {
        return shortcutManager.getShortcuts(matchFlags);
    }

    public static void p(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        shortcutManager.pushDynamicShortcut(shortcutInfo);
    }

    public static String j(Notification.BubbleMetadata bubbleMetadata) {
        return bubbleMetadata.getShortcutId();
    }

    /**
     * The list is untyped, but the framework call expects shortcut ID strings in it.
     */
    public static void q(ShortcutManager shortcutManager, List shortcutIds) {
        shortcutManager.removeLongLivedShortcuts(shortcutIds);
    }

    public static boolean z(ShortcutInfo shortcutInfo) {
        return shortcutInfo.isCached();
    }

    public static String k(NotificationChannel channel) {
        return channel.getParentChannelId();
    }

    public static String C(NotificationChannel channel) {
        return channel.getConversationId();
    }

    public static boolean x(NotificationChannel channel) {
        return channel.isImportantConversation();
    }

    public static void o(NotificationChannel channel, String parentChannelId, String conversationId) {
        // The parent channel ID comes first and the conversation ID second, matching the framework
        // setter; swapping them links the channel to the wrong parent.
        channel.setConversationId(parentChannelId, conversationId);
    }
}
