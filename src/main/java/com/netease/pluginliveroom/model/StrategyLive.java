/*
 * Carries one strategy record for a stock as a mutable bean whose getters and setters move values
 * in and out with no checks. Prices are kept as strings, so any comparison or arithmetic needs
 * parsing by the caller, and a null string means that price was never set. The int fields
 * positionRatio, opType and status default to 0.
 */
package com.netease.pluginliveroom.model;

public class StrategyLive {

	/**
	 * 股票id
	 */
	private String wareId;
	/**
	 * 库存价格
	 */
	private String price;
	
	/**
	 * 涨停板
	 */
	private String upPrice;
	/**
	 * 跌停板
	 */
	private String downPrice;
	
	/**
	 * 股票名称
	 */
	private String wareDesc;
	/**
	 * 普通文字描述
	 */
	private String desc;
	/**
	 * 合作人标识 & 数据来源标识
	 */
	private String partnerId;
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 仓位比例
	 */
	private int positionRatio;
	
	/**
	 * 涨停板修正
	 */
	private String amendUpPrice;
	
	/**
	 * 跌停板修正
	 */
	private String amendDownPrice;
	
	/**
	 * 操作类型
	 */
	private int opType;
	
	/**
	 * Integer status with no range enforced here; it stays 0 until setStatus is called.
	 */
	private int status;

	public String getAmendDownPrice() {
		return amendDownPrice;
	}

	public String getAmendUpPrice() {
		return amendUpPrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return desc;
	}

	public String getDownPrice() {
		return downPrice;
	}

	public int getOpType() {
		return opType;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public int getPositionRatio() {
		return positionRatio;
	}

	public String getPrice() {
		return price;
	}
	public int getStatus() {
		return status;
	}

	public String getUpPrice() {
		return upPrice;
	}

	public String getWareDesc() {
		return wareDesc;
	}

	public String getWareId() {
		return wareId;
	}

	/**
	 * The amended limit prices are stored apart from upPrice and downPrice; setting one pair never
	 * changes the other, so readers must choose which pair to use.
	 */
	public void setAmendDownPrice(final String amendDownPrice) {
		this.amendDownPrice = amendDownPrice;
	}

	public void setAmendUpPrice(final String amendUpPrice) {
		this.amendUpPrice = amendUpPrice;
	}

	public void setCreateTime(final String createTime) {
		this.createTime = createTime;
	}

	public void setDesc(final String desc) {
		this.desc = desc;
	}

	public void setDownPrice(final String downPrice) {
		this.downPrice = downPrice;
	}

	public void setOpType(final int opType) {
		this.opType = opType;
	}

	public void setPartnerId(final String partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * Stored as given with no range check; any int, negative included, is accepted.
	 */
	public void setPositionRatio(final int positionRatio) {
		this.positionRatio = positionRatio;
	}

	public void setPrice(final String price) {
		this.price = price;
	}
	public void setStatus(final int status) {
		this.status = status;
	}

	public void setUpPrice(final String upPrice) {
		this.upPrice = upPrice;
	}

	public void setWareDesc(final String wareDesc) {
		this.wareDesc = wareDesc;
	}

	public void setWareId(final String wareId) {
		this.wareId = wareId;
	}

}
