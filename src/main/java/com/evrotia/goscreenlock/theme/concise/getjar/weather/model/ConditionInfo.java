/*
 * Holds one life-index entry in six string fields, all null until their setters run. Only name and
 * value can be read back through getters.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.model;

/**
 * 生活指数模型类
 *
 */
public final class ConditionInfo {
	private String date;
	private String name;
	private String value;
	private String unit;
	private String icon;
	private String extra;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
