/*
 * Holds one text live entry's content, redirect URL, integer content type and ImageList items
 * behind plain unchecked accessors.
 */
package com.netease.pluginliveroom.model;

import java.util.List;

/**
 * 
* 类说明：文字直播信息类
 */
public class TextLive
{
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 重定向地址
	 */
	private String redirectUrl;
	/**
	 * 内容类型
	 */
	private int contentType;
	
	/**
	 * 图片列表
	 */
	private List<ImageList> imageList;
	
	public String getContent()
	{
		return content;
	}

	public int getContentType()
	{
		return contentType;
	}

	public List<ImageList> getImageList() {
		return imageList;
	}

	public String getRedirectUrl()
	{
		return redirectUrl;
	}

	public void setContent(final String content)
	{
		this.content = content;
	}

	public void setContentType(final int contentType)
	{
		this.contentType = contentType;
	}

	/**
	 * Stores the list reference itself, so later changes to the caller's list show through
	 * getImageList; null is kept as is.
	 */
	public void setImageList(List<ImageList> imageList) {
		this.imageList = imageList;
	}

	public void setRedirectUrl(final String redirectUrl)
	{
		this.redirectUrl = redirectUrl;
	}

}
