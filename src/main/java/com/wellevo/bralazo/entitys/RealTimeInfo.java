/*
 * Carries one set of step, calorie, distance, sport time, heart rate and blood oxygen values as
 * plain Serializable fields; it has no xUtils annotations and no logic beyond its accessors and
 * toString.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

/**
 * 实时计步信息
 *
 */
public class RealTimeInfo implements Serializable {
	
	
	/**
	 * No autoGen or column mapping here, so it stays 0 unless setId is called.
	 */
	private int id;
	
	private int step;
	
	/**
	 * calorie and distance are doubles; the other values are ints.
	 */
	private double calorie;
	
	private double distance;
	
	private int sportTime;
	
	private int heartrate;
	
	private int bloodOxygen;
	
	
	
	/**
	 * Prints every field in declaration order.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RealTimeInfo [id=").append(id)
		.append(", step=").append(step)
		.append(", calorie=").append(calorie)
		.append(", distance=").append(distance)
		.append(", sportTime=").append(sportTime)
		.append(", heartrate=").append(heartrate)
		.append(", bloodOxygen=").append(bloodOxygen)
		.append("]");
		return sb.toString();
	}



	public int getBloodOxygen() {
		return bloodOxygen;
	}



	public double getCalorie() {
		return calorie;
	}



	public double getDistance() {
		return distance;
	}



	public int getHeartrate() {
		return heartrate;
	}



	public int getId() {
		return id;
	}



	public int getSportTime() {
		return sportTime;
	}



	public int getStep() {
		return step;
	}



	public void setBloodOxygen(int bloodOxygen) {
		this.bloodOxygen = bloodOxygen;
	}



	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}



	public void setDistance(double distance) {
		this.distance = distance;
	}



	public void setHeartrate(int heartrate) {
		this.heartrate = heartrate;
	}



	public void setId(int id) {
		this.id = id;
	}



	public void setSportTime(int sportTime) {
		this.sportTime = sportTime;
	}



	public void setStep(int step) {
		this.step = step;
	}
	
	
}
