/*
 * Holds all the weather data for one city: the city's id and name, today's forecast, lists for
 * daily, hourly, detail and life-index entries, and update and local timestamps. The constructor
 * fills today with a new DailyWeather and each list with an empty ArrayList, so none of them
 * starts null. parseTime converts a server time string to epoch milliseconds and returns -10000
 * when parsing fails.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 天气信息类
 * 
 */
public final class WeatherInfo {
	/**
	 * volatile only makes assignments to these fields visible across threads. Changes to the
	 * contents of the lists get no such guarantee.
	 */
	public volatile String cityId; // 城市id
	public volatile String cityName; // 用户设置城市名称
	public volatile long switchTime = 0; // 最新切换设置时间
	private String location; // 天气服务城市名称
	private String timeZone; // 当前时区
	public volatile long localTime = 0; // 本地时间
	public volatile int failReason = -10000; // 失败原因
	public volatile DailyWeather today; // 今天天气
	public volatile long updateTime; // 天气服务器更新时间
	public volatile List dailyList; // 多日天气
	public volatile List hourlyList; // 24小时天气
	public volatile List detailList; // 详细信息
	public volatile List conditionList; // 生活指数

	public WeatherInfo(String cityId, String userSetting) {
		this.cityId = cityId;
		cityName = userSetting;
		switchTime = 0;
		// updateTime and localTime are reset to the -10000 not-set marker here, which overrides
		// the 0 initializer on localTime. switchTime stays 0.
		updateTime = -10000;
		localTime = -10000;
		today = new DailyWeather();
		dailyList = new ArrayList();
		hourlyList = new ArrayList();
		detailList = new ArrayList();
		conditionList = new ArrayList();
	}

	public void setLocation(String city) {
		location = city;
	}

	public void setTimeZone(String zone) {
		timeZone = zone;
	}

	public static long parseTime(String time) {
		// The pattern expects year/month/day, then a 24-hour hour and minute, then an RFC 822 zone
		// offset such as +0800.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm Z");
		Date date = null;
		long result = -10000;
		try {
			date = format.parse(time);
			Calendar cal = Calendar.getInstance();
			int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
			int dstOffset = cal.get(Calendar.DST_OFFSET);
			// Subtracts the device's zone and DST offsets from the parsed epoch time. On a device
			// at UTC+8 with no DST, that takes 28,800,000 ms off the result.
			result = date.getTime() - zoneOffset - dstOffset;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Still -10000 when parse threw, so the return value uses the same not-set marker as the
		// model fields.
		return result;
	}
}
