package org.hl7.v3;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the control act of an RCMR_IN000002UV01 message: its text carries the document. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RCMR_IN000002UV01.MCAI_MT700201UV01.ControlActProcess")
public class RCMRIN000002UV01MCAIMT700201UV01ControlActProcess {

	protected CD code;
	protected ED text;
	@XmlAttribute(name = "moodCode")
	protected List<String> moodCode;

	public void setCode(CD value) {
		this.code = value;
	}

	public ED getText() {
		return text;
	}

	public void setText(ED value) {
		this.text = value;
	}

	public List<String> getMoodCode() {
		if (moodCode == null) {
			moodCode = new ArrayList<String>();
		}
		return this.moodCode;
	}
}
