/*
 * Holds one project-to-template binding, with fields named after the td_sp_project columns
 * basinfo_id, template_id and template_class plus a rawvesion string; the getters and setters only
 * read and write these fields.
 */
package com.meltano.spmanager.sptm.spxm.contactTemplate;

public class ContactTemplateForm {

	String basinfo_id;
	
	String template_id;
	
	String template_class;
	
	String rawvesion;
	
	public String getBasinfo_id() {
		return basinfo_id;
	}

	public void setBasinfo_id(String basinfo_id) {
		this.basinfo_id = basinfo_id;
	}

	public String getRawvesion() {
		return rawvesion;
	}

	public void setRawvesion(String rawvesion) {
		this.rawvesion = rawvesion;
	}

	public String getTemplate_class() {
		return template_class;
	}

	public void setTemplate_class(String template_class) {
		this.template_class = template_class;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	
	
}
