package com.meltano.eppissue.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.DOMReader;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * XML helpers of the menu packages: a document under the element "root", read from a file ("file": a new one when
 * the file does not exist yet) or from a text ("str"); element paths such as "root/content/eform".
 */
public class XMLManager {
	private Document document;

	public XMLManager(String source, String type) {
		try {
			if ("str".equals(type))
				document = DocumentHelper.parseText(source);
			else if (new File(source).exists())
				document = new SAXReader().read(new File(source));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		if (document == null) {
			document = DocumentHelper.createDocument();
			document.addElement("root");
		}
	}

	/** Adds an element with that text under the first element at parentPath. */
	public void creatElement(String parentPath, String name, String text) {
		Element parent = (Element) document.selectSingleNode(parentPath);
		Element element = parent == null ? null : parent.addElement(name);
		if (element != null && text != null && text.length() > 0)
			element.setText(text);
	}

	/** Adds an element under the first element at parentPath, with the attributes of attributeNames taken from values. */
	public void creatElementAttribute(String parentPath, String name, List<String> attributeNames, Map<String, String> values) {
		Element parent = (Element) document.selectSingleNode(parentPath);
		if (parent == null)
			return;
		Element element = parent.addElement(name);
		for (String attributeName : attributeNames)
			element.addAttribute(attributeName, values.get(attributeName) == null ? "" : values.get(attributeName));
	}

	/** Writes the document to the file as UTF-8. */
	public boolean writerXML(String path) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		XMLWriter writer = null;
		try {
			writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"), format);
			writer.write(document);
			writer.close();
			writer = null;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException ignored) {
				}
		}
	}

	/** The text of the first element at the path, or "" when there is none. */
	public String getElementValue(String path) {
		Element element = (Element) document.selectSingleNode(path);
		return element == null ? "" : element.getText();
	}

	/** The attributes of each element at the path, by name. */
	public List<Map<String, String>> getElementAttribute(String path) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Iterator it = document.selectNodes(path).iterator(); it.hasNext();) {
			Map<String, String> map = new HashMap<String, String>();
			for (Iterator a = ((Element) it.next()).attributeIterator(); a.hasNext();) {
				Attribute attribute = (Attribute) a.next();
				map.put(attribute.getName(), attribute.getValue());
			}
			list.add(map);
		}
		return list;
	}

	/** The same document as a dom4j document. */
	public static org.dom4j.Document getDocumentW3cToDom4j(org.w3c.dom.Document doc) {
		return new DOMReader().read(doc);
	}
}
