/*
 * Mutable holder for one list row, where several accessor pairs share one field: name serves the
 * song, chart and display names, code serves chart codes, singer also takes the artist, and path
 * is read back as the ring URL. Title, duration, id, album id, year, format, size, validity and
 * price can be written but have no getter here.
 */
package com.zentatro.music;

/**
 * One item of every list: a chart, a song of a chart or search, or a local file.
 */
public class ChartItem {
	private String name;
	private String code;
	private String singer;
	private String path;
	/**
	 * Selection flag read by getSelectState; MainActivity.selectMusic writes 0 for unselected rows
	 * and 1 for the chosen one, and it starts at 0.
	 */
	private int selected = 0;
	private String musicId;
	private String picUrl;
	private String title;
	private int duration;
	private long id;
	private long albumId;
	private String year;
	private String format;
	private String size;
	private String validity;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSongName() {
		return name;
	}

	public void setSongName(String songName) {
		this.name = songName;
	}

	/**
	 * Writes the same field as setName and setSongName, so whichever of these runs last decides
	 * what every name getter returns.
	 */
	public void setDisplayName(String displayName) {
		this.name = displayName;
	}

	public String getChartName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getChartCode() {
		return code;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setArtist(String artist) {
		this.singer = artist;
	}

	/**
	 * Returns the value given to setPath; MainActivity passes it to the player as the file to
	 * play.
	 */
	public String getRingUrl() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getSelectState() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
