/*
 * Alarm record stored by xUtils in table tb_clockinfo, one row per alarm, with a getter and setter
 * per column; being Serializable it can also be put into an Intent or Bundle.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Each column name matches its field, so renaming one changes the stored schema; the id is
 * generated on insert, so an unsaved alarm reads 0.
 */
@Table(name = "tb_clockinfo")
public class ClockInfo implements Serializable {
	/** 编号 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	/** 闹钟名称 */
	@Column(name = "clockName")
	private String clockName;
	/** 小时 */
	@Column(name = "hour")
	private int hour;
	/** 分钟 */
	@Column(name = "minute")
	private int minute;
	/** 重复星期 */
	@Column(name = "week")
	private int week;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getClockName() {
		return clockName;
	}
	public void setClockName(String clockName) {
		this.clockName = clockName;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public int getWeek() {
		return week;
	}
	public void setWeek(int week) {
		this.week = week;
	}
}
