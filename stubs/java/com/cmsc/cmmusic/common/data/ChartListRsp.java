/*
 * Stand-in for the CMMusic SDK (China Mobile's music SDK, which no registry serves): one page of
 * charts, with resCounter the number of all charts.
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

public class ChartListRsp extends Result {
	private String resCounter;
	private List<ChartInfo> chartInfos;

	public String getResCounter() {
		return resCounter;
	}

	public void setResCounter(String resCounter) {
		this.resCounter = resCounter;
	}

	public List<ChartInfo> getChartInfos() {
		return chartInfos;
	}

	public void setChartInfos(List<ChartInfo> chartInfos) {
		this.chartInfos = chartInfos;
	}
}
