package d1.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the JAXB class generated from the PES WSDL for the response of
 * getPatientProgramsForEligibilityEvaluation: the programs to evaluate the patient's eligibility
 * for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patientEligibilityProgramsResp", propOrder = {
    "patientEligibilityProgramsList"
})
public class PatientEligibilityProgramsResp {

    protected List<PatientEligibilityPrograms> patientEligibilityProgramsList;

    /**
     * The live list, created on first use; an answer without entries gives an empty list.
     */
    public List<PatientEligibilityPrograms> getPatientEligibilityProgramsList() {
        if (patientEligibilityProgramsList == null) {
            patientEligibilityProgramsList = new ArrayList<PatientEligibilityPrograms>();
        }
        return this.patientEligibilityProgramsList;
    }
}
