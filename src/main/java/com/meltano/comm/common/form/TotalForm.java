/*
 * Mutable holder of int counters numbered 1 to 8, an overall total, two name strings and a type
 * code, each read and written through a getter and setter. No field is derived from another:
 * setters store values unchecked, unset ints read as zero and unset strings read as null.
 */
package com.meltano.comm.common.form;

public class TotalForm {

	/**
	 * state_1 to state_4, and state_5 to state_8 below, are separate counters; no method links any
	 * state field to the total field of the same number.
	 */
	private int state_1;
	private int state_2;
	private int state_3;
	private int state_4;
	private int total_1;
	private int total_2;
	private int total_3;
	private int total_4;
	/**
	 * Nothing here computes total from total_1 to total_8, so any sum must be set by the caller.
	 */
	private int total;
	private int state_5;
	private int state_6;
	private int state_7;
	private int state_8;
	private int total_5;
	private int total_6;
	private int total_7;
	private int total_8;
	/**
	 * Both strings stay null until set, so their getters can return null rather than an empty
	 * string.
	 */
	private String depart_name;
	private String type_name;
	/**
	 * info_type is a plain int code with no range check, and it defaults to zero.
	 */
	private int info_type;
	
	public String getDepart_name() {
		return depart_name;
	}
	
	public void setDepart_name(String depart_name) {
		this.depart_name = depart_name;
	}
	
	public int getState_1() {
		return state_1;
	}

	public void setState_1(int state_1) {
		this.state_1 = state_1;
	}
	public int getState_2() {
		return state_2;
	}

	public void setState_2(int state_2) {
		this.state_2 = state_2;
	}
	public int getState_3() {
		return state_3;
	}

	public void setState_3(int state_3) {
		this.state_3 = state_3;
	}
	
	public int getState_4() {
		return state_4;
	}

	public void setState_4(int state_4) {
		this.state_4 = state_4;
	}
	
	public int getState_5() {
		return state_5;
	}

	public void setState_5(int state_5) {
		this.state_5 = state_5;
	}
	
	public int getState_6() {
		return state_6;
	}

	public void setState_6(int state_6) {
		this.state_6 = state_6;
	}
	
	public int getState_7() {
		return state_7;
	}

	public void setState_7(int state_7) {
		this.state_7 = state_7;
	}
	
	public int getState_8() {
		return state_8;
	}

	public void setState_8(int state_8) {
		this.state_8 = state_8;
	}
	
	public int getTotal() {
		return total;
	}

	/**
	 * Overwrites the stored total as given; zero and negative values are accepted.
	 */
	public void setTotal(int total) {
		this.total = total;
	}
	
	public int getTotal_1() {
		return total_1;
	}

	public void setTotal_1(int total_1) {
		this.total_1 = total_1;
	}
	public int getTotal_2() {
		return total_2;
	}

	public void setTotal_2(int total_2) {
		this.total_2 = total_2;
	}
	public int getTotal_3() {
		return total_3;
	}

	public void setTotal_3(int total_3) {
		this.total_3 = total_3;
	}
	public int getTotal_4() {
		return total_4;
	}

	public void setTotal_4(int total_4) {
		this.total_4 = total_4;
	}
	
	public int getTotal_5() {
		return total_5;
	}

	public void setTotal_5(int total_5) {
		this.total_5 = total_5;
	}
	public int getTotal_6() {
		return total_6;
	}

	public void setTotal_6(int total_6) {
		this.total_6 = total_6;
	}
	public int getTotal_7() {
		return total_7;
	}

	public void setTotal_7(int total_7) {
		this.total_7 = total_7;
	}
	public int getTotal_8() {
		return total_8;
	}

	public void setTotal_8(int total_8) {
		this.total_8 = total_8;
	}
	
	
	
	public String getType_name() {
		return type_name;
	}

	public void setInfo_type(int info_type) {
		this.info_type = info_type;
	}

	public int getInfo_type() {
		return info_type;
	}
	
	/**
	 * Accepts null, which getType_name then returns.
	 */
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}
