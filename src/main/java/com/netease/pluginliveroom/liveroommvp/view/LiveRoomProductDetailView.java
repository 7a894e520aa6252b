/*
 * Shows the latest price and change of one live-room product and lets the user switch between
 * partner goods in a spinner. initPage fills the spinner from the goods' descriptions and shows
 * placeholders, and init, startPolling and endPolling pass control to the presenter. updatePage
 * draws market data, but only for the position currently selected. A spinner selection stores that
 * position in mPosition and reports it to the presenter. A tap on the detail area sends the
 * presenter's info for that position to the ProductDetailCallback.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.view.NtespmMvpLayout;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomProductDetailPresenter;
import com.netease.pluginliveroom.model.LiveRoomNPMFullMarketInfo;
import com.netease.pluginliveroom.model.PartnerGood;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间商品详情
 */
@RequiresPresenter(LiveRoomProductDetailPresenter.class)
public class LiveRoomProductDetailView extends NtespmMvpLayout<LiveRoomProductDetailPresenter>
        implements View.OnClickListener, CustomSpinnerButton.OnSpinnerSelectListener {

    private TextView mTvPrice;
    private TextView mTvDelta;

    private Context mContext;
    private CustomSpinnerButton csBtnProductChoose;
    private RelativeLayout rlProductDetail;

    private ProductDetailCallback productDetailCallback;

    /**
     * Selected spinner index, starting at 0 like setCurrentItem(0) in initPage. updatePage uses it
     * to drop data for other goods, and onClick uses it to pick the product to open.
     */
    private int mPosition;

    //交割商品
    private static final Map<String, String> DELIVERY_PRODUCT = new HashMap<String, String>() {
        {
            // Keys have the form partnerId + "_" + goodsId, built the same way in
            // isDeliveryProduct. Only the key lookup matters there: a product counts as delivery
            // when the value found is non-empty.
            put("hht_LSAG100g", "LSAG100g");
            put("hht_LSC1t", "LSC1t");
            put("hht_LSSM1t", "LSSM1t");
            put("hht_SP100g", "SP100g");
            put("hht_SP20kg", "SP20kg");
        }
    };

    /**
     * At least one integer digit and exactly two decimals, e.g. 3.5f becomes "3.50".
     */
    private DecimalFormat format = new DecimalFormat("#0.00");

    public LiveRoomProductDetailView(Context context) {
        this(context, null);
    }

    public LiveRoomProductDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomProductDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView(){
        inflate(mContext, R.layout.layout_live_room_product_detail_item, this);
        csBtnProductChoose = findViewById(R.id.product_change);
        rlProductDetail = findViewById(R.id.rl_product_detail);
        mTvPrice = findViewById(R.id.product_price);
        mTvDelta = findViewById(R.id.product_delta);

        csBtnProductChoose.setSelectListener(this);
        rlProductDetail.setOnClickListener(this);
    }

    /**
     * 是否是交割商品
     */
    private boolean isDeliveryProduct(String partnerId, String goodsId) {
        // With a null id no key is built and the product is treated as ordinary.
        if (partnerId != null && goodsId != null) {
            // E.g. partnerId "hht" and goodsId "SP100g" give "hht_SP100g", which is in the map, so
            // the result is true.
            String key = partnerId + "_" + goodsId;
            return Tools.isNotEmpty(DELIVERY_PRODUCT.get(key));
        }
        return false;
    }

    /**
     * 开始请求npm接口
     */
    public void startPolling() {
        getPresenter().startPolling();
    }

    /**
     * 结束请求npm接口
     */
    public void endPolling() {
        getPresenter().endPolling();
    }

    /**
     * 初始化Presenter数据
     */
    public void init(List<PartnerGood> partnerGoods) {
        getPresenter().init(partnerGoods);
    }

    /**
     * 初始化页面
     */
    public void initPage(List<PartnerGood> partnerGoods) {
        //只有有数据时才会更新
        if(partnerGoods == null || partnerGoods.size() == 0) return;

        // Labels keep list order, so spinner index i stands for partnerGoods.get(i).
        List<String> goodsName = new ArrayList<>();
        for (PartnerGood partnerGood : partnerGoods) {
            goodsName.add(partnerGood.getWareDesc());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_display_style, R.id.txtvwSpinner, goodsName);
        csBtnProductChoose.setArrayAdapter(spinnerArrayAdapter);

        // Placeholders stay until the first updatePage call for the selected product.
        mTvPrice.setText("-");
        mTvDelta.setText("--.--  --.--");

        // With one product the spinner cannot open and shows no dropdown indicator.
        if (partnerGoods.size() <= 1) {
            csBtnProductChoose.setClickable(false);
            csBtnProductChoose.setHasIndicator(false);
        } else {
            csBtnProductChoose.setClickable(true);
            csBtnProductChoose.setHasIndicator(true);
        }
        csBtnProductChoose.updateIndicator();
        csBtnProductChoose.setCurrentItem(0);

        invalidate();
    }

    public void updatePage(int position, LiveRoomNPMFullMarketInfo productInfo) {
       // Data polled for a product that is not selected is ignored.
       if (position != mPosition) {
            return;
        }
       // Skips the redraw when the info is null or the price text already equals the new price.
       if(productInfo == null || mTvPrice.getText().equals(productInfo.getNewPrice())) return;
        String delta = productInfo.getRaiseLoss();//涨跌额
        String rate = productInfo.getUpRate();//涨跌幅
        // A delta that cannot be parsed counts as 0, so it takes the rising branch below.
        float floatDelta = LiveRoomUtils.parseFloatOrDefault(delta, 0.00f);
        String price;
        String deltaText;

        //页面刷新
        if (floatDelta < 0) {
            //涨跌幅绿
            mTvPrice.setTextColor(mContext.getResources().getColor(R.color.text_color_green2));
            mTvDelta.setTextColor(mContext.getResources().getColor(R.color.white));
            // Forces the rate's sign to minus: a plus is replaced here, and a minus is prefixed
            // below if none is present.
            rate = rate.replace("+", "-");
            if (isDeliveryProduct(productInfo.getPartnerId(), productInfo.getGoodsId())) {
                // Delivery products show whole numbers truncated toward zero, e.g. newPrice
                // "3456.78" gives "3456" and a delta of -12.7 gives "-12".
                price = String.valueOf((int) Float.parseFloat(productInfo.getNewPrice()));
                deltaText = "-" + String.valueOf((int) -floatDelta);
            } else {
                price = productInfo.getNewPrice();
                // The format writes its own minus sign, e.g. -1.5 gives "-1.50".
                deltaText = format.format(floatDelta);
            }
            rate = rate.contains("-") ? rate : "-" + rate;
        } else {//涨
            mTvPrice.setTextColor(mContext.getResources().getColor(R.color.color_std_red2));
            mTvDelta.setTextColor(mContext.getResources().getColor(R.color.white));
            rate = rate.replace("-", "+");
            if (isDeliveryProduct(productInfo.getPartnerId(), productInfo.getGoodsId())) {
                price = String.valueOf((int) Float.parseFloat(productInfo.getNewPrice()));
                // E.g. 12.7 gives "+12". A zero delta on an ordinary product shows as "+0.00".
                deltaText = "+" + String.valueOf((int) floatDelta);
            } else {
                price = productInfo.getNewPrice();
                deltaText = "+" + format.format(floatDelta);
            }
            rate = rate.contains("+") ? rate : "+" + rate;
        }
        mTvPrice.setText(price);
        // Delta and rate share one view, e.g. "+1.50   +0.35%".
        mTvDelta.setText(deltaText + "   " + rate);
    }

    /**
     * 点击跳转商品详情
     */
    @Override
    public void onClick(android.view.View v){
        if(productDetailCallback != null) {
            // Sends the presenter's info for the spinner's current position, not the last value
            // drawn.
            productDetailCallback.onProductDetail(getPresenter().getCurrentProductInfo(mPosition));
        }
    }

    public ProductDetailCallback getProductDetailCallback() {
        return productDetailCallback;
    }

    public void setProductDetailCallback(ProductDetailCallback productDetailCallback) {
        this.productDetailCallback = productDetailCallback;
    }

    /**
     * 切换商品
     */
    @Override
    public void onSpinnerSelected(int position, boolean fromGesture) {
        this.mPosition = position;
        // Tells the presenter which product is now selected, so later updates target this index.
        getPresenter().getCurrentPosition(mPosition);
    }

    interface ProductDetailCallback {
        void onProductDetail(LiveRoomNPMFullMarketInfo productInfo);
    }
}
