/*
 * Builds a stored patient and an incoming one with the same fixed identity and organization, and
 * runs the two merge steps on them. SelfConsolidator first collapses duplicates inside the
 * incoming patient. Consolidator then merges the incoming patient into the stored one in place,
 * reading the set of synced resource ids kept per section key and writing ResourceAction entries
 * into cmSectionMap under the same key. The second test checks that the merge also succeeds when
 * records, the enterprise and the channel are missing.
 */
package com.altedor.ptf.common.ts.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ResourceAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * A newly parsed patient, its own duplicates collapsed, merged into the stored one (the merge
 * PTFUtils.consolidateEntities wraps): a new allergy is added with a new resource id and an insert
 * action, a repeated one is kept once with its stored resource id and no action (it is synced), and
 * a changed one replaces the stored entry under the stored resource id with an update action.
 */
class ConsolidatorTest {

	@Test
	void mergesNewRepeatedAndChangedEntries() throws Exception {
		// Record dates are epoch milliseconds, and the stored one is the earlier of the two.
		Patient stored = patient(new Date(1_000_000_000L));
		stored.setAllergies(new ArrayList<>(Arrays.asList(allergy(101, "111", "active"), allergy(102, "222", "active"))));
		// The stored patient flags the allergy section in its resource id map under the same
		// portal section key that keys the synced map and the action map.
		stored.getResourceIdMap().put(SectionName.ALLERGY.getPortalSectionKey(), true);
		Patient incoming = patient(new Date(2_000_000_000L));
		// Incoming entries carry resource id 0. Code 111 repeats with the same status, 222 has a
		// different status from the stored one, and 333 is new.
		incoming.setAllergies(new ArrayList<>(Arrays.asList(allergy(0, "111", "active"), allergy(0, "222", "resolved"),
				allergy(0, "111", "active"), allergy(0, "333", "active"))));
		// The document's own duplicates collapse first.
		SelfConsolidator.consolidateEntities(incoming);
		// Four entries with one repeated 111 leave three.
		assertEquals(3, incoming.getAllergies().size());
		MessageBean msgBean = new MessageBean();
		msgBean.setMsgInType(InputType.CCDA);
		msgBean.setChannel(Channel.POSTOFFICE);
		Map<String, List<ResourceAction>> cmSectionMap = new HashMap<>();
		Map<String, Set<Long>> synced = new HashMap<>();
		// The synced set lists both stored resource ids under the allergy key, and only 101's
		// entry comes out with no action below.
		synced.put(SectionName.ALLERGY.getPortalSectionKey(), new HashSet<>(Arrays.asList(101L, 102L)));

		// The call returns true here. The stored patient is changed in place, and the actions are
		// collected in cmSectionMap by section.
		assertTrue(Consolidator.consolidateEntities(incoming, stored, msgBean, cmSectionMap, synced, false));

		List<Allergies> allergies = stored.getAllergies();
		assertEquals(3, allergies.size());
		// Entry 111 keeps the stored id 101 and its unchanged status.
		assertEquals("111|101|active", entry(allergies.get(0)));
		// Entry 222 keeps the stored id 102 but takes the incoming status, resolved.
		assertEquals("222|102|resolved", entry(allergies.get(1)));
		Allergies added = allergies.get(2);
		assertEquals("333", added.getCode());
		// The new entry had resource id 0 on input, so a nonzero id shows that the merge assigned
		// one.
		assertNotEquals(0L, added.getResourceId());
		List<String> actions = new ArrayList<>();
		for (ResourceAction action : cmSectionMap.get(SectionName.ALLERGY.getPortalSectionKey()))
			actions.add(action.getResourceId() + ":" + action.getAction());
		// The actions keep list order: the update of 102 comes before the insert of the new id,
		// and 101 has none.
		assertEquals(Arrays.asList("102:" + CMAction.UPDATE.getValue(), added.getResourceId() + ":" + CMAction.INSERT.getValue()),
				actions);
		// Only the allergy section gets a key, so a section with no actions adds no entry to the
		// map.
		assertEquals(Collections.singleton(SectionName.ALLERGY.getPortalSectionKey()), cmSectionMap.keySet());
	}

	@Test
	void mergesAPatientWithoutRecordsOrEnterprise() throws Exception {
		// The stored patient has an allergy and a dated record but no enterprise, which is the
		// case this test covers.
		Patient stored = patient(new Date(1_000_000_000L));
		stored.getProviderOrganization().setEnterpriseId(null);
		stored.setAllergies(new ArrayList<>(Arrays.asList(allergy(101, "111", "active"))));
		Patient incoming = patient(null);
		// The records collection is null here, not empty, and the merge has to tolerate it.
		incoming.setRecords(null);
		incoming.getProviderOrganization().setEnterpriseId(null);
		incoming.setAllergies(new ArrayList<>(Arrays.asList(allergy(0, "333", "active"))));
		MessageBean msgBean = new MessageBean();
		msgBean.setMsgInType(InputType.CCDA);

		// Both maps are empty and nothing is marked synced, yet the new 333 is still appended
		// beside 111.
		assertTrue(Consolidator.consolidateEntities(incoming, stored, msgBean, new HashMap<>(), new HashMap<>(), false));
		assertEquals(2, stored.getAllergies().size());
		// The stored patient's first record keeps its date, since the incoming patient brought no
		// records.
		assertEquals(new Date(1_000_000_000L), stored.getRecords().iterator().next().getRecordDate());
	}

	/**
	 * Builds a patient with a fixed id, identifiers, names and organization (enterprise E1,
	 * practice P1) and one record with the given date, which may be null. The helper adds to
	 * getRecords straight away, so a new Patient must already hold a records collection.
	 */
	private static Patient patient(Date recordDate) {
		Patient patient = new Patient();
		patient.setId(7001);
		patient.setIdRoot("2.16.840.1.113883.19.5");
		patient.setIdExtension("MRN-1");
		patient.setGivenName("Jane");
		patient.setLastName("Doe");
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId("E1");
		organization.setPracticeId("P1");
		patient.setProviderOrganization(organization);
		Record record = new Record();
		record.setRecordDate(recordDate);
		patient.getRecords().add(record);
		return patient;
	}

	private static Allergies allergy(long resourceId, String code, String status) {
		Allergies allergy = new Allergies();
		allergy.setResourceId(resourceId);
		allergy.setCode(code);
		allergy.setStatusCode(status);
		return allergy;
	}

	/**
	 * Flattens an allergy to code|resourceId|status, for example 111|101|active, so that one
	 * assertion checks all three fields.
	 */
	private static String entry(Allergies allergy) {
		return allergy.getCode() + "|" + allergy.getResourceId() + "|" + allergy.getStatusCode();
	}
}
