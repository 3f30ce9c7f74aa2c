// Stands in for android-query's XmlDom: an XML document parsed from a stream.
package com.external.androidquery.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class XmlDom {
	private final Element root;

	public XmlDom(InputStream is) throws Exception {
		root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
	}
}
