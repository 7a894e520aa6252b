/*
 * Checks the quote bar for a room's goods against the local server. It starts on the first good
 * and shows its price and change, coloured by direction. It then follows a pushed price, reports
 * the selected good on a click, switches goods through its spinner, and stops its 5 s requests
 * once detached. The price and delta views are looked up once and read by assertShown.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginliveroom.http.request.MarketInfoRequest;
import com.netease.pluginliveroom.model.LiveRoomNPMFullMarketInfo;
import com.netease.pluginliveroom.model.PartnerGood;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomProductDetailViewTest extends TabTestSupport {
    private TextView price;
    private TextView delta;

    private static PartnerGood good(String partnerId, String wareId, String wareDesc) {
        PartnerGood good = new PartnerGood();
        good.setPartnerId(partnerId);
        good.setWareId(wareId);
        good.setWareDesc(wareDesc);
        return good;
    }

    /**
     * String.matches needs the whole text to fit the pattern, and the text itself is the failure
     * message, so a miss shows what was on screen.
     */
    private void assertShown(String priceFormat, String deltaFormat, int colour) {
        assertTrue(price.getText().toString(), price.getText().toString().matches(priceFormat));
        assertTrue(delta.getText().toString(), delta.getText().toString().matches(deltaFormat));
        assertEquals(activity.getResources().getColor(colour), price.getCurrentTextColor());
    }

    @Test
    public void showsTheSelectedGoodsQuoteFollowsItsPushAndOpensItsDetail() throws Exception {
        LiveRoomProductDetailView bar = new LiveRoomProductDetailView(activity);
        bar.init(List.of(good("sge", "Au(T+D)", "黄金T+D"), good("hht", "SP100g", "现货白银"), good("hht", "LSAG100g", "粤贵银")));
        List<LiveRoomNPMFullMarketInfo> opened = new ArrayList<>();
        // The callback only collects what the bar reports, for the check after the click.
        bar.setProductDetailCallback(opened::add);
        activity.setContentView(bar);
        price = (TextView) bar.findViewById(R.id.product_price);
        delta = (TextView) bar.findViewById(R.id.product_delta);

        // The price reads "-" until the first quote arrives.
        waitFor("黄金T+D's quote", () -> !"-".equals(price.getText().toString()));
        boolean falling = delta.getText().toString().startsWith("-"); // close to yesterday's close: either way
        // not a delivery product: two decimals; the signs of change and rate agree
        assertShown("4[67]\\d\\.\\d\\d", "([+-])\\d+\\.\\d\\d   \\1\\d+\\.\\d\\d%", falling ? R.color.text_color_green2 : R.color.color_std_red2);

        // another client's request moves the price; the move reaches the bar through the push
        boolean followed = false;
        for (int attempt = 0; attempt < 20 && !followed; attempt++) { // until the subscription has reached the server
            // A separate request moves the price on the server; its reply carries the new price in
            // ret.newPrice.
            String body = HttpHelper.getInstance().newCall(new MarketInfoRequest("sge", "Au(T+D)")).execute().body().string();
            String moved = JSON.parseObject(body).getJSONObject("ret").getString("newPrice");
            // Allows up to 500 ms for the push to show the new price. followed is assigned inside
            // the condition, so it ends true only on a match.
            for (long end = System.currentTimeMillis() + 500; !(followed = moved.equals(price.getText().toString())) && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle(); // no time passes, so the bar's own 5 s requests do not run
                Thread.sleep(10);
            }
        }
        assertTrue("the pushed price is shown", followed);
        bar.findViewById(R.id.rl_product_detail).performClick();
        // The callback gets the selected good's id and name.
        assertEquals("Au(T+D)", opened.get(0).getGoodsId());
        assertEquals("黄金T+D", opened.get(0).getWareName());

        CustomSpinnerButton spinner = (CustomSpinnerButton) bar.findViewById(R.id.product_change);
        // Indexes follow the list given to init, so 1 is 现货白银.
        spinner.selectItem(1, true);
        waitFor("现货白银's quote", () -> price.getText().toString().startsWith("43"));
        // a delivery product, above yesterday's close: whole numbers, red, signs "+"
        assertShown("43\\d\\d", "\\+\\d+   \\+\\d+\\.\\d\\d%", R.color.color_std_red2);
        spinner.selectItem(2, true);
        waitFor("粤贵银's quote", () -> price.getText().toString().startsWith("42"));
        assertShown("42\\d\\d", "-\\d+   -\\d+\\.\\d\\d%", R.color.text_color_green2); // below it: green, signs "-"

        // Replacing the content view detaches the bar; after 6 s of looper time nothing is left
        // scheduled.
        activity.setContentView(new View(activity)); // the bar goes: its 5 s requests end
        advance(6000);
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
