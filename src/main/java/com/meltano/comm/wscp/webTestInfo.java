package com.meltano.comm.wscp;

/**
 * A department questionnaire (qid, qname) or one of its options (itemId1, itemName1) with its vote count.
 */
public class webTestInfo {
	private int qid;
	private String qname;
	private int itemId1;
	private String itemName1;
	private int count;

	public int getQid() {
		return qid;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public String getQname() {
		return qname;
	}

	public void setQname(String qname) {
		this.qname = qname;
	}

	public int getItemId1() {
		return itemId1;
	}

	public void setItemId1(int itemId1) {
		this.itemId1 = itemId1;
	}

	public String getItemName1() {
		return itemName1;
	}

	public void setItemName1(String itemName1) {
		this.itemName1 = itemName1;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
