/*
 * A plain bean: the four state counts and total are independent ints that read 0 until set, and
 * replyPercent is text that nothing here computes. Because total is not derived, it equals
 * status_1 to status_4 summed only if the caller sets it so, and the percentage matches the counts
 * only as far as the caller keeps it.
 */
package com.meltano.comm.zxkh;

/**
 * One row of a reply-rate statistic: counts per state of a department, or the 合计 row.
 */
public class TotalInfo {
	private String deptName;
	private String replyPercent;
	private int status_1;
	private int status_2;
	private int status_3;
	private int status_4;
	private int total;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getReplyPercent() {
		return replyPercent;
	}

	public void setReplyPercent(String replyPercent) {
		this.replyPercent = replyPercent;
	}

	public int getStatus_1() {
		return status_1;
	}

	public void setStatus_1(int status_1) {
		this.status_1 = status_1;
	}

	public int getStatus_2() {
		return status_2;
	}

	public void setStatus_2(int status_2) {
		this.status_2 = status_2;
	}

	public int getStatus_3() {
		return status_3;
	}

	public void setStatus_3(int status_3) {
		this.status_3 = status_3;
	}

	public int getStatus_4() {
		return status_4;
	}

	public void setStatus_4(int status_4) {
		this.status_4 = status_4;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
