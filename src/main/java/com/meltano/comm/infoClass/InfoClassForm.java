/*
 * Plain category holder: private fields are set and read through matching accessors with no
 * checks.
 */
package com.meltano.comm.infoClass;

/**
 * A public-information category (td_comm_publicinfo_class); state 0 in use, 1 stopped.
 */
public class InfoClassForm {
	private int classId;
	private String className;
	private String code;
	private String subcontent;
	/**
	 * Being an int, state reads 0 until set, so a new object reports the same state as one set to
	 * 0, and no check keeps the value to 0 or 1.
	 */
	private int state;
	private int seq;

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSubcontent() {
		return subcontent;
	}

	public void setSubcontent(String subcontent) {
		this.subcontent = subcontent;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
