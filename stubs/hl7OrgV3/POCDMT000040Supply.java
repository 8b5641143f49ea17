package hl7OrgV3;

import java.util.List;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Supply (CDA R2 Supply). */
public class POCDMT000040Supply extends ClinicalStatement {

	POCDMT000040Supply(Element element) {
		super(element);
	}

	/** The effective times; one with xsi:type IVL_TS is built as IVLTS. */
	public SXCMTS[] getEffectiveTimeArray() {
		List<Element> list = elements("effectiveTime");
		SXCMTS[] array = new SXCMTS[list.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = SXCMTS.typed(list.get(i));
		}
		return array;
	}

	public PQ getQuantity() {
		return one("quantity", PQ.class);
	}

	public POCDMT000040Participant2[] getParticipantArray() {
		return all("participant", POCDMT000040Participant2.class);
	}
}
