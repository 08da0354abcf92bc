/*
 * A plain mutable bean: each getter returns exactly what its setter last stored, with no checks or
 * derivation, so the vote counts, the total and the percentages stay independent of one another,
 * and any consistency between them is up to whoever fills the object. String fields read null and
 * int fields read 0 until set.
 */
package com.meltano.comm.zxkh;

/**
 * A yearly assessment entry of a department (TD_COMM_ZXKH) with its vote counts and, in the results list, their shares.
 */
public class CheckContent {
	private String id;
	private String title;
	private String orgId;
	private String orgLeader;
	private String leader;
	private String content;
	private String year;
	private String deptName;
	private String timegap;
	private String startVote;
	private String endVote;
	private String isVote;
	/**
	 * The three percentage fields are ready-made text, not numbers. Nothing here computes them
	 * from the counts, so they can disagree with numOfSat, numOfCont, numOfDisCont and total if
	 * only one side is updated.
	 */
	private String satifiedNumPercent;
	private String unSatifiedNumPercent;
	private String numPercent;
	/**
	 * isIp is an int flag, unlike isVote, which is text. An unset object reads 0 here but null
	 * from getIsVote, so code that tests both flags must handle the two defaults differently.
	 */
	private int isIp;
	private int numOfCont;
	private int numOfDisCont;
	private int numOfSat;
	/**
	 * total is stored, not summed: setting the individual counts leaves it unchanged, so a caller
	 * that changes a count must also set the total itself.
	 */
	private int total;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgLeader() {
		return orgLeader;
	}

	public void setOrgLeader(String orgLeader) {
		this.orgLeader = orgLeader;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getTimegap() {
		return timegap;
	}

	public void setTimegap(String timegap) {
		this.timegap = timegap;
	}

	public String getStartVote() {
		return startVote;
	}

	public void setStartVote(String startVote) {
		this.startVote = startVote;
	}

	public String getEndVote() {
		return endVote;
	}

	public void setEndVote(String endVote) {
		this.endVote = endVote;
	}

	public String getIsVote() {
		return isVote;
	}

	public void setIsVote(String isVote) {
		this.isVote = isVote;
	}

	public String getSatifiedNumPercent() {
		return satifiedNumPercent;
	}

	public void setSatifiedNumPercent(String satifiedNumPercent) {
		this.satifiedNumPercent = satifiedNumPercent;
	}

	public String getUnSatifiedNumPercent() {
		return unSatifiedNumPercent;
	}

	public void setUnSatifiedNumPercent(String unSatifiedNumPercent) {
		this.unSatifiedNumPercent = unSatifiedNumPercent;
	}

	public String getNumPercent() {
		return numPercent;
	}

	public void setNumPercent(String numPercent) {
		this.numPercent = numPercent;
	}

	public int getIsIp() {
		return isIp;
	}

	public void setIsIp(int isIp) {
		this.isIp = isIp;
	}

	public int getNumOfCont() {
		return numOfCont;
	}

	public void setNumOfCont(int numOfCont) {
		this.numOfCont = numOfCont;
	}

	public int getNumOfDisCont() {
		return numOfDisCont;
	}

	public void setNumOfDisCont(int numOfDisCont) {
		this.numOfDisCont = numOfDisCont;
	}

	public int getNumOfSat() {
		return numOfSat;
	}

	public void setNumOfSat(int numOfSat) {
		this.numOfSat = numOfSat;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
