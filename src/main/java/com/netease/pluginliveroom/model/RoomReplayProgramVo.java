/*
 * Holds the data for one replay program as a mutable bean. Each getter and setter stores or
 * returns its field with no checks, parsing or conversion. Fields keep their Java defaults (0 or
 * null) until set, except selected, which starts false.
 */
package com.netease.pluginliveroom.model;

/**
 * 
 * 类说明：回放房间信息
 */
public class RoomReplayProgramVo
{
	/**
	 * Integer id of the program; it stays 0 until setProgramId is called, so a real id of 0 cannot
	 * be told apart from an unset one.
	 */
	private int programId;
	/**
	 * 房间id
	 */
	private int roomId;
	
	/**
	 * 是否选中
	 */
	private boolean selected = false;
	
	/**
	 * 标题或者名称
	 */
	private String programName;
	/**
	 * 程序类型
	 */
	private int type;
	/**
	 * 封面地址
	 */
	private String picUrl;
	/**
	 * 日期
	 */
	private String programTime;
	/**
	 * 日期中的日期
	 */
	private String date;
	/**
	 * 日期中的时间
	 */
	private String time;

	/**
	 * 视频地址
	 */
	private String videoUrl;

	public String getDate()
	{
		return this.date;
	}

	public String getPicUrl()
	{
		return this.picUrl;
	}

	public int getProgramId()
	{
		return this.programId;
	}

	public String getProgramName()
	{
		return this.programName;
	}

	public String getProgramTime()
	{
		return this.programTime;
	}

	public int getRoomId()
	{
		return this.roomId;
	}

	public String getTime()
	{
		return this.time;
	}

	public int getType()
	{
		return this.type;
	}
	
	public String getVideoUrl()
	{
		return this.videoUrl;
	}

	public boolean isSelected()
	{
		return this.selected;
	}

	/**
	 * Setting date or time leaves programTime unchanged, and setProgramTime does not fill date or
	 * time, so keeping the three strings consistent is up to the caller.
	 */
	public void setDate(final String date)
	{
		this.date = date;
	}

	public void setPicUrl(final String picUrl)
	{
		this.picUrl = picUrl;
	}

	public void setProgramId(final int programId)
	{
		this.programId = programId;
	}

	public void setProgramName(final String programName)
	{
		this.programName = programName;
	}

	public void setProgramTime(final String programTime)
	{
		this.programTime = programTime;
	}

	public void setRoomId(final int roomId)
	{
		this.roomId = roomId;
	}

	public void setSelected(final boolean selected)
	{
		this.selected = selected;
	}

	public void setTime(final String time)
	{
		this.time = time;
	}

	public void setType(final int type)
	{
		this.type = type;
	}
	
	public void setVideoUrl(final String videoUrl)
	{
		this.videoUrl = videoUrl;
	}
	
}
