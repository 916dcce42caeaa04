/*
 * Holds one day's forecast. Numeric fields start at -10000 as a not-set marker, text fields start
 * as "--", and type and weekIndex start at 1. Most fields are write-only through setters; only
 * low, uv, type and high have getters.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.model;

/**
 * 多日天气模型类
 *
 */
public final class DailyWeather {
	/**
	 * The field is public and has no initializer, so it is null until some caller assigns it
	 * directly; nothing in this class sets it.
	 */
	public WeatherDetail detail; // 详细信息
	private String date = "--"; // 天气日期

	// 天气类型
	private int type = 1;
	/**
	 * high and low share the -10000 not-set marker, so a day whose setters never ran reports
	 * -10000 from both getters instead of a real temperature.
	 */
	private float high = -10000; // 最高温度
	private float low = -10000; // 最低温度
	private int precip = -10000; // 降水几率
	private float uv = -10000; // 紫外线指数
	private float maxHumidity = -10000; // 最大湿度
	private float minHumidity = -10000; // 最小湿度
	private float maxPressure = -10000; // 最大气压
	private float minPressure = -10000; // 最小气压
	private float feelsLike = -10000; // 体感温度
	private String dayCondition = "--"; // 白天天气描述
	private String nightCondition = "--"; // 夜晚天气描述
	private int dayIconCode = -10000; // 白天天气类型
	private float avgTemp = -10000; // 平均气温
	private String sunrise = "--"; // 日出时间
	private String sunset = "--"; // 日落时间
	private int weekIndex = 1; // 星期几
	private float dewPoint = -10000; // 露点
	private int windScale = -10000; // 风力等级
	private int dayCode = -10000;
	private int nightCode = -10000;
	private int startHour = -10000;
	private int endHour = -10000;
	private int rank = -10000;

	public void setDayCode(int dayCode) {
		this.dayCode = dayCode;
	}

	public void setNightCode(int nightCode) {
		this.nightCode = nightCode;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setDewPoint(float dewPoint) {
		this.dewPoint = dewPoint;
	}

	public void setWeekIndex(int weekIndex) {
		this.weekIndex = weekIndex;
	}

	public void setAvgTemp(float avgTemp) {
		this.avgTemp = avgTemp;
	}

	public void setMaxHumidity(float maxHumidity) {
		this.maxHumidity = maxHumidity;
	}

	public void setMinHumidity(float minHumidity) {
		this.minHumidity = minHumidity;
	}

	public void setMaxPressure(float maxPressure) {
		this.maxPressure = maxPressure;
	}

	public void setMinPressure(float minPressure) {
		this.minPressure = minPressure;
	}

	public void setDayCondition(String dayCondition) {
		this.dayCondition = dayCondition;
	}

	public void setNightCondition(String nightCondition) {
		this.nightCondition = nightCondition;
	}

	public void setDayIconCode(int dayIconCode) {
		this.dayIconCode = dayIconCode;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public void setLow(float low) {
		this.low = low;
	}

	/**
	 * Returns -10000 when setLow was never called. Callers that format this value should check for
	 * that marker first, or the text will show -10000.
	 */
	public float getLow() {
		return low;
	}

	public void setUv(float uv) {
		this.uv = uv;
	}

	public float getUv() {
		return uv;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns 1 when setType was never called, so an unset day reads the same as one whose type
	 * was explicitly set to 1.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getHigh() {
		return high;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public void setPrecip(int precip) {
		this.precip = precip;
	}

	public void setFeelsLike(float feelsLike) {
		this.feelsLike = feelsLike;
	}

	public void setWindScale(int windScale) {
		this.windScale = windScale;
	}

}
