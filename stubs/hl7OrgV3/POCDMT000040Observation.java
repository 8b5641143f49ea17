package hl7OrgV3;

import java.util.List;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Observation (CDA R2 Observation). */
public class POCDMT000040Observation extends ClinicalStatement {

	POCDMT000040Observation(Element element) {
		super(element);
	}

	public IVLTS getEffectiveTime() {
		return one("effectiveTime", IVLTS.class);
	}

	/** The values, each built as the stand-in class of its xsi:type. */
	public ANY[] getValueArray() {
		List<Element> list = elements("value");
		ANY[] array = new ANY[list.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = ANY.typed(list.get(i));
		}
		return array;
	}

	public CE[] getInterpretationCodeArray() {
		return all("interpretationCode", CE.class);
	}

	public POCDMT000040Participant2[] getParticipantArray() {
		return all("participant", POCDMT000040Participant2.class);
	}
}
