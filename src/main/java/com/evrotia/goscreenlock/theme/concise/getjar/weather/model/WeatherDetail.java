/*
 * Holds eight descriptive string fields for one weather entry. Each has its own setter, stays null
 * until that setter runs, and has no getter in this class.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.model;

/**
 * 天气信息模型类
 *
 */
public final class WeatherDetail {
	private String title;
	private String subtitle;
	private String description;
	private String source;
	private String link;
	private String note;
	private String icon;
	private String tag;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
