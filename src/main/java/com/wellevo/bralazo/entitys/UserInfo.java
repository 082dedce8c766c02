/*
 * User profile row stored by xUtils in table tb_userinfo, with a getter and setter per column;
 * being Serializable, the whole profile can be put into an Intent or Bundle.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The id is generated by the database on insert, so an unsaved profile holds 0, as do sex, age,
 * height, weight and unit until set. Birthday is kept as text rather than a date type, so its
 * format is whatever the caller writes, and nothing here checks it or keeps it in step with age.
 */
@Table(name = "tb_userinfo")
public class UserInfo implements Serializable {
	/** 编号 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	/** 昵称 */
	@Column(name = "name")
	private String name;
	/** 头像 */
	@Column(name = "imgUrl")
	private String imgUrl;
	/** 性别 */
	@Column(name = "sex")
	private int sex;
	/** 年龄 */
	@Column(name = "age")
	private int age;
	/** 生日 */
	@Column(name = "birthday")
	private String birthday;
	/** 身高 */
	@Column(name = "height")
	private int height;
	/** 体重 */
	@Column(name = "weight")
	private int weight;
	/** 单位 */
	@Column(name = "unit")
	private int unit;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public int getUnit() {
		return unit;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
}
