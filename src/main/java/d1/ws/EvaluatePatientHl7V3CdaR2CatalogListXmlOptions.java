package d1.ws;

import d1.pes.types.CatalogCodeList;
import d1.pes.types.XMLOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB request wrapper. Fields are bound directly, and propOrder fixes the element order as
 * catalogCodeList, ppId, XMLOptions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions", propOrder = {
    "catalogCodeList",
    "ppId",
    "xmlOptions"
})
public class EvaluatePatientHl7V3CdaR2CatalogListXmlOptions {

    protected CatalogCodeList catalogCodeList;
    // The schema marks ppId as a required element. A null value still marshals without the
    // element, because JAXB does not enforce this.
    @XmlElement(required = true)
    protected String ppId;
    // Serialized as the element "XMLOptions", not the field name.
    @XmlElement(name = "XMLOptions")
    protected XMLOptions xmlOptions;

    /**
     * Gets the value of the catalogCodeList property.
     *
     * @return possible object is {@link CatalogCodeList }
     *
     */
    public CatalogCodeList getCatalogCodeList() {
        return catalogCodeList;
    }

    /**
     * Sets the value of the catalogCodeList property.
     *
     * @param value allowed object is {@link CatalogCodeList }
     *
     */
    public void setCatalogCodeList(CatalogCodeList value) {
        this.catalogCodeList = value;
    }

    /**
     * Gets the value of the ppId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPpId() {
        return ppId;
    }

    /**
     * Sets the value of the ppId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPpId(String value) {
        this.ppId = value;
    }

    /**
     * Gets the value of the xmlOptions property.
     *
     * @return possible object is {@link XMLOptions }
     *
     */
    public XMLOptions getXMLOptions() {
        return xmlOptions;
    }

    /**
     * Sets the value of the xmlOptions property.
     *
     * @param value allowed object is {@link XMLOptions }
     *
     */
    public void setXMLOptions(XMLOptions value) {
        this.xmlOptions = value;
    }
}
