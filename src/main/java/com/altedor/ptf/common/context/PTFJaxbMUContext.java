package com.altedor.ptf.common.context;

import com.altedor.ptf.common.pqrs.entity.MUEncounter;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * JAXB binding of the EP XML document: an MUEncounter root wrapping the PQRS model. The context is
 * built once and shared (it is thread-safe); marshallers and unmarshallers are made per call.
 */
public class PTFJaxbMUContext {

	private static final JAXBContext context;

	static {
		try {
			context = JAXBContext.newInstance(MUEncounter.class);
		} catch (JAXBException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Reads an EP XML document. The reader takes no DTD and resolves no external entity. Malformed
	 * XML throws; unknown elements are skipped.
	 */
	public static MUEncounter convertToModel(String epXml) throws JAXBException, XMLStreamException {
		XMLInputFactory inputFactory = XMLInputFactory.newFactory();
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		XMLStreamReader reader = inputFactory.createXMLStreamReader(new StringReader(epXml));
		try {
			return (MUEncounter) context.createUnmarshaller().unmarshal(reader);
		} finally {
			reader.close();
		}
	}

	/**
	 * Writes an EP XML document, indented, in the form convertToModel reads.
	 */
	public static String convertToXML(MUEncounter muEncounter) throws JAXBException {
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter writer = new StringWriter();
		marshaller.marshal(muEncounter, writer);
		return writer.toString();
	}
}
