/*
 * Holds one sleep summary: total, start and end times as preformatted strings, four int counters
 * and a List<Integer> named qualitys, all read and written through plain accessors. Nothing is
 * derived or checked. Only toLogString and toString combine fields, and both just build text for
 * printing.
 */
package com.wellevo.bralazo.entitys;

import java.util.List;

public class SleepDetailInfo {
	
	String sleepTotalStr ;
	String StartSleepTimeStr ;
	String endSleepTimeStr ;
	
	/**
	 * The four counters start at 0, so a fresh object prints 0 for each until its setter runs; the
	 * strings and qualitys start as null.
	 */
	int sleepNo = 0 ;
	int sleepLight = 0;
	int sleepNormal = 0;
	int sleepDeep = 0;
	
	
	List<Integer> qualitys ;


	
	public String getEndSleepTimeStr() {
		return endSleepTimeStr;
	}

	/**
	 * Returns the stored list reference itself, and setQualitys stores the caller's list as is, so
	 * edits through either reference show up here.
	 */
	public List<Integer> getQualitys() {
		return qualitys;
	}

	public int getSleepDeep() {
		return sleepDeep;
	}

	public int getSleepLight() {
		return sleepLight;
	}

	public int getSleepNo() {
		return sleepNo;
	}

	public int getSleepNormal() {
		return sleepNormal;
	}

	public String getSleepTotalStr() {
		return sleepTotalStr;
	}

	public String getStartSleepTimeStr() {
		return StartSleepTimeStr;
	}

	public void setEndSleepTimeStr(String pEndSleepTimeStr) {
		endSleepTimeStr = pEndSleepTimeStr;
	}

	public void setQualitys(List<Integer> pQualitys) {
		qualitys = pQualitys;
	}

	public void setSleepDeep(int pSleepDeep) {
		sleepDeep = pSleepDeep;
	}

	public void setSleepLight(int pSleepLight) {
		sleepLight = pSleepLight;
	}

	public void setSleepNo(int pSleepNo) {
		sleepNo = pSleepNo;
	}

	public void setSleepNormal(int pSleepNormal) {
		sleepNormal = pSleepNormal;
	}

	public void setSleepTotalStr(String pSleepTotalStr) {
		sleepTotalStr = pSleepTotalStr;
	}

	public void setStartSleepTimeStr(String pStartSleepTimeStr) {
		StartSleepTimeStr = pStartSleepTimeStr;
	}

	/**
	 * Leaves qualitys out, and an unset string prints as the text null, for example 有效睡眠：null.
	 */
	public String toLogString() {
		StringBuilder builder = new StringBuilder() ;
		builder.append("数据--睡眠：{有效睡眠：").append(sleepTotalStr).append("', 睡眠开始：").append(StartSleepTimeStr).append("', 睡眠结束：").append(endSleepTimeStr)
		.append("', 清醒：").append(sleepNo).append(", 浅睡：").append(sleepLight).append(", 正常：").append(sleepNormal).append(", 深睡：").append(sleepDeep).append("}");
		return builder.toString();
	}
	
	@Override
	public String toString() {
		// Unlike toLogString, this includes qualitys, which List.toString prints as, say, [1, 2],
		// or as null when it was never set.
		return "SleepDetailInfo{sleepTotalStr='" + sleepTotalStr
				+ "', StartSleepTimeStr='" + StartSleepTimeStr
				+ "', endSleepTimeStr='" + endSleepTimeStr + "', sleepNo="
				+ sleepNo + ", sleepLight=" + sleepLight + ", sleepNormal="
				+ sleepNormal + ", sleepDeep=" + sleepDeep + ", qualitys="
				+ qualitys + "}";
	}
	
}
