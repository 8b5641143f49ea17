/*
 * Holds the request flags through setters only, whereas a class xjc generates would also give an
 * is-getter for each of the eight flags.
 */
package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the JAXB class of the PES request options: what PES saves and validates for a request. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLOptions")
public class XMLOptions {

	protected boolean cypressTest;
	protected boolean saveRequest;
	protected boolean saveRequestMsg;
	protected boolean saveResponse;
	protected boolean saveResponseMsg;
	protected boolean saveRuleEvalTime;
	protected boolean validateRequest;
	protected boolean validateRequestMsg;

	public void setCypressTest(boolean value) {
		this.cypressTest = value;
	}

	public void setSaveRequest(boolean value) {
		this.saveRequest = value;
	}

	public void setSaveRequestMsg(boolean value) {
		this.saveRequestMsg = value;
	}

	public void setSaveResponse(boolean value) {
		this.saveResponse = value;
	}

	public void setSaveResponseMsg(boolean value) {
		this.saveResponseMsg = value;
	}

	public void setSaveRuleEvalTime(boolean value) {
		this.saveRuleEvalTime = value;
	}

	public void setValidateRequest(boolean value) {
		this.validateRequest = value;
	}

	public void setValidateRequestMsg(boolean value) {
		this.validateRequestMsg = value;
	}
}
