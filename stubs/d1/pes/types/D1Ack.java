package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of a PES acknowledgement; its description carries the answer. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "D1Ack")
public class D1Ack {

	@XmlElement(name = "DESCRIPTION")
	protected String description;

	public String getDESCRIPTION() {
		return description;
	}

	public void setDESCRIPTION(String value) {
		this.description = value;
	}
}
