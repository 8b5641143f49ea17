package d1.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the JAXB class generated from the PES WSDL for an entry of
 * PatientEligibilityForSimpleProgramsResp; the code reads none of its fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patientEligibilityForSimplePrograms")
public class PatientEligibilityForSimplePrograms {
}
