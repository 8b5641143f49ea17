package hl7OrgV3;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/**
 * Stand-in for the XMLBeans document type hl7OrgV3.ClinicalDocumentDocument1: a document whose root
 * is ClinicalDocument in urn:hl7-org:v3. Its Factory parses the XML and throws XmlException on text
 * that isn't well-formed XML or whose root is another element; xmlText() gives the document's XML.
 */
public class ClinicalDocumentDocument1 extends CdaObject {

	ClinicalDocumentDocument1(Element element) {
		super(element);
	}

	public POCDMT000040ClinicalDocument1 getClinicalDocument() {
		return new POCDMT000040ClinicalDocument1(element);
	}

	public static final class Factory {
		private Factory() {
		}

		public static ClinicalDocumentDocument1 parse(String xmlAsString) throws XmlException {
			return new ClinicalDocumentDocument1(root(CdaObject.parse(xmlAsString), "ClinicalDocument"));
		}

		public static ClinicalDocumentDocument1 parse(File file) throws XmlException, IOException {
			return new ClinicalDocumentDocument1(root(CdaObject.parse(file), "ClinicalDocument"));
		}
	}
}
