package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040Consumable (CDA R2 consumable). */
public class POCDMT000040Consumable extends CdaObject {

	POCDMT000040Consumable(Element element) {
		super(element);
	}

	public POCDMT000040ManufacturedProduct getManufacturedProduct() {
		return one("manufacturedProduct", POCDMT000040ManufacturedProduct.class);
	}
}
