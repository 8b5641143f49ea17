package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040ManufacturedProduct (CDA R2 ManufacturedProduct). */
public class POCDMT000040ManufacturedProduct extends CdaObject {

	POCDMT000040ManufacturedProduct(Element element) {
		super(element);
	}

	public POCDMT000040Material getManufacturedMaterial() {
		return one("manufacturedMaterial", POCDMT000040Material.class);
	}
}
