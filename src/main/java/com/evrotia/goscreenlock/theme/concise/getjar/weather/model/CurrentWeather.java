/*
 * Holds current conditions for one place, filled only through setters; no getters are declared.
 * Text fields start as "--", iconCode and windLevel start at 1, and the numeric readings start at
 * -10000, which marks a value that was never set. sunrise, sunset and moonPhase have no
 * initializer, so they stay null until set.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.model;

/**
 * 当前天气信息模型类
 *
 */
public final class CurrentWeather {
	private String condition = "--"; // 天气描述
	private String humidity = "--"; // 湿度
	private String wind = "--"; // 风速
	private int iconCode = 1; // 当前天气类型
	/**
	 * -10000 lies far outside any real temperature, so code that reads this field can compare
	 * against that exact value to tell that it was never set.
	 */
	private float temperature = -10000; // 当前温度
	private float feelsLike = -10000; // 体感温度
	private String windDir = "--"; // 风向
	private int windLevel = 1; // 风级
	private String visibility = "--"; // 可视距离
	private float pressure = -10000; // 气压
	private int uvIndex = -10000; // 紫外线指数
	private String sunrise; // 日出时间
	private String sunset; // 日落时间
	private String moonPhase;

	public void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public void setWindLevel(int windLevel) {
		this.windLevel = windLevel;
	}

	public void setWindDir(String windDir) {
		this.windDir = windDir;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public void setIconCode(int iconCode) {
		this.iconCode = iconCode;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	public void setFeelsLike(float feelsLike) {
		this.feelsLike = feelsLike;
	}

	public void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public void setMoonPhase(String moonPhase) {
		this.moonPhase = moonPhase;
	}

}
