/*
 * Robolectric tests drive the coin ledger, mission centre, exchange centre and system message list
 * against the app's own API, and assert on on-screen text, toasts and values stored in
 * AppInfoSPManager. Each test logs in (or not), starts an activity with the shared AccountTest
 * helpers, polls with waitFor until the network answer is shown, then taps rows. The list, item,
 * row and button helpers dig a row's views out of a RecyclerView. apiDown makes API requests fail
 * for a while by swapping the HTTP provider's cached service through reflection.
 */
package com.quavoto.tv;

import static com.quavoto.tv.AccountTest.count;
import static com.quavoto.tv.AccountTest.login;
import static com.quavoto.tv.AccountTest.next;
import static com.quavoto.tv.AccountTest.settle;
import static com.quavoto.tv.AccountTest.start;
import static com.quavoto.tv.AccountTest.text;
import static com.quavoto.tv.AccountTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.activity.ExchangeCenterActivity;
import com.quavoto.tv.activity.MissionCenterActivity;
import com.quavoto.tv.activity.SystemMessageListActivity;
import com.quavoto.tv.activity.WolongCoinActivity;
import com.quavoto.tv.bean.VipBean;
import com.quavoto.tv.http.ApiResult;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.http.ResponseConverterFactory;
import com.quavoto.tv.httprequest.HttpApiService;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.ImageUtil;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

/** 番茄币: the ledger, the mission centre, the exchange centre; and the paged system messages. */
public class CoinsTest extends TvTestBase {

    /** The list inside a RefreshRecyclerView. */
    static RecyclerView list(View refreshRecyclerView) {
        // Takes the second child as the list, so the cast fails if the refresh view orders its
        // children differently.
        return (RecyclerView) ((ViewGroup) refreshRecyclerView).getChildAt(1);
    }

    /** The row at that position, scrolled into view and laid out. */
    static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling the main looper lets the RecyclerView lay out the scrolled-to row. Without it,
        // findViewHolderForAdapterPosition can return null for an off-screen row and the next call
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView row(RecyclerView rv, int position, int id) {
        return item(rv, position).findViewById(id);
    }

    static TextView button(RecyclerView rv, int position) {
        // tv_right is the action button in a mission row and the amount in a ledger row, such as
        // "+20".
        return row(rv, position, R.id.tv_right);
    }

    /** While down, the app's API requests go to a closed port and fail. */
    static void apiDown(boolean down) throws Exception {
        // The reflection targets the httprequest provider, not the http one imported above.
        Field f = com.quavoto.tv.httprequest.HttpApiServiceProvider.class.getDeclaredField("service");
        f.setAccessible(true);
        // When down, the field holds a Retrofit service aimed at port 1 on loopback, built with
        // the app's converter and the RxJava adapter so call types still match. When up, the field
        // is set to null.
        f.set(com.quavoto.tv.httprequest.HttpApiServiceProvider.getInstance(), !down ? null : new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(new ResponseConverterFactory()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(HttpApiService.class));
    }

    @Test
    public void missionsEarnCoinsThatTheLedgerShows() throws Exception {
        login("13800000053");
        WolongCoinActivity coins = start(WolongCoinActivity.class);
        waitFor("balance", () -> "0".equals(text(coins, R.id.tv_count)));
        assertEquals(0, count(list(coins.findViewById(R.id.view_coin_list))));
        // btn_go on an empty ledger closes it and opens the mission centre.
        click(coins.findViewById(R.id.btn_go));
        assertTrue(coins.isFinishing());
        MissionCenterActivity m = next(MissionCenterActivity.class);
        RecyclerView rv = m.findViewById(R.id.recycleView);
        waitFor("missions", () -> count(rv) == 4);
        waitFor("balance", () -> "番茄币余额：0".equals(text(m, R.id.tv_coin)));
        // Row 0 is the daily sign-in, worth 10 coins.
        click(button(rv, 0));   // 每日签到
        waitFor("signed in", () -> "番茄币余额：10".equals(text(m, R.id.tv_coin)));
        assertEquals("领取成功，+10 番茄币", toast());
        assertEquals("已完成", button(rv, 0).getText().toString());
        assertEquals("分享好友", row(rv, 3, R.id.tv_title).getText().toString());
        click(button(rv, 3));
        waitFor("refused", () -> "今天还没有分享过".equals(toast()));
        ImageUtil.shareCallback(3);   // what a share reports once it is handed over
        // On every poll that does not yet show 已完成, the button is tapped again. performClick
        // returns true when a listener ran, so the negation keeps the wait going.
        waitFor("share mission", () -> "已完成".contentEquals(button(rv, 3).getText()) || !button(rv, 3).performClick());
        // 10 for the sign-in plus 20 for the share gives 30.
        waitFor("rewarded", () -> "番茄币余额：30".equals(text(m, R.id.tv_coin)));
        assertEquals(30, AppInfoSPManager.getInstance().getCoin());
        WolongCoinActivity again = start(WolongCoinActivity.class);
        RecyclerView ledger = list(again.findViewById(R.id.view_coin_list));
        // The ledger lists newest first: the share (+20), then the sign-in (+10).
        waitFor("ledger", () -> count(ledger) == 2 && "30".equals(text(again, R.id.tv_count)));
        assertEquals("分享好友", row(ledger, 0, R.id.tv_title).getText().toString());
        assertEquals("+20", button(ledger, 0).getText().toString());
        assertEquals("+10", button(ledger, 1).getText().toString());
        RecyclerView done = start(MissionCenterActivity.class).findViewById(R.id.recycleView);
        waitFor("done today", () -> count(done) == 4 && "已完成".contentEquals(button(done, 0).getText()));
        assertEquals("领取", button(done, 1).getText().toString());   // not watched today
    }

    @Test
    public void exchangeBuysVipAndRefusesWithoutEnoughCoins() throws Exception {
        // This account starts with 150 coins, as the assertion on tv_coincount shows.
        login("13800000052");
        ExchangeCenterActivity a = start(ExchangeCenterActivity.class);
        RecyclerView rv = a.findViewById(R.id.view_exchange_list);
        waitFor("list", () -> count(rv) == 3);
        assertEquals("150", text(a, R.id.tv_coincount));
        // 350 is more than 150, so the toast comes at once with no waitFor, meaning no request is
        // awaited.
        click(button(rv, 1));   // VIP 30天 costs 350: refused on the spot
        assertEquals("番茄币不足", toast());
        RecyclerView.Adapter<?> before = rv.getAdapter();
        // 150 − 100 leaves 50.
        click(button(rv, 0));   // VIP 7天 costs 100
        waitFor("bought", () -> "兑换成功".equals(toast()));
        assertEquals("50", text(a, R.id.tv_coincount));
        AppInfoSPManager sp = AppInfoSPManager.getInstance();
        assertEquals(50, sp.getCoin());
        assertEquals(1, sp.getUserVip());
        // The VIP end date is stored as today plus 7 days in ISO form, for example 2000-01-01
        // becomes 2000-01-08.
        assertEquals(LocalDate.now().plusDays(7).toString(), sp.getUserVipEnd());
        // the list is rebuilt with the new balance, so the same item is now refused
        waitFor("rebuilt", () -> rv.getAdapter() != before && count(rv) == 3);
        // The 100-coin item now costs more than the 50 left.
        click(button(rv, 0));
        assertEquals("番茄币不足", toast());
        // and the server refuses it as well
        ApiResult<VipBean> r = HttpApiServiceProvider.getInstance().provideApiService().buyVip(1).toBlocking().first();
        assertEquals(1003, r.code);
        assertEquals("番茄币不足，还差50个", r.msg);
    }

    @Test
    public void messagesPageUntilTheLast() throws Exception {
        SystemMessageListActivity a = start(SystemMessageListActivity.class);
        RecyclerView rv = list(a.findViewById(R.id.view_message_list));
        // The first page holds 20 of the 23 messages.
        waitFor("first page", () -> count(rv) == 20);
        assertEquals("系统通知 23", row(rv, 0, R.id.tv_title).getText().toString());   // newest first
        // While the API is down, scrolling to the end asks for page 2 and that request fails.
        apiDown(true);
        rv.scrollBy(0, 100000);
        settle();
        apiDown(false);   // the failed page is asked for again
        // Scrolling up a little and back to the end asks again for the page that failed.
        rv.scrollBy(0, -50);
        rv.scrollBy(0, 100000);
        waitFor("second page", () -> count(rv) == 23);
        rv.scrollBy(0, 100000);
        assertEquals("系统通知 1", row(rv, 22, R.id.tv_title).getText().toString());
        // Scrolling past the last page three more times adds no rows, so paging stops at 23.
        for (int i = 0; i < 3; i++) {
            rv.scrollBy(0, -50);
            rv.scrollBy(0, 100000);
            settle();
        }
        assertEquals(23, count(rv));
    }
}
