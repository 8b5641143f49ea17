package d1.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the JAXB class generated from the PES WSDL for the response of
 * checkConsolidatedPatientEligibilityForSimplePrograms_PatientId: the simple programs the patient
 * is eligible for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patientEligibilityForSimpleProgramsResp", propOrder = {
    "patientEligibilityForSimpleProgramsList"
})
public class PatientEligibilityForSimpleProgramsResp {

    protected List<PatientEligibilityForSimplePrograms> patientEligibilityForSimpleProgramsList;

    /**
     * The live list, created on first use; an answer without entries gives an empty list.
     */
    public List<PatientEligibilityForSimplePrograms> getPatientEligibilityForSimpleProgramsList() {
        if (patientEligibilityForSimpleProgramsList == null) {
            patientEligibilityForSimpleProgramsList = new ArrayList<PatientEligibilityForSimplePrograms>();
        }
        return this.patientEligibilityForSimpleProgramsList;
    }
}
