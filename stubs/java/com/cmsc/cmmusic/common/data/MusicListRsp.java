/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): one page of
 * songs, with resCounter the number of all songs of the list.
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

public class MusicListRsp extends Result {
	private String resCounter;
	private List<MusicInfo> musics;

	public String getResCounter() {
		return resCounter;
	}

	public void setResCounter(String resCounter) {
		this.resCounter = resCounter;
	}

	public List<MusicInfo> getMusics() {
		return musics;
	}

	public void setMusics(List<MusicInfo> musics) {
		this.musics = musics;
	}
}
