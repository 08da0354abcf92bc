/*
 * Contract for turning a servlet request into a CMSURL and for rendering a CMSURL back to a
 * string.
 */
package com.meltano.cms.driver.url;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 *  类层次：      
 *  类描述：定义解析URL的接口，以便组合到真正的URL解析器中。
 */
public abstract interface CMSURLParser extends Serializable {
	public CMSURL parse(HttpServletRequest request);
	public String toString(CMSURL url);
}
