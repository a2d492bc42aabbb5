/*
 * Drives the finished-orders history screen in Robolectric against the stub rescue server. It logs
 * in, opens the list from the main screen's history entry, loads a second page, pulls to refresh
 * and opens a row's detail. The static helpers tell rows apart by the adapter's view type: a
 * non-negative type is an order, and a negative type at the last position is the footer. setUp
 * clears the shared bus and the last location before each test. tearDown destroys every screen
 * built through open, so no screen from this test lives on into the next.
 */
package com.mirera.userclient;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.TimeUtils;
import com.mirera.userclient.main.MainActivity;
import com.mirera.userclient.order.detail.OrderDetailActivity;
import com.mirera.userclient.order.historylist.HistoryListActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.RescueServer;

import static com.mirera.userclient.MainScreenTest.*;
import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {

    /**
     * Holds the server's own data, so the assertions read their expected values from it instead of
     * repeating them.
     */
    private RescueServer server;

    @Before
    public void setUp() {
        server = server();
        // The default EventBus and MyApplication.curLocation are static, so screens and locations
        // from an earlier test would otherwise still be there.
        reset();
    }

    @After
    public void tearDown() {
        // With null, close destroys every controller registered by open, not just one screen.
        close(null);
    }

    // ---------------------------------------------------------------- steps

    static HistoryListActivity openHistory(MainActivity main) {
        // The click only records the started intent; open builds the history screen from that
        // intent and registers it for closing.
        click(main, R.id.layout_history_order);
        return open(main, HistoryListActivity.class);
    }

    static RecyclerView list(HistoryListActivity history) {
        // This is the first shown RecyclerView in the window, or null if none is shown.
        return find(history.getWindow().getDecorView(), RecyclerView.class, null);
    }

    /** The orders in the list, the footer not counted. */
    static int orders(HistoryListActivity history) {
        RecyclerView.Adapter adapter = list(history).getAdapter();
        int count = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each non-negative type counts as an order. For example, ten orders plus a footer
            // give an item count of 11 and a result of 10.
            count += adapter.getItemViewType(i) >= 0 ? 1 : 0;
        }
        return count;
    }

    /** The list's footer, or null without one. */
    static TextView footer(HistoryListActivity history) {
        RecyclerView list = list(history);
        // For an empty adapter last is -1, and the check below returns null before any scrolling.
        int last = list.getAdapter().getItemCount() - 1;
        if (last < 0 || list.getAdapter().getItemViewType(last) >= 0) {
            return null;
        }
        // Scrolling and then idling the main looper gets the footer row laid out; without it
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        // The footer's text is taken as the first child of the row's item view.
        return (TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(last).itemView).getChildAt(0);
    }

    static String footerText(HistoryListActivity history) {
        TextView footer = footer(history);
        return footer == null ? null : footer.getText().toString();
    }

    /** A tip shown over the list. */
    static TextView tip(HistoryListActivity history, String text) {
        // The text must match exactly, so this returns null when no shown TextView carries it.
        return find(history.getWindow().getDecorView(), TextView.class, text);
    }

    // ---------------------------------------------------------------- test

    @Test
    public void pagesFinishedOrdersLoadsMoreRefreshesAndOpensDetail() throws Exception {
        HistoryListActivity history = openHistory(openMain("13800000002"));
        // The first request returns a page of ten orders.
        waitFor("first page", () -> orders(history) == 10);
        // This footer text shows while more orders remain on the server.
        assertEquals("点击加载更多", footerText(history));
        RecyclerView list = list(history);
        list.scrollToPosition(0);
        // Idling after the scroll binds row 0, so its view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject newest = server.order("20250125100000022");
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(newest.getString("accidentAddress"), ((TextView) row.findViewById(R.id.tv_order_site)).getText().toString());
        assertEquals(TimeUtils.formatData(newest.getLongValue("createTime")),
                ((TextView) row.findViewById(R.id.tv_order_date)).getText().toString());
        // The cost is compared as the formatted string the row displays.
        assertEquals("358.5", ((TextView) row.findViewById(R.id.tv_rescue_cost)).getText().toString());

        list.scrollBy(0, 100000); // the end of the list asks for $offset 10: the last two
        // The second page adds the last two orders, for twelve in all.
        waitFor("second page", () -> orders(history) == 12);
        // With everything loaded, no footer row is left, so footer returns null.
        assertNull(footer(history));

        list.scrollToPosition(0); // a pull at the top starts again from the first page
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout layout = find(history.getWindow().getDecorView(), SwipeRefreshLayout.class, null);
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 20. Ten moves each go 80 px further and end at y 820 after 200 ms,
        // and the release comes at 240 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 20 + i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 100, 820, 0));
        // A drag of 800 px is enough for the layout to start refreshing.
        assertTrue("spinner", layout.isRefreshing());
        // the spinner's animation ends (drawn frames) by calling the listener
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(layout)).onRefresh();
        // The refresh reloads only the first page, so the count drops from 12 back to 10 and the
        // footer returns.
        waitFor("refresh", () -> orders(history) == 10);
        assertFalse(layout.isRefreshing());
        assertEquals("点击加载更多", footerText(history));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first row starts the detail screen for the newest order, which is checked by
        // its order number.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail = open(history, OrderDetailActivity.class);
        waitFor("detail", () -> "20250125100000022".equals(text(detail, R.id.tv_order_number)));
    }
}
