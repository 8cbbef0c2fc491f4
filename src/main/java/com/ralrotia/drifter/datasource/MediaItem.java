/*
 * Holds one picked media entry: its file path, whether it is a video or the grid's add cell, and
 * the cover, size and duration that PublisherPostData.addItem supplies.
 */
package com.ralrotia.drifter.datasource;

public class MediaItem
{
	private String path;
	private boolean isVideo;
	private boolean isAddButton;
	private String cover;
	private int width;
	private int height;

	/**
	 * Set for videos, and shown as the cell's video time.
	 */
	public long duration;

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public boolean isVideo()
	{
		return isVideo;
	}

	public void setVideo(boolean video)
	{
		isVideo = video;
	}

	/**
	 * True marks the add cell, which MediaGridAdapter draws with the add drawable and without a
	 * cancel button.
	 */
	public boolean isAddButton()
	{
		return isAddButton;
	}

	public void setAddButton(boolean addButton)
	{
		isAddButton = addButton;
	}

	public void setCover(String cover)
	{
		this.cover = cover;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public long getDuration()
	{
		return duration;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}
}
