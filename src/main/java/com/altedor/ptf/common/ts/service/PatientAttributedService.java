package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.ts.entity.Patient;

import java.sql.SQLException;
import java.text.ParseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Patients attributed to an enterprise (its TIN and attributed provider).
 */
@Lazy
@Service("patientAttributedService")
public class PatientAttributedService {

	@Autowired
	private PatientService patientService;

	/**
	 * The stored patient attributed to the patient's enterprise that matches it, with its TIN and
	 * attributed provider; null when there is none.
	 */
	public Patient findAttributedPatient(Patient patient, InputType inputType) throws ParseException, SQLException {
		// All matching is done in PatientService. Change the behaviour there, not here.
		return patientService.findAttributedPatient(patient, inputType);
	}
}
