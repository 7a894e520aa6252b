/*
 * Holds the data for one picture of a live entry: a thumbnail link with its width and height, and
 * the link to the full-size picture. Each field has a plain getter and setter with no checks, and
 * the sizes stay 0 until set.
 */
package com.netease.pluginliveroom.model;

/**
 * 
* 类说明：直播图片信息类
 */
public class ImageList
{
	/**
	 * 缩略图地址
	 */
	private String thumbnailUrl;
	/**
	 * 缩略图宽度
	 */
	private int thumbnailWidth;
	/**
	 * 缩略图高度
	 */
	private int thumbnailHeight;
	/**
	 * 原图地址
	 */
	private String originalUrl;

	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getThumbnailWidth()
	{
		return thumbnailWidth;
	}

	public void setThumbnailWidth(int thumbnailWidth)
	{
		this.thumbnailWidth = thumbnailWidth;
	}

	public int getThumbnailHeight()
	{
		return thumbnailHeight;
	}

	public void setThumbnailHeight(int thumbnailHeight)
	{
		this.thumbnailHeight = thumbnailHeight;
	}

	public String getOriginalUrl()
	{
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl)
	{
		this.originalUrl = originalUrl;
	}
}
