/**
 * Stand-ins for the JAXB classes generated from the types schema of the PES WSDL (no registry
 * serves them): only the types and members d1.ws and the PES stand-in (stubs/pesstub) use.
 */
@XmlSchema(namespace = "http://types.pes.d1/")
package d1.pes.types;

import javax.xml.bind.annotation.XmlSchema;
