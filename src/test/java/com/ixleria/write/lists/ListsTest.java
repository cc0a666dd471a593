/*
 * Drives the three server-paged XRecyclerView lists under Robolectric: the share tab of
 * MainActivity, both tabs of WriteActivity and the message list of MsgActivity. Helpers bind rows
 * straight through each adapter, fake scrolling and pulling by hand, and check which detail intent
 * a row tap starts. The tests cover first pages, appending on load-more, an empty later page, pull
 * to refresh, the error view and its retry, and an empty first page, all against the stub server's
 * fixed data.
 */
package com.ixleria.write.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixleria.write.AppTestCase;
import com.ixleria.write.R;
import com.ixleria.write.comn.view.recyclerview.XRecyclerView;
import com.ixleria.write.module.detail.DetailActivity;
import com.ixleria.write.module.main.MainActivity;
import com.ixleria.write.module.message.MsgActivity;
import com.ixleria.write.module.share.ShareFragment;
import com.ixleria.write.module.write.WriteActivity;
import com.ixleria.write.module.write.fragment.ReadFragment;
import com.ixleria.write.module.write.fragment.UnReadFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared compositions, my compositions and messages: XRecyclerView lists paged by the server. */
public class ListsTest extends AppTestCase {

    /**
     * Message text colours: DARK marks an unread message, LIGHT a read one.
     */
    private static final int DARK = 0xFF373737, LIGHT = 0xFF949798;

    /**
     * Idling before the click lets ButterKnife's debounce accept it, and idling after delivers
     * what the click posted.
     */
    private static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches any added fragment of the type, shown or hidden, and fails the test if there is
     * none.
     */
    private static View fragmentView(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    private static XRecyclerView list(View root) {
        View rv = root.findViewById(R.id.xrw_write);
        // The share and composition lists use xrw_write, and the message list uses xrw_record.
        return (XRecyclerView) (rv != null ? rv : root.findViewById(R.id.xrw_record));
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** The row at pos as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        // A fresh holder for the item's view type, bound at pos, shows the row's data without the
        // row having to be on screen.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static TextView text(RecyclerView rv, int pos, int id) {
        return (TextView) row(rv, pos).findViewById(id);
    }

    private static int shown(RecyclerView rv, int pos, int id) {
        return row(rv, pos).findViewById(id).getVisibility();
    }

    /** Scrolls to pos and lays the list out again at its size. */
    private static void scrollTo(XRecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        // Measuring and laying out again at the same bounds makes the list place rows around pos,
        // which the scroll alone only requests.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    /** Scrolls to the last row and lets the list stop there, as a user's fling does. */
    private static void scrollToEnd(XRecyclerView rv) {
        scrollTo(rv, count(rv) - 1);
        // Reporting IDLE directly acts as the end of a fling, the point at which the list checks
        // for its last row and loads more.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the top, pulls the list down by 300 px and lets go. */
    private static void pull(XRecyclerView rv) {
        scrollTo(rv, 0);
        // A down at y = 100 and an up at y = 400, with no move between, make the 300 px pull.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Tapping the row at pos opens DetailActivity for composition id. */
    private static void opensDetail(Activity activity, RecyclerView rv, int pos, int id) {
        // rl_bg takes the row's tap, and the started intent carries the composition id as
        // write_id.
        row(rv, pos).findViewById(R.id.rl_bg).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("write_id", -1));
    }

    /**
     * Opens MainActivity's share tab and returns the ShareFragment's view once its first page has
     * arrived.
     */
    private static View shareList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.rl_share);
        View root = fragmentView(main, ShareFragment.class);
        waitUntil(() -> count(list(root)) > 0);
        return root;
    }

    /**
     * Page 0 holds eight shares, newest first. Only the teacher-recommended row shows
     * tv_recommend, and tapping row 1 opens composition 1.
     */
    @Test
    public void shareTabShowsSharesNewestFirst() throws Exception {
        login("xiaoming", "123456");
        View root = shareList();
        XRecyclerView rv = list(root);
        assertEquals(8, count(rv));
        assertEquals("论诚信", text(rv, 0, R.id.tv_write_title).getText());
        assertEquals("李华", text(rv, 0, R.id.tv_name).getText());
        assertEquals("初二(3)班", text(rv, 0, R.id.tv_class).getText());
        assertEquals(View.GONE, shown(rv, 0, R.id.tv_recommend));
        assertEquals("我的妈妈", text(rv, 1, R.id.tv_write_title).getText());
        assertEquals(View.VISIBLE, shown(rv, 1, R.id.tv_recommend));
        assertEquals("2", text(rv, 1, R.id.tv_like_count).getText());
        opensDetail((Activity) root.getContext(), rv, 1, 1);
    }

    /**
     * The first user has one pending and two corrected compositions. The pending row hides the tag
     * and likes. Switching tabs hides UnReadFragment's view rather than removing it. A corrected
     * row's second line joins mark time and teacher, and the back view finishes the activity.
     */
    @Test
    public void myCompositionsInTwoTabs() throws Exception {
        login("xiaoming", "123456");
        WriteActivity activity = Robolectric.buildActivity(WriteActivity.class).setup().get();
        XRecyclerView unread = list(fragmentView(activity, UnReadFragment.class));
        waitUntil(() -> count(unread) > 0);
        assertEquals(1, count(unread));
        assertEquals("春天来了", text(unread, 0, R.id.tv_write_title).getText());
        assertEquals("提交时间 : 2024-05-20", text(unread, 0, R.id.tv_line1).getText());
        assertEquals("批阅老师 : 刘老师", text(unread, 0, R.id.tv_line2).getText());
        assertEquals(View.GONE, shown(unread, 0, R.id.iv_tag));
        assertEquals(View.GONE, shown(unread, 0, R.id.ll_like));
        assertTrue(activity.findViewById(R.id.tv_unread).isSelected());

        click(activity.getWindow().getDecorView(), R.id.tv_read);
        assertTrue(activity.findViewById(R.id.tv_read).isSelected());
        assertEquals(View.GONE, fragmentView(activity, UnReadFragment.class).getVisibility());
        XRecyclerView read = list(fragmentView(activity, ReadFragment.class));
        waitUntil(() -> count(read) > 0);
        assertEquals(2, count(read));
        assertEquals("一次难忘的旅行", text(read, 0, R.id.tv_write_title).getText());
        assertEquals(View.GONE, shown(read, 0, R.id.ll_like));
        assertEquals("批阅时间 : 2024-05-07     批阅老师 : 陈老师", text(read, 1, R.id.tv_line2).getText());
        assertEquals(View.VISIBLE, shown(read, 1, R.id.iv_tag));
        assertEquals(View.VISIBLE, shown(read, 1, R.id.tv_teacher_rec));
        assertEquals("2", text(read, 1, R.id.tv_like_count).getText());
        opensDetail(activity, read, 1, 1);

        click(activity.getWindow().getDecorView(), R.id.tv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesUnreadDarkerThenReadOnServer() throws Exception {
        login("xiaoming", "123456");
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        XRecyclerView rv = list(activity.getWindow().getDecorView());
        waitUntil(() -> count(rv) > 0);
        assertEquals(3, count(rv));
        assertEquals("你的作文《一次难忘的旅行》已批改完成", text(rv, 0, R.id.tv_msg).getText());
        assertEquals("2024-05-12 08:16", text(rv, 0, R.id.tv_time).getText());
        // Rows 0 and 1 are unread and dark; row 2 is already read and light.
        assertEquals(DARK, text(rv, 0, R.id.tv_msg).getCurrentTextColor());
        assertEquals(DARK, text(rv, 1, R.id.tv_msg).getCurrentTextColor());
        assertEquals(LIGHT, text(rv, 2, R.id.tv_msg).getCurrentTextColor());
        // Loading them marked them read: a pull to refresh shows them all in the light colour.
        rv.setRefreshing(true);
        waitUntil(() -> text(rv, 0, R.id.tv_msg).getCurrentTextColor() == LIGHT);
        assertEquals(LIGHT, text(rv, 1, R.id.tv_msg).getCurrentTextColor());
    }

    /**
     * Pages are numbered from 0, and each load-more asks for the next one; the counts 8, 9, 9 and
     * 8 follow from the stub server's share data.
     */
    @Test
    public void pagingLoadMoreRefreshAndRetry() throws Exception {
        login("xiaoming", "123456");
        View root = shareList();
        XRecyclerView rv = list(root);
        assertEquals(8, count(rv));
        assertEquals("快乐的周末", text(rv, 7, R.id.tv_write_title).getText());
        // Reaching the last row loads page 1 and appends it.
        scrollToEnd(rv);
        waitUntil(() -> count(rv) == 9);
        assertEquals("论诚信", text(rv, 0, R.id.tv_write_title).getText());
        assertEquals("雨中的校园", text(rv, 8, R.id.tv_write_title).getText());
        // An empty later page only toasts.
        scrollToEnd(rv);
        waitUntil(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, count(rv));
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Pulling down replaces the list with page 0.
        pull(rv);
        waitUntil(() -> count(rv) == 8);

        // An error shows the retry view; its tap refreshes.
        StubServer.stop();
        rv.setRefreshing(true);
        View retry = root.findViewById(R.id.tv_refresh);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
        StubServer.start(StubServer.PORT);
        // The login is repeated against the restarted server before the retry.
        login("xiaoming", "123456");
        click(root, R.id.tv_refresh);
        waitUntil(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(8, count(rv));
    }

    /**
     * This user has no pending compositions and no messages, so UnReadFragment hides its list for
     * tv_no_write and the message list stays empty behind tv_no_record. On errors the corrected
     * tab shows rl_refresh and the message list shows tv_refresh, and each retry restores its
     * list.
     */
    @Test
    public void emptyFirstPageAndRetryOnOtherLists() throws Exception {
        login("zhangwei", "zw2024");
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class).setup().get();
        View unread = fragmentView(write, UnReadFragment.class);
        waitUntil(() -> unread.findViewById(R.id.tv_no_write).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(unread).getVisibility());
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        View msgRoot = msg.getWindow().getDecorView();
        waitUntil(() -> msgRoot.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list(msgRoot)));

        click(write.getWindow().getDecorView(), R.id.tv_read);
        View read = fragmentView(write, ReadFragment.class);
        waitUntil(() -> count(list(read)) == 8);
        StubServer.stop();
        list(read).setRefreshing(true);
        list(msgRoot).setRefreshing(true);
        waitUntil(() -> read.findViewById(R.id.rl_refresh).getVisibility() == View.VISIBLE
                && msgRoot.findViewById(R.id.tv_refresh).getVisibility() == View.VISIBLE);
        StubServer.start(StubServer.PORT);
        login("zhangwei", "zw2024");
        click(read, R.id.tv_refresh);
        click(msgRoot, R.id.tv_refresh);
        // A retry on an empty message list ends back on tv_no_record, with the refresh view gone.
        waitUntil(() -> read.findViewById(R.id.rl_refresh).getVisibility() == View.GONE
                && msgRoot.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, msgRoot.findViewById(R.id.tv_refresh).getVisibility());
        assertEquals(8, count(list(read)));

        // A failed load-more is asked for again by the next one.
        StubServer.stop();
        scrollToEnd(list(read));
        waitUntil(() -> read.findViewById(R.id.rl_refresh).getVisibility() == View.VISIBLE);
        StubServer.start(StubServer.PORT);
        login("zhangwei", "zw2024");
        scrollToEnd(list(read));
        // Nine rows means page 1 arrived on the second try, with no page skipped after the
        // failure.
        waitUntil(() -> count(list(read)) == 9);
    }
}
