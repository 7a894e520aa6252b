// Stand-in for the host's charts service: gives the product detail (chart) view for a product.
package com.netease.plugin.charts.service;

import android.content.Context;

import com.netease.plugin.charts.interfaces.IProductDetail;

public interface ChartsService {
    IProductDetail getLiveProductDetailView(Context context, String partnerId, String goodsId, String wareName);
}
