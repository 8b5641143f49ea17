/*
 * Builds one patient in memory, saves it through the platform facade, then looks it up by
 * enterprise id and MRN and prints the fields that come back. The same MRN string is the patient's
 * identifier extension, the entry in its MRN list and the lookup key, so the find call asks for
 * exactly the value just saved.
 */
package com.altedor.ptf.example;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.utils.DateParser;

import java.util.Date;

/**
 * The library's short example: takes the platform facade, saves a patient of Lakeside Family
 * Practice (enterprise 1001, practice 2001) built here, finds it again by enterprise and MRN and
 * prints what came back. The MRN is the first argument, or a new one.
 */
public class PatientRegistryExample {

	public static void main(String[] args) throws Exception {
		PTFUtilService ptf = PTFUtilServiceImpl.getInstance();

		// Without an argument the MRN carries the current time in milliseconds, so repeated runs
		// use different MRNs.
		String mrn = args.length > 0 ? args[0] : "LFP-" + System.currentTimeMillis();
		Patient patient = new Patient(KeyGenerator.generateKey(), "2.999.1001.1", mrn);
		patient.setGivenName("Maria");
		patient.setLastName("Alvarez");
		patient.setDateOfBirth("19750412");
		// The Date form of the birth date is parsed from the text just set, so the two forms
		// agree.
		patient.setDob(DateParser.getDate(patient.getDateOfBirth()));
		patient.setGender(new CD("F", "2.16.840.1.113883.5.1", "AdministrativeGender", "Female"));
		ProviderOrganization practice = new ProviderOrganization();
		practice.setEnterpriseId("1001");
		practice.setPracticeId("2001");
		patient.setProviderOrganization(practice);
		patient.getMrnList().add(new ID("2.999.1001.1", mrn));
		Record record = new Record(KeyGenerator.generateKey());
		record.setRecordDate(new Date());
		record.setSendingApplication("PatientRegistryExample");
		patient.getRecords().add(record);

		ptf.save(patient);
		System.out.println("Saved patient " + patient.getId() + " with MRN " + mrn);

		// The enterprise id "1001" matches the one set on the practice before saving.
		Patient found = ptf.findByEnterpriseAndMrn("1001", mrn);
		System.out.println("Found by enterprise 1001 and MRN " + mrn + ":");
		System.out.println("  id           " + found.getId());
		System.out.println("  name         " + found.getGivenName() + " " + found.getLastName());
		System.out.println("  birth date   " + found.getDateOfBirth());
		System.out.println("  gender       " + found.getGender().getCode() + " (" + found.getGender().getDisplayName() + ")");
		System.out.println("  enterprise   " + found.getProviderOrganization().getEnterpriseId() + ", practice "
				+ found.getProviderOrganization().getPracticeId());
		// MRNs are fetched again by the found patient's id instead of being read from found
		// itself.
		for (ID known : ptf.findMRNList(found.getId())) {
			System.out.println("  MRN          " + known.getExtension() + " (root " + known.getRoot() + ")");
		}
		// Only the record date is set before saving; the load date shown is whatever the stored
		// patient carries.
		System.out.println("  loaded       " + found.getLoadDate());
		System.out.println("  last record  " + found.getLatestRecordDate());
	}
}
