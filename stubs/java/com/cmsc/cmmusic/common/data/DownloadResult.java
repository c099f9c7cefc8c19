/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): the address of
 * a ring preview or of a ring download.
 */
package com.cmsc.cmmusic.common.data;

public class DownloadResult extends Result {
	private String downUrl;

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
