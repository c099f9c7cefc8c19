/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): the prelisten
 * of a ring-back tone, its stream, price and validity.
 */
package com.cmsc.cmmusic.common.data;

public class CrbtPrelistenRsp extends Result {
	private String streamUrl;
	private String price;
	private String invalidDate;

	public String getStreamUrl() {
		return streamUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInvalidDate() {
		return invalidDate;
	}

	public void setInvalidDate(String invalidDate) {
		this.invalidDate = invalidDate;
	}
}
