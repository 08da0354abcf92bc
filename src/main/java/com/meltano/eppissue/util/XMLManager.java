package com.meltano.eppissue.util;

import org.dom4j.io.DOMReader;

/** XML documents between the W3C DOM and dom4j. */
public class XMLManager {
    public static org.dom4j.Document getDocumentW3cToDom4j(org.w3c.dom.Document document) {
        return new DOMReader().read(document);
    }
}
