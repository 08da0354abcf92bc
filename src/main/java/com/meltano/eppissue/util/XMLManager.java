package com.meltano.eppissue.util;

import org.dom4j.io.DOMReader;

/**
 * XML helpers of the menu packages.
 */
public class XMLManager {
	/** The same document as a dom4j document. */
	public static org.dom4j.Document getDocumentW3cToDom4j(org.w3c.dom.Document doc) {
		return new DOMReader().read(doc);
	}
}
