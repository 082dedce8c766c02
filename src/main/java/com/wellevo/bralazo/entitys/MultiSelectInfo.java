package com.wellevo.bralazo.entitys;

/** An item of a multi-select dialog list: its id, shown name and whether it is selected. */
public class MultiSelectInfo {
	private int id;
	private String name;
	public boolean select;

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
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
