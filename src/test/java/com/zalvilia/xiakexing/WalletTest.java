/*
 * Tests the wallet, history and shop screens against the test server's store after logging in one
 * user. List paging is driven by stopAtBottom, which calls the list's own scroll listener as a
 * fling's end would. The tests check rows, counts and balance texts while the store is changed
 * between steps: records are added, the user's token is swapped out, or the base URL points
 * nowhere. Withdrawal is checked on the form and again in the store's balance and wallet records.
 */
package com.zalvilia.xiakexing;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvilia.xiakexing.dilaog.PromptDialog;
import com.zalvilia.xiakexing.entity.XiaKeLingBean;
import com.zalvilia.xiakexing.main.MallActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.me.GetXiaKeLingActivity;
import com.zalvilia.xiakexing.me.MoneyActivity;
import com.zalvilia.xiakexing.me.XiaKeLingDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import xkxserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTestBase {

    /** Scrolls the list to its last row and stops there, as a user's fling does. */
    private static void stopAtBottom(ListView list) {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // The private mOnScrollListener is the listener the screen installed. If none is set, this
        // field is null and the next call throws.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String row(ListView list, int i) {
        // Rows are formatted as "type amount", so a red-packet record of 3 reads "红包 3".
        XiaKeLingBean b = (XiaKeLingBean) list.getAdapter().getItem(i);
        return b.getType() + " " + b.getJine();
    }

    private static MoneyActivity openWallet() {
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.ll_money);
        return next(me, MoneyActivity.class);
    }

    @Test
    public void walletShowsBalanceHistoryRefreshAndPaging() {
        MoneyActivity money = openWallet();
        ListView list = money.findViewById(R.id.list_item);
        // 20枚 is the starting balance, and 10 rows make one full page. The second page adds 2
        // rows, which gives the 12 checked below.
        idleUntil(() -> "20枚".equals(text(money, R.id.tv_money)) && list.getCount() == 10);
        assertEquals("红包 3", row(list, 0));
        stopAtBottom(list);
        idleUntil(() -> list.getCount() == 12);
        assertEquals("签到 1", row(list, 11));

        Store st = server.store();
        st.balanceAdd(st.user("13800000001"), 7, "红包");
        // Calling the private mListener runs the refresh without a gesture. The 7 added above must
        // appear first, the list must drop back to one page of 10, and the balance goes from 20 to
        // 27.
        SwipeRefreshLayout swipe = money.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        idleUntil(() -> list.getCount() == 10 && "红包 7".equals(row(list, 0)));
        idleUntil(() -> "27枚".equals(text(money, R.id.tv_money)));
    }

    @Test
    public void walletAsksForAFailedPageAgain() {
        MoneyActivity money = openWallet();
        ListView list = money.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 10);
        nextPageRefusedThenAskedAgain(list);
    }

    /** The session ends on the server, so the next page is refused; with it back, the same page comes. */
    private static void nextPageRefusedThenAskedAgain(ListView list) {
        Store.User u = server.store().user("13800000001");
        String token = u.token;
        // With the token changed, the server refuses the page. The second stopAtBottom must still
        // reach 12 rows, so a refused page must not count as loaded.
        u.token = "expired";
        stopAtBottom(list);
        idleFor(500);
        u.token = token;
        stopAtBottom(list);
        idleUntil(() -> list.getCount() == 12);
        assertEquals("签到 1", row(list, 11));
    }

    @Test
    public void walletListShowsEveryPageBeyondTheTenth() {
        Store st = server.store();
        // 12 rows plus 92 gives 104. The loop expects 20, 30 and so on up to 100. On its last pass
        // n is 110 and Math.min caps rows at 104. One more scroll must then leave the list at 104.
        for (int i = 0; i < 92; i++) st.balanceAdd(st.user("13800000001"), 1, "签到");
        MoneyActivity money = openWallet();
        ListView list = money.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 10);
        for (int n = 20; n <= 110; n += 10) {
            final int rows = Math.min(n, 104);
            stopAtBottom(list);
            idleUntil(() -> list.getCount() == rows);
        }
        stopAtBottom(list);
        idleFor(300);
        assertEquals(104, list.getCount());
    }

    @Test
    public void historyPagesAndStopsAtTheLastPage() {
        MoneyActivity money = openWallet();
        click(money, R.id.tv_details);
        XiaKeLingDetailsActivity details = next(money, XiaKeLingDetailsActivity.class);
        ListView list = details.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 10);
        stopAtBottom(list);
        idleUntil(() -> list.getCount() == 12);
        // Shown dialogs stand in for requests, as the assertion message below says. A scroll past
        // the last page must show none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        stopAtBottom(list);
        idleFor(300);
        assertEquals("no request past the last page", dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(12, list.getCount());
    }

    @Test
    public void historyRefreshStopsItsSpinnerWhenTheServerIsUnreachable() {
        MoneyActivity money = openWallet();
        click(money, R.id.tv_details);
        XiaKeLingDetailsActivity details = next(money, XiaKeLingDetailsActivity.class);
        ListView list = details.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 10);
        // Nothing listens on port 1 of the loopback address, so every request fails to connect.
        System.setProperty("xiakexing.base.url", "http://127.0.0.1:1/index.php/mobile/");
        SwipeRefreshLayout swipe = details.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true); // the pull, as the widget shows it
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // After the failure, the spinner must be off and the 10 rows already shown must stay.
        idleFor(1000);
        assertFalse(swipe.isRefreshing());
        assertEquals(10, list.getCount());
    }

    @Test
    public void historyAsksForAFailedPageAgain() {
        MoneyActivity money = openWallet();
        click(money, R.id.tv_details);
        XiaKeLingDetailsActivity details = next(money, XiaKeLingDetailsActivity.class);
        ListView list = details.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 10);
        nextPageRefusedThenAskedAgain(list);
    }

    @Test
    public void withdrawLowersTheBalanceAndRefusesMoreThanIt() {
        MoneyActivity money = openWallet();
        idleUntil(() -> "20枚".equals(text(money, R.id.tv_money)));
        click(money, R.id.bt_tixian);
        GetXiaKeLingActivity form = next(money, GetXiaKeLingActivity.class);
        EditText amount = form.findViewById(R.id.et_amount);
        amount.setText("30");
        click(form, R.id.bt_submit);
        // 30 is more than the balance of 20, so the amount is refused and the form stays open for
        // the second try.
        awaitToast("侠客令不足，最多可提现20枚");
        amount.setText("5");
        click(form, R.id.bt_submit);
        awaitToast("提现成功");
        assertTrue(form.isFinishing());
        Store.User u = server.store().user("13800000001");
        assertEquals(15, u.balance);
        // The withdrawal is stored as the newest wallet record, with a negative amount of -5.
        Store.WalletRecord last = server.store().wallet.get(server.store().wallet.size() - 1);
        assertEquals(-5, last.jine);
        assertEquals("提现", last.type);
    }

    @Test
    public void shopListsThreeItemsAndOpensTheDetail() {
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.mall_layout);
        MallActivity mall = next(me, MallActivity.class);
        ListView list = mall.findViewById(R.id.list_item);
        assertEquals(3, list.getCount());
        click(mall, R.id.value_image);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        // This prompt is dismissed first, so the PromptDialog checked at the end must be one the
        // detail screen showed.
        ShadowDialog.getLatestDialog().dismiss();
        // Position 1 and id 1 select the second of the three items.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MallDetailedActivity detail = next(mall, MallDetailedActivity.class);
        assertEquals("行车记录仪", text(detail, R.id.value_text));
        assertEquals("侠客令：1500枚", text(detail, R.id.xiakeling_text));
        assertEquals("参考价：¥ 35", text(detail, R.id.price_text));
        assertTrue(((android.widget.ImageView) detail.findViewById(R.id.imageView1)).getDrawable() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PromptDialog && prompt.isShowing());
    }
}
