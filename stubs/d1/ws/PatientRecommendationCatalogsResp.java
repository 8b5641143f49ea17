package d1.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the JAXB class generated from the PES WSDL for the response of
 * getPatientRecommendationCatalogs and getPatientHighCareGapsCatalogs: the recommendation (or
 * care-gap) catalogs of the patient.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patientRecommendationCatalogsResp", propOrder = {
    "patientRecommendationCatalogsList"
})
public class PatientRecommendationCatalogsResp {

    protected List<PatientRecommendationCatalogs> patientRecommendationCatalogsList;

    /**
     * The live list, created on first use; an answer without entries gives an empty list.
     */
    public List<PatientRecommendationCatalogs> getPatientRecommendationCatalogsList() {
        if (patientRecommendationCatalogsList == null) {
            patientRecommendationCatalogsList = new ArrayList<PatientRecommendationCatalogs>();
        }
        return this.patientRecommendationCatalogsList;
    }
}
