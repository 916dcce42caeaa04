/*
 * Holds one hour of forecast data, filled only through setters. Text fields start as "--",
 * iconCode and windLevel start at 1, and the numeric readings start at -10000, the not-set marker.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.model;

/**
 * 逐时天气模型类
 *
 */
public final class HourlyWeather {
	private String icon = "--"; // 逐时预报图标
	private int iconCode = 1; // 逐时预报类型
	private String condition = "--"; // 逐时预报描述
	private float temperature = -10000; // 逐时预报气温
	private float pressure = -10000; // 逐时预报压强
	/**
	 * pop and visibility are ints while temperature and pressure are floats, so any fractional
	 * value must be converted before it reaches these setters.
	 */
	private int pop = -10000; // 逐时预报降水几率
	private int visibility = -10000; // 逐时预报能见度
	private String windDir = "--"; // 逐时预报风向
	private int windLevel = 1; // 逐时预报风级
	private String wind = "--"; // 逐时预报风速
	private int uvIndex = -10000; // 逐时预报紫外线指数

	public void setIconCode(int iconCode) {
		this.iconCode = iconCode;
	}

	public void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public void setPop(int pop) {
		this.pop = pop;
	}

	public void setWindDir(String windDir) {
		this.windDir = windDir;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	public void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

	public void setWindLevel(int windLevel) {
		this.windLevel = windLevel;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

}
