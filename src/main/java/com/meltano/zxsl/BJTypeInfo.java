/*
 * Holds one statistics row: shoujian takes the state1 count and banjian the state2 count, and both
 * stay zero until set.
 */
package com.meltano.zxsl;

public class BJTypeInfo {
	private int shoujian = 0;
	private int banjian = 0;
	public int getBanjian() {
		return banjian;
	}
	public void setBanjian(int banjian) {
		this.banjian = banjian;
	}
	public int getShoujian() {
		return shoujian;
	}
	public void setShoujian(int shoujian) {
		this.shoujian = shoujian;
	}
}
