/*
 * Pairs an int resId with a String name through plain getters and setters; it implements
 * Serializable, and toString prints both values.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

public class ShareDialogInfo implements Serializable {
	private int resId ;
	private String name ;
	
	
	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}

	public void setName(String pName) {
		name = pName;
	}

	public void setResId(int pResId) {
		resId = pResId;
	}

	@Override
	public String toString() {
		return "ShareDialogInfo [resId=" + resId + ", name=" + name + "]";
	}
	
}
