/*
 * Drives the composition detail screen under Robolectric against the stub server. Each test logs
 * in, opens DetailActivity for a composition id and waits until either the content rows or the
 * refresh view shows. Helpers then read texts, visibility, rows built straight from the adapters
 * and the radar chart's drawn labels. After share, cancel and like, the server's state is read
 * back through the app's own DetailManager, so the expectations rest on the stub server's fixed
 * data for compositions 1 to 4.
 */
package com.ixleria.write.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixleria.write.AppTestCase;
import com.ixleria.write.R;
import com.ixleria.write.comn.entity.WriteDetail;
import com.ixleria.write.module.detail.DetailActivity;
import com.ixleria.write.module.detail.DetailManager;
import com.ixleria.write.module.detail.IDetailManager;
import com.ixleria.write.module.detail.PhotoViewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class DetailTest extends AppTestCase {

    private static final String FILES = "http://127.0.0.1:18089/files/";

    /**
     * Waits for either outcome, content or refresh view, so one helper serves both the success and
     * the error tests.
     */
    private DetailActivity open(int writeId) throws Exception {
        Intent intent = new Intent().putExtra("write_id", writeId);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitUntil(() -> a.findViewById(R.id.ll_line_1).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.tv_refresh).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Which of the shared marker, share, cancel and like show, e.g. "0001". */
    private static String bar(View v) {
        // Digits follow the id order, so "1011" means marked shared, share hidden, cancel and like
        // shown.
        String s = "";
        for (int id : new int[] {R.id.ll_is_share, R.id.ll_share, R.id.ll_cancel, R.id.ll_like}) {
            s += shown(v, id) ? 1 : 0;
        }
        return s;
    }

    /**
     * Idling after the click delivers whatever it posted to the main looper before the test reads
     * the screen.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row i of a list as the adapter draws it. */
    private static View row(View root, int listId, int i) {
        ListView list = root.findViewById(listId);
        // A null convertView makes the adapter build a fresh row, so the row reflects its data
        // without the list laying it out.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Returns one page row's remark texts in adapter order; an empty result means that page has no
     * remarks.
     */
    private static List<String> remarks(View markRow) {
        ListView list = markRow.findViewById(R.id.ll_remark);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    /** The composition as the server now holds it, through the app's own request. */
    private static WriteDetail fetch(int writeId) throws Exception {
        // The one-element array lets the anonymous listener hand back its result; an error reply
        // becomes an AssertionError.
        WriteDetail[] got = new WriteDetail[1];
        new DetailManager().getWriteDetail(writeId, new IDetailManager.OnGetWriteDetailListener() {
            @Override public void getWriteDetailSuccess(WriteDetail d) {
                got[0] = d;
            }

            @Override public void getWriteDetailError(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    /** The texts the radar chart draws (vertex values, then spoke names) and the "20"'s spot. */
    private static List<Object> radar(DetailActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // animateY ends
        View chart = a.findViewById(R.id.radar_chart);
        // At 600x600 the chart's centre is at y = 300, which the axis check in
        // remarkGroupingScoreAndAxisRules relies on.
        chart.layout(0, 0, 600, 600);
        List<Object> texts = new ArrayList<>();
        // A Canvas subclass records every string the chart draws, in drawing order, instead of
        // checking pixels.
        chart.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String t, float x, float y, Paint p) {
                texts.add(t);
                // Right after "20", its baseline y plus 5 dp is recorded, rounded; when 20 is the
                // axis minimum the test expects this to be the centre, 300.
                if (t.equals("20")) {
                    texts.add(Math.round(y + 5 * a.getResources().getDisplayMetrics().density));
                }
            }
        });
        return texts;
    }

    /**
     * Composition 2 is still pending. It shows no mark time, score, chart or mark list, and no bar
     * controls. Its one page appears in lv_unread, and tapping that page's picture starts
     * PhotoViewActivity with the page URL.
     */
    @Test
    public void pendingShowsPagesAndTapOpensViewer() throws Exception {
        login("xiaoming", "123456");
        DetailActivity a = open(2);
        View v = a.getWindow().getDecorView();
        assertEquals("春天来了", text(v, R.id.tv_title));
        assertEquals("提交时间 : 2024-05-20", text(v, R.id.tv_submit_time));
        assertEquals("批阅老师 : 刘老师", text(v, R.id.tv_teacher));
        assertTrue(!shown(v, R.id.tv_mark_time) && !shown(v, R.id.ll_score) && !shown(v, R.id.radar_chart)
                && !shown(v, R.id.lv_mark) && shown(v, R.id.lv_unread));
        assertEquals("0000", bar(v));
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_unread)).getAdapter().getCount());
        row(v, R.id.lv_unread, 0).findViewById(R.id.iv_pic).performClick();
        // getNextStartedActivity returns the intent the click started without running the viewer.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FILES + "page-21.png", next.getStringExtra("photo_url"));
    }

    /**
     * Composition 1 is corrected. It shows a numeric score out of 100 and the radar values in
     * drawing order, followed by the five spoke names. There is one mark row per page, and each
     * page numbers its remarks from 1.
     */
    @Test
    public void correctedShowsScoreRadarReportAndRemarksPerPage() throws Exception {
        login("xiaoming", "123456");
        DetailActivity a = open(1);
        View v = a.getWindow().getDecorView();
        assertEquals("88", text(v, R.id.tv_score));
        assertEquals("分/100分", text(v, R.id.tv_total_score));
        assertEquals("批阅时间 : 2024-05-07", text(v, R.id.tv_mark_time));
        assertEquals("选材真实，细节生动，结尾略显仓促。", text(v, R.id.tv_mark));
        assertTrue(shown(v, R.id.radar_chart) && shown(v, R.id.lv_mark) && !shown(v, R.id.lv_unread));
        assertEquals(Arrays.asList("100", "80", "80", "60", "100", "立意", "结构", "语言", "书写", "内容"),
                radar(a));
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_mark)).getAdapter().getCount());
        assertEquals(Arrays.asList("1. 开头点题，很好", "2. 这里的比喻很贴切"), remarks(row(v, R.id.lv_mark, 0)));
        View page2 = row(v, R.id.lv_mark, 1);
        assertEquals(Arrays.asList("1. 结尾可以再展开一点"), remarks(page2));
        page2.findViewById(R.id.iv_pic).performClick();
        assertEquals(FILES + "page-12.png", shadowOf(a).getNextStartedActivity().getStringExtra("photo_url"));
    }

    /**
     * Composition 3 belongs to the logged-in user. "0100" offers share only. A successful share
     * gives "1011", a like count of 0 and a server share status of 1, and cancelling returns to
     * "0100" and status 0. The enabled checks show each control is usable again once its request
     * has finished.
     */
    @Test
    public void authorSharesAndCancels() throws Exception {
        login("xiaoming", "123456");
        DetailActivity a = open(3);
        View v = a.getWindow().getDecorView();
        assertEquals("0100", bar(v));
        tap(v, R.id.ll_share);
        waitUntil(() -> "作文分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1011", bar(v));
        assertTrue(v.findViewById(R.id.ll_share).isEnabled());
        assertEquals("0", text(v, R.id.tv_like_count));
        assertEquals(1, fetch(3).getShareStatus());
        tap(v, R.id.ll_cancel);
        waitUntil(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0100", bar(v));
        assertTrue(v.findViewById(R.id.ll_cancel).isEnabled());
        assertEquals(0, fetch(3).getShareStatus());
    }

    @Test
    public void likeCountsUpAtOnceServerCountsFailureTakesBackFastTapRefused() throws Exception {
        login("xiaoming", "123456");
        DetailActivity a = open(4); // lihua's, shared: a viewer gets likes but no share controls
        View v = a.getWindow().getDecorView();
        assertEquals("0001", bar(v));
        assertEquals("0", text(v, R.id.tv_like_count));
        v.findViewById(R.id.ll_like).performClick();
        assertEquals("1", text(v, R.id.tv_like_count));
        PopupWindow good = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(good.isShowing());
        assertEquals("+1", ((TextView) good.getContentView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        tap(v, R.id.ll_like);
        assertEquals("点击过快", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(v, R.id.tv_like_count));
        // Waiting for the control to be enabled again waits out the first like's request.
        waitUntil(() -> v.findViewById(R.id.ll_like).isEnabled());
        assertEquals(1, fetch(4).getLikeCount());
        // settle lets 1.6 s of real time pass with the looper running, so the next tap is not
        // taken as too fast.
        settle(1600);
        v.findViewById(R.id.ll_like).performClick(); // the server refuses a second like
        assertEquals("2", text(v, R.id.tv_like_count));
        waitUntil(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(v, R.id.tv_like_count));
        assertTrue(v.findViewById(R.id.ll_like).isEnabled());
        assertEquals(1, fetch(4).getLikeCount());
    }

    /**
     * With the server stopped the load fails and only tv_refresh shows. After a restart the login
     * is repeated, and a tap on tv_refresh reloads composition 1 and brings back both content
     * rows.
     */
    @Test
    public void errorShowsRefreshWhoseTapLoadsAgain() throws Exception {
        login("xiaoming", "123456");
        StubServer.stop();
        DetailActivity a = open(1);
        View v = a.getWindow().getDecorView();
        assertTrue(shown(v, R.id.tv_refresh) && !shown(v, R.id.ll_line_1) && !shown(v, R.id.ll_line_2));
        StubServer.start(StubServer.PORT);
        login("xiaoming", "123456");
        tap(v, R.id.tv_refresh);
        waitUntil(() -> shown(v, R.id.ll_line_1));
        assertTrue(!shown(v, R.id.tv_refresh) && shown(v, R.id.ll_line_2));
        assertEquals("我的妈妈", text(v, R.id.tv_title));
    }

    /**
     * A down and an up 50 ms apart at one point make a single tap. Idling 500 ms of looper time
     * lets anything the tap posted with a delay run before isFinishing is read.
     */
    @Test
    public void photoViewerShowsPageAndTapCloses() throws Exception {
        login("xiaoming", "123456");
        Intent intent = new Intent().putExtra("photo_url", FILES + "page-11.png");
        PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ImageView photo = a.findViewById(R.id.photoView);
        waitUntil(() -> { // Picasso's dispatcher batches on the (fake) clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return photo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight() == 120; // the page, not the placeholder
        });
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(a.isFinishing());
    }

    /**
     * The bar depends on status and on who shared. For the teacher-recommended composition 1, its
     * writer gets the marker and like but no cancel, "1001". For composition 4, which its author
     * shared, the author also gets cancel, "1011".
     */
    @Test
    public void topButtonStates() throws Exception {
        login("xiaoming", "123456");
        View v = open(1).getWindow().getDecorView(); // status 3, recommended by the teacher
        assertEquals("1001", bar(v));
        assertEquals("2", text(v, R.id.tv_like_count));
        login("lihua", "abc123");
        v = open(4).getWindow().getDecorView(); // status 3, shared by its author
        assertEquals("1011", bar(v));
    }

    /**
     * Composition 4 has remarks only on page 2, so page 1's list is empty and its tv_remark label
     * hidden. Composition 3 shows its level as "良", with the "分/100分" suffix cleared.
     */
    @Test
    public void remarkGroupingScoreAndAxisRules() throws Exception {
        login("xiaoming", "123456");
        DetailActivity a = open(4); // remarks only on the second page
        View v = a.getWindow().getDecorView();
        View page1 = row(v, R.id.lv_mark, 0);
        assertTrue(remarks(page1).isEmpty() && !shown(page1, R.id.tv_remark));
        View page2 = row(v, R.id.lv_mark, 1);
        assertTrue(shown(page2, R.id.tv_remark));
        assertEquals(Arrays.asList("1. 例子选得好"), remarks(page2));
        a = open(3); // level 4, score "良"
        v = a.getWindow().getDecorView();
        assertEquals("良", text(v, R.id.tv_score));
        assertEquals("", text(v, R.id.tv_total_score));
        List<Object> drawn = radar(a); // 60 80 40 60 20: the axis starts at 20, so 20 sits at the centre
        // The first six recorded items are the five vertex values, then the rounded position
        // stored after "20".
        assertEquals(Arrays.asList("60", "80", "40", "60", "20", 300), drawn.subList(0, 6));
    }
}
