package d1.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the JAXB class generated from the PES WSDL for the response of
 * evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated; the code passes it on without
 * reading its fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patientCatalogEvaluationRecordForCMResp")
public class PatientCatalogEvaluationRecordForCMResp {
}
