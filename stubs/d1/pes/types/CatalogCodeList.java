package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of a list of PES catalog codes; the code only passes it through. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogCodeList")
public class CatalogCodeList {
}
