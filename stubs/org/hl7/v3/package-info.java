/**
 * Stand-ins for the JAXB classes generated from the HL7 v3 schemas of the PES WSDL (no registry
 * serves them): only the types and members d1.ws.D1PESServiceUtil and the PES stand-in
 * (stubs/pesstub) use, bound to the HL7 v3 namespace for SOAP marshalling.
 */
@XmlSchema(namespace = "urn:hl7-org:v3", elementFormDefault = XmlNsForm.QUALIFIED)
package org.hl7.v3;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
