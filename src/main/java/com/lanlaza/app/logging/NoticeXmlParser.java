/*
 * Reads an XML notice feed with the DOM parser and appends one Notice per notice element to a list
 * the caller supplies. parseNotices builds the document with entity expansion off and doctype
 * declarations refused where supported. It then walks each notice element's child elements,
 * passing each child's name and first text node to applyField, which sets the matching Notice
 * property. It always returns 0: any exception is printed and swallowed, so notices appended
 * before a failure stay in the list while the one being built is dropped.
 */
package com.lanlaza.app.logging;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.lanlaza.app.notice.Notice;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NoticeXmlParser {

	int lastId = -1;
	int lastType = -1;
	ArrayList notices = new ArrayList();
	
	public static int parseNotices(InputStream in, ArrayList Notices) {
		try {			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			try {
				// A parser that lacks this feature throws ParserConfigurationException, which is
				// ignored, so parsing continues with only entity expansion disabled.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ex) {
				// feature not supported by this parser
			}
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			Document doc = docBuilder.parse(in);

			Element rootElement = doc.getDocumentElement();			
			// getElementsByTagName matches notice elements at any depth under the root, in
			// document order.
			NodeList nodeList = rootElement.getElementsByTagName("notice");
			
			VenusLog.debug("[NexXMLDomParser]", "notice length : " + nodeList.getLength()); 

			for(int i=0;i<nodeList.getLength();i++){
				Node nnode = null;
				Node nvalue = null;
				
				Notice notice = new Notice();

				nnode = nodeList.item(i);
				VenusLog.debug("[NexXMLDomParser]", "Node : " + nnode.getNodeName() + " Value : " + nnode.getNodeValue());
				// Element children are read in turn; whitespace text nodes between them are skipped,
				// and an empty element gives no value.
				nnode = nnode.getFirstChild();				
                // A notice element with no children produces no Notice at all.
                if(nnode != null){
                    do {
                        // Inside do-while, continue jumps to the loop condition, so the sibling
                        // still advances past text and comment nodes.
                        if (nnode.getNodeType() != Node.ELEMENT_NODE) continue;
                        nvalue = nnode.getFirstChild();
                        VenusLog.debug("[NexXMLDomParser]", "Node : " + nnode.getNodeName() + " Value : " + (nvalue == null ? null : nvalue.getNodeValue()));
                        applyField(notice , nnode.getNodeName(), nvalue == null ? null : nvalue.getNodeValue());
                    } while ((nnode = nnode.getNextSibling()) != null);

                    Notices.add(notice);
                }
			}

		} catch (Exception e) {
			e.printStackTrace();
		}		
		return 0;
	}

	private static void applyField(Notice notice, String name, String value) {
		// A null value, from an empty element, leaves the field at whatever default Notice has.
		if ((notice == null) || (name == null) || (value == null))
			return;
		// Names match case-insensitively, and unknown names are ignored. A non-numeric id, type or
		// date makes parseInt or parseLong throw, which ends the whole parse through the outer
		// catch.
		if (name.compareToIgnoreCase("id") == 0) {
			notice.setNoticeId(Integer.parseInt(value));
		} else if (name.compareToIgnoreCase("type") == 0) {
			notice.setType(Integer.parseInt(value));
		} else if (name.compareToIgnoreCase("version") == 0) {
			notice.setVersion(value);
		} else if (name.compareToIgnoreCase("title") == 0) {
			notice.setTitle(value);
		} else if (name.compareToIgnoreCase("desc") == 0) {
			notice.setDesc(value);
		} else if (name.compareToIgnoreCase("startdate") == 0) {
			notice.setStartDate(Long.parseLong(value));
		} else if (name.compareToIgnoreCase("enddate") == 0) {
			notice.setEndDate(Long.parseLong(value));
		} else if (name.compareToIgnoreCase("language") == 0) {
			notice.setLanguage(value);
		}
	}
	
	public NoticeXmlParser() {	
		VenusLog.debug("[NexXMLDomParser]", "constructor list : " + notices.size());
	}
}
