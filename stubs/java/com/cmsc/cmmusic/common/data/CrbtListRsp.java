/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): the tones of
 * the user's ring box.
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

public class CrbtListRsp extends Result {
	private List<ToneInfo> toneInfos;

	public List<ToneInfo> getToneInfos() {
		return toneInfos;
	}

	public void setToneInfos(List<ToneInfo> toneInfos) {
		this.toneInfos = toneInfos;
	}
}
