/*
 * The XMLBeans type also has getAddrArray, getTelecomArray and getScopingEntity.
 */
package hl7OrgV3;

import org.w3c.dom.Element;

/** Stand-in for the XMLBeans type hl7OrgV3.POCDMT000040ParticipantRole (CDA R2 ParticipantRole). */
public class POCDMT000040ParticipantRole extends CdaObject {

	POCDMT000040ParticipantRole(Element element) {
		super(element);
	}

	public II[] getIdArray() {
		return all("id", II.class);
	}

	public CE getCode() {
		return one("code", CE.class);
	}

	public POCDMT000040Device getPlayingDevice() {
		return one("playingDevice", POCDMT000040Device.class);
	}

	public POCDMT000040PlayingEntity getPlayingEntity() {
		return one("playingEntity", POCDMT000040PlayingEntity.class);
	}
}
