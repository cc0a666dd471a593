/*
 * Tests MainActivity after a login: the bottom tabs and the fragment each shows, the double-back
 * exit, the update prompt and its download, the unread badges and share marker, and how often the
 * version check may run. start logs in and keeps the ActivityController in a field so a test can
 * later pause, stop and resume the same activity. Helpers find the single visible fragment,
 * collect the PromptDialogs shown so far and read badge state. Replies are awaited with waitUntil
 * or settle, and the exit path is caught by a SecurityManager that turns System.exit into an
 * exception.
 */
package com.ixleria.write.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixleria.write.AppTestCase;
import com.ixleria.write.R;
import com.ixleria.write.comn.entity.NotifyInfo;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.view.bga.BGABadgeRelativeLayout;
import com.ixleria.write.comn.view.dialog.PromptDialog;
import com.ixleria.write.module.main.MainActivity;
import com.ixleria.write.module.message.MsgActivity;
import com.ixleria.write.module.mine.MineFragment;
import com.ixleria.write.module.photo.PhotoFragment;
import com.ixleria.write.module.share.ShareFragment;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MainTest extends AppTestCase {

    private ActivityController<MainActivity> controller;

    /**
     * Keeps the controller, not just the activity, so unreadBadgeAndShareMarker can drive its
     * lifecycle.
     */
    private MainActivity start() throws Exception {
        login("xiaoming", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** A tab of the bottom bar (Mine's layout has an rl_write too). */
    private static View tab(MainActivity a, int id) {
        // Searching under rl_mine's parent finds the tab bar's own rl_write instead of the one in
        // the Mine layout, which a search from the activity root could hit first.
        return ((View) a.findViewById(R.id.rl_mine).getParent()).findViewById(id);
    }

    private static void tap(MainActivity a, int id) {
        (id == R.id.rl_msg ? a.findViewById(id) : tab(a, id)).performClick();
        // Drains the main looper so the fragment switch is complete when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one fragment shown in frame_content, with only the given tab marked. */
    private static Fragment shown(MainActivity a, int tab) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The manager's list may hold null entries; only added, non-hidden fragments count as
            // shown.
            if (f != null && f.isAdded() && !f.isHidden()) {
                // A second visible fragment fails here, so switching tabs must hide the previous
                // one.
                assertEquals(null, shown);
                assertEquals(R.id.frame_content, f.getId());
                shown = f;
            }
        }
        // The given tab must be the only selected one of the three.
        for (int id : new int[] {R.id.rl_write, R.id.rl_share, R.id.rl_mine}) {
            assertEquals(id == tab, tab(a, id).isSelected());
        }
        return shown;
    }

    private static List<PromptDialog> prompts() {
        List<PromptDialog> list = new ArrayList<>();
        // Dialogs stay in this list after being dismissed, so their indexes hold across a test and
        // isShowing tells each one's state.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PromptDialog) {
                list.add((PromptDialog) d);
            }
        }
        return list;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void assertBadge(String text, BGABadgeRelativeLayout view) {
        // A null text means the badge must be hidden; otherwise it must show exactly that text.
        assertEquals(text != null, view.getBadgeViewHelper().isShowBadge());
        if (text != null) {
            assertEquals(text, view.getBadgeViewHelper().getBadgeText());
        }
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity a = start();
        // Write is the tab shown at start.
        assertTrue(shown(a, R.id.rl_write) instanceof PhotoFragment);
        tap(a, R.id.rl_share);
        // The list is looked up once; its top padding grows while a refresh header shows and is 0
        // when loading is over.
        View list = shown(a, R.id.rl_share).getView().findViewById(R.id.xrw_write);
        assertTrue(shown(a, R.id.rl_share) instanceof ShareFragment);
        // Waits out the first load the tab starts on its own.
        waitUntil(() -> list.getPaddingTop() == 0);
        tab(a, R.id.rl_share).performClick(); // again while shown: "正在刷新..." until it is back
        // Read before idle so the refreshing state is seen right after the tap.
        int refreshing = list.getPaddingTop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refreshing > 0);
        waitUntil(() -> list.getPaddingTop() == 0);
        settle(300); // the notice the loaded list asks for comes back first
        tap(a, R.id.rl_mine);
        assertTrue(shown(a, R.id.rl_mine) instanceof MineFragment);
        tap(a, R.id.rl_write);
        assertTrue(shown(a, R.id.rl_write) instanceof PhotoFragment);

        // The same ACTION_DOWN event is dispatched twice; the first only warns with a toast and
        // leaves the activity running.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals(a.getString(R.string.home_logout), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything so installing and later restoring managers is not
        // refused; checkExit turns System.exit into an exception the test catches instead of the
        // JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {
            }

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.dispatchKeyEvent(back);
            // Reaching this line means the second back never called System.exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(old);
        }
        // The second back also finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void newerVersionOffersDownload() throws Exception {
        MainActivity a = start();
        // The version check runs during start; the test waits for exactly one prompt and for it to
        // be showing.
        waitUntil(() -> prompts().size() == 1 && prompts().get(0).isShowing());
        PromptDialog d = prompts().get(0);
        // The request time is stored when the check runs.
        assertNotEquals("", Preferences.getInstance().getLastNewVersionRequestTime());
        assertEquals("发现新版本", text(d, R.id.tv_prompt_title));
        assertEquals("最新版本:1.1.0\n\n更新内容:\n1. 晒场支持点赞\n2. 修复已知问题", text(d, R.id.tv_prompt_message));
        assertEquals("立即更新", text(d, R.id.tv_prompt_ok));
        d.findViewById(R.id.tv_prompt_ok).performClick();
        assertFalse(d.isShowing());
        // Tapping update queues one DownloadManager request: the APK under the configured server
        // URL, titled with the version and saved as write_<version>.apk.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest r = shadowOf(downloads.getRequest(0));
        assertEquals(a.getString(R.string.server_url) + "files/write-1.1.0.apk", r.getUri().toString());
        assertTrue(r.getTitle().toString().endsWith(" 1.1.0"));
        assertTrue(r.getDestination().toString().endsWith("/write_1.1.0.apk"));

        // Clearing the stored time lets the next start check again at once.
        Preferences.getInstance().setLastNewVersionTime("");
        // A second MainActivity shows its own prompt, so the list now holds two, the first already
        // dismissed.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> prompts().size() == 2 && prompts().get(1).isShowing());
        PromptDialog later = prompts().get(1);
        assertEquals("稍后更新", text(later, R.id.tv_prompt_cancel));
        later.findViewById(R.id.tv_prompt_cancel).performClick();
        assertFalse(later.isShowing());
        // Cancelling queues nothing; the count stays at the earlier one.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void unreadBadgeAndShareMarker() throws Exception {
        MainActivity a = start();
        BGABadgeRelativeLayout mine = a.findViewById(R.id.rl_mine);
        View marker = a.findViewById(R.id.tv_share_msg);
        // The badge appears once the start's notice reply arrives; the same count is stored in
        // Preferences.
        waitUntil(() -> mine.getBadgeViewHelper().isShowBadge());
        assertBadge("2", mine);
        assertEquals(2, Preferences.getInstance().getMsgCount());
        assertEquals(View.VISIBLE, marker.getVisibility());
        tap(a, R.id.rl_share); // the list loads, the server clears the marker
        waitUntil(() -> marker.getVisibility() == View.GONE);

        tap(a, R.id.rl_mine);
        // The Mine row shows the same count as the tab badge.
        BGABadgeRelativeLayout row = a.findViewById(R.id.rl_mine_msg);
        assertBadge("2", row);
        tap(a, R.id.rl_msg);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), intent.getComponent().getClassName());
        // Main is paused and stopped while MsgActivity runs, so the restart and resume below
        // replay the return from that screen.
        controller.pause().stop();
        // Built from the intent Main started, so it carries the same extras.
        ActivityController<MsgActivity> msg = Robolectric.buildActivity(MsgActivity.class, intent).setup();
        RecyclerView rows = msg.get().findViewById(R.id.xrw_record);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0); // the server marks them read
        msg.pause().stop().destroy();
        controller.restart().resume();
        // After resume the badge clears only once a fresh count of 0 arrives, and the stored count
        // follows.
        waitUntil(() -> !mine.getBadgeViewHelper().isShowBadge());
        assertEquals(0, Preferences.getInstance().getMsgCount());
        assertBadge(null, row);
    }

    @Test
    public void badgeThresholds() throws Exception {
        MainActivity a = start();
        BGABadgeRelativeLayout mine = a.findViewById(R.id.rl_mine);
        waitUntil(() -> mine.getBadgeViewHelper().isShowBadge());
        tap(a, R.id.rl_mine);
        settle(300);
        BGABadgeRelativeLayout row = a.findViewById(R.id.rl_mine_msg);
        // Up to 99 the badge shows the number, 100 shows '...', and 0 hides it.
        int[] counts = {1, 99, 100, 0};
        String[] texts = {"1", "99", "...", null};
        for (int i = 0; i < counts.length; i++) {
            NotifyInfo info = new NotifyInfo();
            info.setUnReadCount(counts[i]);
            // i % 2 alternates share status 0, 1, 0, 1, and the marker must be visible exactly
            // when it is 1.
            info.setShareStatus(i % 2);
            // updateNotify is called directly, with no network, so each step's result can be
            // checked right away.
            a.updateNotify(info);
            assertEquals(counts[i], Preferences.getInstance().getMsgCount());
            assertBadge(texts[i], mine);
            assertBadge(texts[i], row);
            assertEquals(i % 2 == 1, a.findViewById(R.id.tv_share_msg).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void versionCheckedAtMostHourly() throws Exception {
        // Whole hours from the second time to the first, truncated: 09:00:01 to 10:00:00 is 59 min
        // 59 s, so 0; an empty second time also gives 0.
        assertEquals(1, Util.getTimeDifference("2024-06-01 10:00:00", "2024-06-01 09:00:00"));
        assertEquals(0, Util.getTimeDifference("2024-06-01 10:00:00", "2024-06-01 09:00:01"));
        assertEquals(0, Util.getTimeDifference("2024-06-01 10:00:00", ""));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both times use the same format as the stored time, counted back from the current clock.
        String halfHour = f.format(new Date(System.currentTimeMillis() - 30 * DateUtils.MINUTE_IN_MILLIS));
        String hour = f.format(new Date(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS));
        login("xiaoming", "123456");
        Preferences prefs = Preferences.getInstance();

        prefs.setLastNewVersionTime(halfHour); // asked half an hour ago: not again
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fixed wait rather than waitUntil, since the check is that no prompt came.
        settle(500);
        assertEquals(0, prompts().size());
        // A skipped check leaves the stored time as it was.
        assertEquals(halfHour, prefs.getLastNewVersionRequestTime());

        prefs.setLastNewVersionTime(hour); // an hour ago: asks
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> prompts().size() == 1);
        // A check that ran stores a new time.
        assertNotEquals(hour, prefs.getLastNewVersionRequestTime());

        StubServer.stop(); // a failed check keeps its time, so the next waits an hour
        prefs.setLastNewVersionTime("");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        // Still only the earlier prompt, yet the time is no longer empty: the failed attempt
        // recorded when it ran.
        assertEquals(1, prompts().size());
        assertNotEquals("", prefs.getLastNewVersionRequestTime());
    }
}
