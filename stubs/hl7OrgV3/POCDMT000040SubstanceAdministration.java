package hl7OrgV3;

import java.util.List;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040SubstanceAdministration (CDA R2 SubstanceAdministration). */
public class POCDMT000040SubstanceAdministration extends ClinicalStatement {

	POCDMT000040SubstanceAdministration(Element element) {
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

	public CE getRouteCode() {
		return one("routeCode", CE.class);
	}

	public PQ getDoseQuantity() {
		return one("doseQuantity", PQ.class);
	}

	public POCDMT000040Consumable getConsumable() {
		return one("consumable", POCDMT000040Consumable.class);
	}
}
