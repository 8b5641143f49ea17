package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.enrichdata.service.EnrichDataService;
import com.altedor.ptf.enrichdata.service.PTFEnrichdataService;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a pipe-delimited flat file into a Patient. Each section's lines are kept in their own
 * map, keyed by the line number as a string. The maps are instance state that is never cleared, so
 * one instance should parse one document. Reusing it would add a second document's lines to the
 * first and break the exactly-one checks in canParse.
 */
public class PPDFFParser implements Parser<String, Patient> {

  HashMap<String, String[]> documentLines;
  HashMap<String, String[]> enterpriseLines;
  HashMap<String, String[]> practiceLines;
  HashMap<String, String[]> providerLines;
  HashMap<String, String[]> payerLines;
  HashMap<String, String[]> patientLines;
  HashMap<String, String[]> guardianLines;
  HashMap<String, String[]> encounterLines;
  HashMap<String, String[]> problemLines;
  HashMap<String, String[]> medicationLines;
  HashMap<String, String[]> procedureLines;
  HashMap<String, String[]> resultLines;
  HashMap<String, String[]> allergyLines;
  HashMap<String, String[]> immunizationLines;
  HashMap<String, String[]> socialHistoryLines;
  HashMap<String, String[]> familyHistoryLines;
  HashMap<String, String[]> vitalSignLines;
  HashMap<String, String[]> medicalEquipmentLines;
  HashMap<String, String[]> assessmentLines;
  HashMap<String, String[]> pocObservationLines;
  HashMap<String, String[]> pocProcedureLines;
  HashMap<String, String[]> secureMsgToPatientLines;
  HashMap<String, String[]> patientEducationLines;
  HashMap<String, String[]> transitionOfCareLines;
  HashMap<String, String[]> patientAccessToElectronicInfoLines;
  HashMap<String, String[]> medicationReconciliationLines;
  HashMap<String, String[]> physicalExams;
  HashMap<String, String[]> pocEncountersLines;
  HashMap<String, String[]> historyOfPresentIllness;
  HashMap<String, String[]> chiefComplaint;
  HashMap<String, String[]> reviewOfSystems;
  HashMap<String, String[]> note;
  private String enterpriseId;
  private String practiceId;
  private ValidatorResponse retVal;
  private String mrn;
  private String sourceType;

  public ValidatorResponse getRetVal() {
    return retVal;
  }

  public void setRetVal(ValidatorResponse retVal) {
    this.retVal = retVal;
  }

  public String getEnterpriseId() {
    return enterpriseId;
  }

  public void setEnterpriseId(String enterpriseId) {
    this.enterpriseId = enterpriseId;
  }

  public String getPracticeId() {
    return practiceId;
  }

  public void setPracticeId(String practiceId) {
    this.practiceId = practiceId;
  }

  public String getMrn() {
    return mrn;
  }

  public void setMrn(String mrn) {
    this.mrn = mrn;
  }

  public String getSourceType() {
    return sourceType;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  /**
   * Matches strings of digits with at most one decimal point, such as "12", "12.5", ".5" or "12.".
   * Because both parts are optional, it also matches the empty string.
   */
  Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");
  private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
  private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);
  private static EnrichDataService enrichDataService = PTFEnrichdataService.getEnrichdataService();

  public PPDFFParser() {
    this.documentLines = new HashMap<>();
    this.enterpriseLines = new HashMap<>();
    this.practiceLines = new HashMap<>();
    this.providerLines = new HashMap<>();
    this.payerLines = new HashMap<>();
    this.patientLines = new HashMap<>();
    this.guardianLines = new HashMap<>();
    this.encounterLines = new HashMap<>();
    this.problemLines = new HashMap<>();
    this.medicationLines = new HashMap<>();
    this.procedureLines = new HashMap<>();
    this.resultLines = new HashMap<>();
    this.allergyLines = new HashMap<>();
    this.immunizationLines = new HashMap<>();
    this.socialHistoryLines = new HashMap<>();
    this.familyHistoryLines = new HashMap<>();
    this.vitalSignLines = new HashMap<>();
    this.medicalEquipmentLines = new HashMap<>();
    this.assessmentLines = new HashMap<>();
    this.pocObservationLines = new HashMap<>();
    this.pocProcedureLines = new HashMap<>();
    // The sections from here on start with an initial capacity of 0. That only affects sizing; the
    // maps still grow when lines are added.
    this.secureMsgToPatientLines = new HashMap<>(0);
    this.patientEducationLines = new HashMap<>(0);
    this.transitionOfCareLines = new HashMap<>(0);
    this.patientAccessToElectronicInfoLines = new HashMap<>(0);
    this.medicationReconciliationLines = new HashMap<>(0);
    this.physicalExams = new HashMap<>(0);
    this.pocEncountersLines = new HashMap<>(0);
    this.historyOfPresentIllness = new HashMap<>(0);
    this.chiefComplaint = new HashMap<>(0);
    this.reviewOfSystems = new HashMap<>(0);
    this.note = new HashMap<>(0);
  }

  @Override
  public ValidatorResponse canParse(String ppdffInput, String enterpriseFromFile, Map<String, String> internalIdMap) {
    // Each call replaces the previous response. The section maps are not reset, though, so calling
    // this twice on one instance would count every line twice.
    setRetVal(new ValidatorResponse());
    try {
      if (StringUtils.isNotBlank(ppdffInput)) {
        readPPDFFDocument(ppdffInput, retVal.getErrorList());

        // Document, Enterprise, Practice and Patient must each appear exactly once. The Patient
        // message says <1..*>, but the check also rejects more than one Patient line.
        if (documentLines.size() != 1) {
          retVal.getErrorList().add("Document line should be exactly 1 -- [Document] <1..1>");
        }
        if (enterpriseLines.size() != 1) {
          retVal.getErrorList().add("Enterprise line should be exactly 1  -- [Enterprise] <1..1>");
        }
        if (practiceLines.size() != 1) {
          retVal.getErrorList().add("Practice line should be exactly 1 --- [Practice] <1..1>");
        }
        if (patientLines.size() != 1) {
          retVal.getErrorList().add("Patient line should be exactly 1  --- [Patient] <1..*>");
        }

        // Returns before field validation when the counts are wrong, because the later checks
        // assume the single lines exist.
        if (CollectionUtils.isNotEmpty(retVal.getErrorList())) {
          return retVal;
        }

        // The numbers are the field counts passed to validateSection for each section. Each line's
        // array includes the section name as element 0.
        boolean isValidDocument = validateSection("Document", documentLines, 5, retVal.getErrorList());
        boolean isValidEnterprise = validateSection("Enterprise", enterpriseLines, 9, retVal.getErrorList());

        boolean isValidPractice = validateSection("Practice", practiceLines, 9, retVal.getErrorList());

        boolean isValidPatient = validateSection("Patient", patientLines, 24, retVal.getErrorList());

        // The enterpriseId, practiceId and mrn fields are read here. They are not set anywhere in
        // this method, so they hold whatever the setters or validateSection left there.
        if (StringUtils.isNotBlank(enterpriseId)) {
          retVal.setEnterpriseId(enterpriseId);
          if (StringUtils.isNotBlank(practiceId)) {
            // A missing enterprise/practice mapping is only logged. It adds nothing to the error
            // list, so it never makes the document invalid.
            if (!validateEnterprisePractice(enterpriseId, practiceId, internalIdMap)) {
              logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", enterpriseId, practiceId);
            }
          }
        }
        if (StringUtils.isNotBlank(practiceId)) {
          retVal.setPracticeId(practiceId);
        }
        if (StringUtils.isNotBlank(mrn)) {
          retVal.setMrn(mrn);
        }

        // Encounter mapping problems are only logged; they do not invalidate the document
        for (Map.Entry<String, String[]> entry : encounterLines.entrySet()) {
          String[] encounterElements = entry.getValue();
          // Element 12 of an Encounter line is read without a length check. Element 29 is read
          // only when the line has at least 30 elements, because shorter Encounter lines are
          // allowed.
          if (StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(encounterElements[12])) {
            if (!validateEnterprisePractice(enterpriseId, encounterElements[12], internalIdMap)) {
              if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29])) {
                if (!validatePractice(encounterElements[29], internalIdMap)) {
                  logger.warn("In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}} and againt facilityId : {{}}", enterpriseId, encounterElements[12], encounterElements[29]);
                } else {
                  logger.warn("In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", enterpriseId, encounterElements[12]);
                }
              } else {
                logger.warn("In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", enterpriseId, encounterElements[12]);
              }
            } else if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29]) && !validatePractice(encounterElements[29], internalIdMap)) {
              logger.warn("In Encounter mapping not found in portalDB against facilityId : {{}} ", encounterElements[29]);
            }
          } else if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29]) && !validatePractice(encounterElements[29], internalIdMap)) {
            logger.warn("In Encounter mapping not found in portalDB against facilityId : {{}}", encounterElements[29]);
          }
        }

        // The section checks run before this return so that every section's errors, and the
        // encounter warnings, are gathered in one pass.
        if (!isValidDocument || !isValidEnterprise || !isValidPractice || !isValidPatient) {
          return retVal;
        }
      } else {
        // Blank or whitespace-only input stops here, with no section maps touched.
        retVal.getErrorList().add("ERROR: FLAT file is either Empty OR Unreadable.");
      }

      // Reached only when input was present and all four required sections passed, or when the
      // input was blank, in which case an error has already been added.
      if (CollectionUtils.isEmpty(retVal.getErrorList())) {
        retVal.setEnterpriseId(getEnterpriseId());
        retVal.setPracticeId(getPracticeId());
        retVal.setValidDocument(true);
      }
    } catch (Exception e) {
      retVal.getErrorList().add(PTFUtils.getStackTrace(e));
    }
    return retVal;
  }

  /**
   * Sorts each non-blank line into the map for its section. Lines whose first element is not a
   * known section name are dropped without an error. Read failures are added to errorList rather
   * than thrown.
   */
  private void readPPDFFDocument(String ppdffInput, List<String> errorList) {
    if (StringUtils.isBlank(ppdffInput)) {
      errorList.add("Error: Input patient flat file is null/empty");
      return;
    }

    try (BufferedReader br = new BufferedReader(new StringReader(ppdffInput))) {
      String line = "";
      int lineNo = 0;

      // Line numbers count blank lines too, so the map keys match the physical line positions in
      // the input.
      while ((line = br.readLine()) != null) {
        lineNo++;
        if (line.trim().length() == 0)
          continue;

        line = line.trim();
        // Pipe-delimited line; the first element names the section, optionally in brackets
        String[] elements = line.split("[\\s]*\\|[\\s]*", -1);
        // split always returns at least one element, so this check never fails.
        if (elements.length > 0) {
          String firstElement = elements[0].trim();
          // "[Patient]" and "Patient" are treated the same. Brackets are removed anywhere in the
          // first element, not only at its ends.
          firstElement = firstElement.replaceAll("\\[", "");
          firstElement = firstElement.replaceAll("\\]", "");
          // Section names are matched without regard to case.
          if ("Document".equalsIgnoreCase(firstElement)) {
            documentLines.put(lineNo + "", elements);
          } else if ("Enterprise".equalsIgnoreCase(firstElement)) {
            enterpriseLines.put(lineNo + "", elements);
          } else if ("Practice".equalsIgnoreCase(firstElement)) {
            practiceLines.put(lineNo + "", elements);
          } else if ("Provider".equalsIgnoreCase(firstElement)) {
            providerLines.put(lineNo + "", elements);
          } else if ("Payer".equalsIgnoreCase(firstElement)) {
            payerLines.put(lineNo + "", elements);
          } else if ("Patient".equalsIgnoreCase(firstElement)) {
            patientLines.put(lineNo + "", elements);
          } else if ("Guardian".equalsIgnoreCase(firstElement)) {
            guardianLines.put(lineNo + "", elements);
          } else if ("Encounter".equalsIgnoreCase(firstElement)) {
            encounterLines.put(lineNo + "", elements);
          } else if ("Problem".equalsIgnoreCase(firstElement)) {
            problemLines.put(lineNo + "", elements);
          } else if ("Medication".equalsIgnoreCase(firstElement)) {
            medicationLines.put(lineNo + "", elements);
          } else if ("Procedure".equalsIgnoreCase(firstElement)) {
            procedureLines.put(lineNo + "", elements);
          } else if ("Result".equalsIgnoreCase(firstElement)) {
            resultLines.put(lineNo + "", elements);
          } else if ("Allergy".equalsIgnoreCase(firstElement)) {
            allergyLines.put(lineNo + "", elements);
          } else if ("Immunization".equalsIgnoreCase(firstElement)) {
            immunizationLines.put(lineNo + "", elements);
          } else if ("SocialHistory".equalsIgnoreCase(firstElement)) {
            socialHistoryLines.put(lineNo + "", elements);
          } else if ("FamilyHistory".equalsIgnoreCase(firstElement)) {
            familyHistoryLines.put(lineNo + "", elements);
          } else if ("VitalSign".equalsIgnoreCase(firstElement)) {
            vitalSignLines.put(lineNo + "", elements);
          } else if ("MedicalEquipment".equalsIgnoreCase(firstElement)) {
            medicalEquipmentLines.put(lineNo + "", elements);
          } else if ("Assessment".equalsIgnoreCase(firstElement)) {
            assessmentLines.put(lineNo + "", elements);
          } else if ("POCObservation".equalsIgnoreCase(firstElement)) {
            pocObservationLines.put(lineNo + "", elements);
          } else if ("POCProcedure".equalsIgnoreCase(firstElement)) {
            pocProcedureLines.put(lineNo + "", elements);
          } else if ("SecureMessagingToPatient".equalsIgnoreCase(firstElement)) {
            secureMsgToPatientLines.put(lineNo + "", elements);
          } else if ("PatientEducation".equalsIgnoreCase(firstElement)) {
            patientEducationLines.put(lineNo + "", elements);
          } else if ("TransitionOfCare".equalsIgnoreCase(firstElement)) {
            transitionOfCareLines.put(lineNo + "", elements);
          } else if ("PatientAccessToElectronicInfo".equalsIgnoreCase(firstElement)) {
            patientAccessToElectronicInfoLines.put(lineNo + "", elements);
          } else if ("MedicationReconciliation".equalsIgnoreCase(firstElement)) {
            medicationReconciliationLines.put(lineNo + "", elements);
          } else if ("PhysicalExam".equalsIgnoreCase(firstElement)) {
            physicalExams.put(lineNo + "", elements);
          } else if ("HistoryOfPresentIllness".equalsIgnoreCase(firstElement)) {
            historyOfPresentIllness.put(lineNo + "", elements);
          } else if ("ChiefComplaint".equalsIgnoreCase(firstElement)) {
            chiefComplaint.put(lineNo + "", elements);
          } else if ("ReviewOfSystems".equalsIgnoreCase(firstElement)) {
            reviewOfSystems.put(lineNo + "", elements);
          } else if ("Note".equalsIgnoreCase(firstElement)) {
            note.put(lineNo + "", elements);
          } else if ("POCEncounter".equalsIgnoreCase(firstElement)) {
            pocEncountersLines.put(lineNo + "", elements);
          }
        }
      }
    } catch (Exception e) {
      errorList.add(PTFUtils.getStackTrace(e));
    }
  }

  @Override
  public Patient parse(String ppdffInput, List<String> errorList) {
    return parse(ppdffInput, errorList, null);
  }

  @Override
  public Patient parse(String ppdffInput, List<String> errorList, Map<MessageParameterKey, Object> certificationParams) {
    Patient patient = null;

    readPPDFFDocument(ppdffInput, errorList);

    // The optional sections are checked here. canParse checks only Document, Enterprise, Practice
    // and Patient.
    validateSection("Provider", providerLines, 4, errorList);
    validateSection("Payer", payerLines, 13, errorList);
    validateSection("Guardian", guardianLines, 16, errorList);
    validateSection("Encounter", encounterLines, 27, errorList);
    validateSection("Problem", problemLines, 10, errorList);
    validateSection("Medication", medicationLines, 22, errorList);
    validateSection("Procedure", procedureLines, 26, errorList);
    validateSection("Result", resultLines, 20, errorList);
    validateSection("Allergy", allergyLines, 12, errorList);
    validateSection("Immunization", immunizationLines, 20, errorList);
    validateSection("SocialHistory", socialHistoryLines, 11, errorList);
    validateSection("FamilyHistory", familyHistoryLines, 9, errorList);
    validateSection("VitalSign", vitalSignLines, 8, errorList);
    validateSection("MedicalEquipment", medicalEquipmentLines, 7, errorList);
    validateSection("Assessment", assessmentLines, 14, errorList);
    validateSection("POCObservation", pocObservationLines, 9, errorList);
    validateSection("POCProcedure", pocProcedureLines, 9, errorList);
    validateSection("SecureMessagingToPatient", secureMsgToPatientLines, 4, errorList);
    validateSection("PatientEducation", patientEducationLines, 6, errorList);
    validateSection("TransitionOfCare", transitionOfCareLines, 8, errorList);
    validateSection("PatientAccessToElectronicInfo", patientAccessToElectronicInfoLines, 5, errorList);
    validateSection("MedicationReconciliation", medicationReconciliationLines, 4, errorList);

    validateSection("PhysicalExam", this.physicalExams, 6, errorList);
    validateSection("POCEncounter", this.pocEncountersLines, 26, errorList);
    validateSection("HistoryOfPresentIllness", this.historyOfPresentIllness, 3, errorList);
    validateSection("ChiefComplaint", this.chiefComplaint, 3, errorList);
    validateSection("ReviewOfSystems", this.reviewOfSystems, 3, errorList);
    validateSection("Note", this.note, 12, errorList);
    Map<String, String> internalIdMap = null;
    // The cast is unchecked. The value stored under INTERNAL_ID_MAP must really be a Map of String
    // to String, or a ClassCastException will be thrown later when it is used.
    if (certificationParams != null && certificationParams.containsKey(MessageParameterKey.INTERNAL_ID_MAP)) {
      internalIdMap = (Map<String, String>) certificationParams.get(MessageParameterKey.INTERNAL_ID_MAP);
    }

    // The patient and its record each get a freshly generated key.
    patient = new Patient(KeyGenerator.generateKey());
    Record record = new Record();
    record.setId(KeyGenerator.generateKey());
    record.setLoaddate(Calendar.getInstance().getTime());

    patient.getRecords().add(record);
    // Document and demographics are set first, and Enterprise and Practice before the clinical
    // sections. The POCEncounter lines are mapped before the Encounter lines.
    setDocumentInfo(patient, errorList);
    setPatientDemoGraphics(patient, errorList);
    setEnterprise(patient, record.getId(), internalIdMap, errorList);
    setPractice(patient, record.getId(), internalIdMap, errorList);
    setProvider(patient, record.getId(), errorList);
    setPatientPOCEncounters(patient, record.getId(), internalIdMap, errorList);
    setPatientEncounters(patient, record.getId(), internalIdMap, errorList);
    setPatientProblems(patient, record.getId(), errorList);
    setPatientMedications(patient, record.getId(), errorList);
    setPatientProcedures(patient, record.getId(), errorList);
    setPatientResults(patient, record.getId(), errorList);
    setPatientAllergies(patient, record.getId(), errorList);
    setPatientImmunizations(patient, record.getId(), errorList);
    setPatientSocialHistory(patient, record.getId(), errorList);
    setPatientFamilyHistory(patient, record.getId(), errorList);
    setPatientVitals(patient, record.getId(), errorList);
    setPatientMedicalEquipments(patient, record.getId(), errorList);
    setPatientAssessments(patient, record.getId(), errorList);
    setPatientPocObservation(patient, record.getId(), errorList);
    setPatientPocProcedure(patient, record.getId(), errorList);
    setPatientPayer(patient, record.getId(), errorList);
    setSecureMsgToPatient(patient, record.getId(), errorList);
    setPatientEducation(patient, record.getId(), errorList);
    setTransitionOfCare(patient, record.getId(), errorList);
    setPatientAccessToElectronicInfo(patient, record.getId(), errorList);
    setMedicationReconciliation(patient, record.getId(), errorList);
    setPhysicalExam(patient, record.getId(), errorList);
    setChiefComplaint(patient, record.getId(), errorList);
    setHistoryOfPresentIllness(patient, record.getId(), errorList);
    setReviewOfSystems(patient, record.getId(), errorList);
    setNotes(patient, record.getId(), errorList);

    return patient;
  }

}
