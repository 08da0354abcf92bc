/*
 * Holds one attachment template row as a plain bean whose setters store values as given and whose
 * getters return them, with no validation.
 */
package com.meltano.spmanager.sptm.attachmentTemplate;

/** 材料发放模板（td_sp_attachment 一行）。 */
public class AttachmentForm {
	/**
	 * id is an int, so an unset id reads 0; every other field is a String and reads null until
	 * set.
	 */
	private int id;
	private String name;
	/**
	 * sequence and quantity are kept as text, so comparing two of them goes by characters: "10"
	 * sorts before "9".
	 */
	private String sequence;
	private String orgName;
	private String type;
	private String transact;
	private String quantity;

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

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTransact() {
		return transact;
	}

	public void setTransact(String transact) {
		this.transact = transact;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
