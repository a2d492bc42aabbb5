/*
 * Checks the paging rules of the order history list using data edited before each user's list
 * opens. loadData changes the stored orders, and the order helper finds a single order by number
 * to change. One test covers when a page ends the list and when the empty tip shows. The other
 * covers how a failed first page and a failed later page show a retry tip that tries again when
 * tapped.
 */
package com.mirera.userclient;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirera.userclient.order.historylist.HistoryListActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mirera.userclient.HistoryListTest.*;
import static com.mirera.userclient.MainScreenTest.*;
import static com.mirera.userclient.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryListRulesTest {

    /**
     * OLDEST is the order each test changes to shape the second user's list; FAILED is the
     * tappable tip shown after a failed load.
     */
    private static final String OLDEST = "20250103100000011", FAILED = "加载失败，点击重试";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        server();
        reset();
    }

    @After
    public void tearDown() {
        close(null);
    }

    private static JSONObject order(JSONObject data, String orderNo) {
        // get() throws when no order has that number, so a changed stub makes the test fail at
        // once.
        return (JSONObject) data.getJSONArray("orders").stream()
                .filter(o -> orderNo.equals(((JSONObject) o).getString("orderNo"))).findFirst().get();
    }

    @Test
    public void aPageHoldingTheTotalEndsTheListAndNoOrdersShowTheEmptyTip() {
        loadData(folder, data -> { // lisi keeps 10 finished orders
            // Setting these two orders to status 8 leaves the second user with 10 listed orders,
            // one page.
            order(data, OLDEST).put("status", 8);
            order(data, "20250105100000012").put("status", 8);
            // Removing this order's payment gives the newest row no cost to show.
            order(data, "20250125100000022").remove("payment");
        });
        HistoryListActivity history = openHistory(openMain("13800000002"));
        waitFor("page", () -> orders(history) == 10);
        RecyclerView.ViewHolder paid = list(history).findViewHolderForAdapterPosition(1);
        TextView cost = paid.itemView.findViewById(R.id.tv_rescue_cost);
        assertEquals("335.0", cost.getText().toString());
        // Binding the newest order into row 1's holder checks that a missing payment clears the
        // old 335.0, not leaves it.
        list(history).getAdapter().onBindViewHolder(paid, 0); // the row recycled for the newest, with no payment
        assertEquals("", cost.getText().toString());
        assertNull(footer(history));
        // Scrolling to the end asks for no further page once the loaded rows already hold the
        // total.
        list(history).scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no more is asked for", footer(history));
        assertNull(tip(history, "暂无数据"));

        HistoryListActivity empty = openHistory(openMain("13800000003"));
        // A user with no orders gets the empty tip and no loading tip.
        waitFor("empty tip", () -> tip(empty, "暂无数据") != null);
        assertNull(tip(empty, "加载中…"));
    }

    @Test
    public void failedPagesShowErrorTipsThatRetry() {
        loadData(folder, data -> { // a reply the app cannot read: lisi's second page, wangwu's first
            // A number where the app expects the driver list makes this order unreadable, and it
            // falls on the second page.
            order(data, OLDEST).put("assignDriverses", 5);
            // A copy under user 3 with a new number makes that user's first page fail as well.
            JSONObject bad = (JSONObject) order(data, OLDEST).clone();
            bad.put("orderNo", "20250101100000099");
            bad.put("createUserId", 3);
            data.getJSONArray("orders").add(bad);
        });
        HistoryListActivity history = openHistory(openMain("13800000002"));
        waitFor("page", () -> orders(history) == 10);
        list(history).scrollBy(0, 100000);
        // The failed later page keeps the 10 shown rows and puts the retry text in the footer.
        waitFor("load-more error", () -> FAILED.equals(footerText(history)));
        assertEquals(10, orders(history));
        TextView retry = footer(history);
        retry.performClick(); // read at once: footerText idles the looper, where the next failure may already wait
        assertEquals("加载中…", retry.getText().toString());
        waitFor("load-more error again", () -> FAILED.equals(footerText(history)));

        HistoryListActivity failed = openHistory(openMain("13800000003"));
        waitFor("error tip", () -> tip(failed, FAILED) != null);
        assertNull(tip(failed, "暂无数据"));
        // Tapping the error tip shows the loading tip at once, then the same failure comes back.
        tip(failed, FAILED).performClick();
        assertNotNull(tip(failed, "加载中…"));
        waitFor("error tip again", () -> tip(failed, FAILED) != null);
    }
}
