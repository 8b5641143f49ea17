package com.altedor.ptf.common.context;

import com.altedor.ptf.common.pqrs.entity.MUEncounter;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * JAXB binding of the EP XML document: an MUEncounter root wrapping the PQRS model. The context is
 * built once and shared (it is thread-safe); marshallers and unmarshallers are made per call.
 */
public class PTFJaxbMUContext {

	private static final JAXBContext context;

	static {
		try {
			// Only MUEncounter is registered; JAXB reaches the classes it references from there.
			context = JAXBContext.newInstance(MUEncounter.class);
		} catch (JAXBException e) {
			// If this fails, every later use of the class fails with NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Reads an EP XML document. Malformed XML throws; unknown elements are skipped.
	 */
	public static MUEncounter convertToModel(String epXml) throws JAXBException {
		// Unmarshallers are not thread-safe, so a new one is made for each call.
		return (MUEncounter) context.createUnmarshaller().unmarshal(new StringReader(epXml));
	}

	/**
	 * Writes an EP XML document, indented, in the form convertToModel reads.
	 */
	public static String convertToXML(MUEncounter muEncounter) throws JAXBException {
		// Marshallers are not thread-safe either, so one is made per call.
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter writer = new StringWriter();
		marshaller.marshal(muEncounter, writer);
		return writer.toString();
	}
}
