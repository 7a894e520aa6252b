// Stands in for the host's charts plug-in (ChartsService): its product detail view shows the product's
// name and latest price from the quote endpoint, fetched when shown and every 5 s between startRefresh
// and stopRefresh.
package com.netease.pluginliveroom.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.plugin.charts.interfaces.IProductDetail;
import com.netease.plugin.charts.service.ChartsService;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.RequestBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class HostChartsService implements ChartsService {
    @Override
    public IProductDetail getLiveProductDetailView(Context context, String partnerId, String goodsId, String wareName) {
        return new ProductDetail(context, partnerId, goodsId, wareName);
    }

    static class ProductDetail extends IProductDetail {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TextView text;
        private final String partnerId;
        private final String goodsId;
        private final String wareName;
        private View anchor;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 5000);
                fetch();
            }
        };

        ProductDetail(Context context, String partnerId, String goodsId, String wareName) {
            super(context);
            this.partnerId = partnerId;
            this.goodsId = goodsId;
            this.wareName = wareName;
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 48, 0, 48);
            text.setText(wareName + "  -");
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setAnchorView(View anchor) {
            this.anchor = anchor;
        }

        @Override
        public void startRefresh() {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }

        @Override
        public void stopRefresh() {
            handler.removeCallbacks(tick);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            fetch();
        }

        private void fetch() {
            HttpHelper.getInstance().newCall(new RequestBuilder() {
                @Override
                public String getPath() {
                    return "http://quotes.example/interfaces/ngxcache/priceinfo/getRealTimePrice.do";
                }

                @Override
                public void get(HttpUrl.Builder url) {
                    url.addQueryParameter("partnerId", partnerId).addQueryParameter("goodsId", goodsId);
                }
            }).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject ret = JSON.parseObject(response.body().string()).getJSONObject("ret");
                    if (ret != null) {
                        final String price = ret.getString("newPrice");
                        handler.post(() -> text.setText(wareName + "  " + price));
                    }
                }
            });
        }
    }
}
