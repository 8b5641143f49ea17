/*
 * Stand-in for the XMLBeans runtime under the generated hl7OrgV3 types (XmlObject /
 * XmlComplexContentImpl), which no registry serves. Every stand-in type wraps one element of a
 * real, namespace-aware DOM parse of the document; its getters read the element's children in the
 * CDA namespace urn:hl7-org:v3 and its attributes. A getter builds a new wrapper on each call.
 */
package hl7OrgV3;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class CdaObject {

	static final String NS = "urn:hl7-org:v3";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String SDTC = "urn:hl7-org:sdtc";

	final Element element;

	CdaObject(Element element) {
		this.element = element;
	}

	/** The element and its content as XML text, with the namespaces it uses declared on it. */
	public String xmlText() {
		// XMLBeans writes a non-document type's content inside an xml-fragment element; this stub
		// always writes the element under its own name.
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(out));
			return out.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The root element of the XML text; text that isn't well-formed XML throws XmlException. */
	static Element parse(String xml) throws XmlException {
		try {
			return parse(new InputSource(new StringReader(xml)));
		} catch (IOException e) {
			throw new XmlException(e.getMessage(), e);
		}
	}

	static Element parse(File file) throws XmlException, IOException {
		return parse(new InputSource(file.toURI().toString()));
	}

	private static Element parse(InputSource source) throws XmlException, IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// As XMLBeans, no external DTD is fetched.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Errors reach the caller as XmlException instead of being printed.
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(source).getDocumentElement();
		} catch (SAXException | ParserConfigurationException e) {
			throw new XmlException(e.getMessage(), e);
		}
	}

	/** The root element when it is the CDA element rootName, as a document type's Factory requires. */
	static Element root(Element root, String rootName) throws XmlException {
		if (!NS.equals(root.getNamespaceURI()) || !rootName.equals(root.getLocalName())) {
			throw new XmlException("Element " + root.getLocalName() + "@" + root.getNamespaceURI()
					+ " is not a valid " + rootName + "@" + NS + " document or a valid substitution.");
		}
		return root;
	}

	/** The CDA child elements called name, in document order. */
	final List<Element> elements(String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && NS.equals(n.getNamespaceURI()) && name.equals(n.getLocalName())) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The CDA child elements called name, each wrapped in type. */
	@SuppressWarnings("unchecked")
	final <T extends CdaObject> T[] all(String name, Class<T> type) {
		List<Element> list = elements(name);
		T[] array = (T[]) Array.newInstance(type, list.size());
		for (int i = 0; i < array.length; i++) {
			array[i] = wrap(list.get(i), type);
		}
		return array;
	}

	/** The first CDA child element called name wrapped in type, or null. */
	final <T extends CdaObject> T one(String name, Class<T> type) {
		List<Element> list = elements(name);
		return list.isEmpty() ? null : wrap(list.get(0), type);
	}

	final boolean has(String name) {
		return !elements(name).isEmpty();
	}

	/** The attribute without namespace called name, or null when it is absent. */
	final String attr(String name) {
		return element.hasAttributeNS(null, name) ? element.getAttributeNS(null, name) : null;
	}

	final boolean isAttr(String name) {
		return element.hasAttributeNS(null, name);
	}

	static <T extends CdaObject> T wrap(Element e, Class<T> type) {
		try {
			return type.getDeclaredConstructor(Element.class).newInstance(e);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
