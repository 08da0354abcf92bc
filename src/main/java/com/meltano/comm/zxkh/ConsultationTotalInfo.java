package com.meltano.comm.zxkh;

/**
 * One row of the consultation reply-rate statistic: unanswered and answered counts of a window, or the 合计 row.
 */
public class ConsultationTotalInfo {
	private String deptName;
	private String replyPercent;
	private int status_1;
	private int status_2;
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

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
