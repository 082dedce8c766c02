/*
 * Holds one set of cycle settings as plain fields with getters and setters; unlike the other
 * entity classes it has no xUtils table or column annotations, so the class by itself is not
 * mapped to a database table.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

public class MenstrualCycleInfo implements Serializable {

	private int id;
	/**
	 * An int, not a boolean, and no range is checked here.
	 */
	private int mcSwitch;//开关
	
	private int cycle;//月经周期
	private int number;//月经天数
	private int remindModule;//提醒模块
	/**
	 * remindTime and startDate are both stored as given, with no parsing or format check.
	 */
	private String remindTime;//提醒时间
	private String startDate;//开始日期
	
	public int getCycle() {
		return cycle;
	}
	public int getId() {
		return id;
	}
	public int getMcSwitch() {
		return mcSwitch;
	}
	public int getNumber() {
		return number;
	}
	public int getRemindModule() {
		return remindModule;
	}
	public String getRemindTime() {
		return remindTime;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMcSwitch(int mcSwitch) {
		this.mcSwitch = mcSwitch;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setRemindModule(int remindModule) {
		this.remindModule = remindModule;
	}
	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MenstrualCycleInfo{");
		sb.append("id=").append(id);
		sb.append(", mcSwitch=").append(mcSwitch);
		sb.append(", cycle=").append(cycle);
		sb.append(", number=").append(number);
		// startDate prints before remindModule, and only remindTime is quoted.
		sb.append(", startDate=").append(startDate);
        sb.append(", remindModule=").append(remindModule);
        sb.append(", remindTime='").append(remindTime).append('\'');
        sb.append('}');
		return sb.toString();
	}
	
}
