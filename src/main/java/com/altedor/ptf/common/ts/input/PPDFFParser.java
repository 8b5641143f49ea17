/*
 * Parses a pipe-delimited patient flat file into a Patient entity graph for one document. canParse
 * reads the text into per-section maps keyed by file line number and requires exactly one
 * Document, Enterprise, Practice and Patient row. It validates their mandatory fields, checks the
 * enterprise and practice ids against the portal service, and reports the outcome in a
 * ValidatorResponse. parse reads the same text again, validates the remaining sections and removes
 * most rows that fail, then creates a Patient with a single Record and runs the set* builders in a
 * fixed order. The section maps, the enterprise, practice, MRN and source-type fields and the
 * response object are instance state shared by these steps and never cleared, so rows of a second
 * document read by the same instance would mix with the first.
 */
package com.altedor.ptf.common.ts.input;
import com.datastax.driver.core.utils.UUIDs;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ChiefComplaint;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.HistoryOfPresentIllness;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationDispense;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PhysicalExam;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ReviewOfSystems;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.enrichdata.service.EnrichDataService;
import com.altedor.ptf.enrichdata.service.PTFEnrichdataService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PPDFFParser implements Parser<String, Patient> {

  /**
   * Each map holds the rows of one section. The key is the 1-based file line number as a string,
   * and the value is the split elements, with element 0 the section label. Being HashMaps, they
   * iterate in hash order, not file order. That order decides which row a builder meets first, for
   * example the row that creates a note in setNotes. For most sections, validateSection removes
   * rejected rows in place, so the set* builders only see rows that survived.
   */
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
  /**
   * enterpriseId, practiceId and mrn are filled as side effects of validateSection for the
   * Enterprise, Practice and Patient rows, and canParse copies them into the response. A blank
   * enterprise or practice id in the row resets the matching field to null, so an older value does
   * not survive.
   */
  private String enterpriseId;
  private String practiceId;
  /**
   * Response of the latest canParse call. validateSection writes the patient's MRN, names, birth
   * date and gender into it through getRetVal, so it must exist before a Patient row is validated.
   */
  private ValidatorResponse retVal;
  private String mrn;
  /**
   * Set by setDocumentInfo to the document's product or to "ExternalEHR". It is read by nearly
   * every later builder, which copies it as the custom extension next to a fixed custom root
   * whenever it is not blank.
   */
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
   * Matches a string made only of digits with at most one dot, anchored at both ends, so find()
   * acts as a whole-string match. "12", "12.5" and ".5" match; "-3", "1e5" and "12 mg" do not. A
   * lone "." also matches, which is why the result classifiers below test for "." separately.
   */
  Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");
  /**
   * Shared service singletons: seed-data lookup for procedure conversion, portal lookups for
   * enterprise and practice ids, and problem-code enrichment. Being static, they are shared by
   * every parser instance.
   */
  private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
  private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);
  private static EnrichDataService enrichDataService = PTFEnrichdataService.getEnrichdataService();

  /**
   * Starts every section map empty. The maps created with capacity 0 behave like the others and
   * simply grow on first insert.
   */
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

  /**
   * Checks whether the flat file can be loaded and returns a fresh ValidatorResponse whose error
   * list holds every problem found. It reads the sections and stops early if a required section
   * count is wrong. It then validates the four required sections, copies enterprise, practice and
   * MRN into the response, and looks up encounter organization ids in the portal, only logging
   * those it cannot map. The response is marked valid only when its error list ends up empty.
   */
  @Override
  public ValidatorResponse canParse(String ppdffInput, String enterpriseFromFile, Map<String, String> internalIdMap) {
    // A new response per call, so errors from an earlier call do not carry over. validateSection
    // reaches this same object through getRetVal when it checks the Patient row.
    setRetVal(new ValidatorResponse());
    try {
      if (StringUtils.isNotBlank(ppdffInput)) {
        readPPDFFDocument(ppdffInput, retVal.getErrorList());

        // Counts are checked before any field check, and any count error returns at once. For
        // example, a file with two Practice rows, or none, gets one count error and skips all
        // field validation and portal lookups.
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

        if (CollectionUtils.isNotEmpty(retVal.getErrorList())) {
          return retVal;
        }

        // Besides returning a flag, these calls set enterpriseId, practiceId and mrn and fill the
        // response's patient fields, so they must run before the id checks below. The numbers are
        // minimum element counts: a Patient row needs 24 elements, the label plus indexes 1 to 23.
        boolean isValidDocument = validateSection("Document", documentLines, 5, retVal.getErrorList());
        boolean isValidEnterprise = validateSection("Enterprise", enterpriseLines, 9, retVal.getErrorList());

        boolean isValidPractice = validateSection("Practice", practiceLines, 9, retVal.getErrorList());

        boolean isValidPatient = validateSection("Patient", patientLines, 24, retVal.getErrorList());

        // The enterprise-practice pair is checked only when both ids are present. An unknown pair
        // is logged, not added to the error list, so it never blocks the document. The lookup may
        // also add "_ENT" and "_PRAC" entries to internalIdMap that the builders use later.
        if (StringUtils.isNotBlank(enterpriseId)) {
          retVal.setEnterpriseId(enterpriseId);
          if (StringUtils.isNotBlank(practiceId)) {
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
          // Index 12 is the encounter's organization id. Index 29, present only in rows of 30 or
          // more elements, is a discharge facility id. Each is looked up in the portal so that
          // differing internal ids get recorded in internalIdMap; every outcome here only reaches
          // the log. These encounter rows are not validated yet, so a row shorter than 13 elements
          // throws on this read and the catch below records it.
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

        // Field errors in a required section end the check here. The error list already explains
        // why, and the response is not marked valid.
        if (!isValidDocument || !isValidEnterprise || !isValidPractice || !isValidPatient) {
          return retVal;
        }
      } else {
        // Blank or empty input skips reading altogether and gets this single error.
        retVal.getErrorList().add("ERROR: FLAT file is either Empty OR Unreadable.");
      }

      // Reached only when all four required sections passed. The ids are copied again from the
      // fields, and the document is marked valid only when nothing was listed, because portal
      // mismatches above went to the log instead.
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
   * Splits the input into lines and files each non-blank line under the map for its section label.
   * Lines with an unknown label are skipped without any error. Blank input adds one error and
   * returns. Reading errors become stack-trace entries instead of propagating.
   */
  private void readPPDFFDocument(String ppdffInput, List<String> errorList) {
    if (StringUtils.isBlank(ppdffInput)) {
      errorList.add("Error: Input patient flat file is null/empty");
      return;
    }

    // Reads from an in-memory StringReader inside try-with-resources, so the reader is closed even
    // when a put or split throws.
    try (BufferedReader br = new BufferedReader(new StringReader(ppdffInput))) {
      String line = "";
      // lineNo also counts blank lines, so each key matches the physical line number in the file
      // and the messages from validateSection point at the right line.
      int lineNo = 0;

      while ((line = br.readLine()) != null) {
        lineNo++;
        if (line.trim().length() == 0)
          continue;

        line = line.trim();
        // Pipe-delimited line; the first element names the section, optionally in brackets
        String[] elements = line.split("[\\s]*\\|[\\s]*", -1);
        if (elements.length > 0) {
          String firstElement = elements[0].trim();
          // Brackets are stripped only for the label comparison; elements[0] keeps them. Labels
          // compare case-insensitively, so "[patient]" and "Patient" land in the same map.
          firstElement = firstElement.replaceAll("\\[", "");
          firstElement = firstElement.replaceAll("\\]", "");
          if ("Document".equalsIgnoreCase(firstElement)) {
            // A second read of the same text, as parse does after canParse, writes the same keys
            // again. It therefore replaces rather than duplicates rows, and also restores rows
            // that an earlier validation removed.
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

  /**
   * Convenience form with no certification parameters. No internal id map is used, so every
   * organization id is taken from the file as written.
   */
  @Override
  public Patient parse(String ppdffInput, List<String> errorList) {
    return parse(ppdffInput, errorList, null);
  }

  /**
   * Builds the Patient from the flat file. Section rows are read and validated first, so the
   * builders see only rows that passed; each validation result is ignored because errors and
   * warnings go into errorList. The required Document, Enterprise, Practice and Patient sections
   * are not revalidated here; their builders recheck the mandatory fields and list their own
   * errors.
   */
  @Override
  public Patient parse(String ppdffInput, List<String> errorList, Map<MessageParameterKey, Object> certificationParams) {
    Patient patient = null;

    // Reads the text again instead of reusing canParse's maps. The Document and Patient maps need
    // at least one row afterwards, because setDocumentInfo and setPatientDemoGraphics take the
    // first entry without checking.
    readPPDFFDocument(ppdffInput, errorList);

    // The third argument is the minimum element count. An Encounter row, for instance, needs 27
    // elements, indexes 0 to 26, so its optional discharge fields start at index 27. Rows below
    // the count are reported and removed before any field is read.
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
    if (certificationParams != null && certificationParams.containsKey(MessageParameterKey.INTERNAL_ID_MAP)) {
      internalIdMap = (Map<String, String>) certificationParams.get(MessageParameterKey.INTERNAL_ID_MAP);
    }

    // Every entity built below uses this record's id as its foreign key, directly or through its
    // parent entity's id.
    patient = new Patient(KeyGenerator.generateKey());
    Record record = new Record();
    record.setId(KeyGenerator.generateKey());
    record.setLoaddate(Calendar.getInstance().getTime());

    patient.getRecords().add(record);
    // The order of these calls matters. setDocumentInfo sets sourceType for all later builders.
    // setEnterprise and setPractice create the ProviderOrganization whose enterprise root drives
    // the encounter code remapping and problem enrichment. setProvider fills the service-event
    // performers that setPatientEncounters moves into encounters. Encounters must exist before
    // procedures, which are turned into encounters only when none exist.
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

    /*
     * Validates the parsed rows of one section, records errors and warnings, and removes rows
     * that fail validation for most sections. Returns the validity of the last checked row.
     */
    private boolean validateSection(String key, HashMap<String, String[]> map, int indexCount, List<String> errorList) {
        // An empty section returns true, since the loop never runs.
        boolean validated = true;
        Iterator<Map.Entry<String, String[]>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String[]> pair = it.next();
            // The count check runs for every section, the required ones included. A short row is
            // removed before any index is read, so the case blocks below can safely index up to
            // indexCount - 1. With a count of 10, a Problem row of 9 elements is reported and
            // dropped.
            if (pair.getValue().length < indexCount) {
                errorList.add("line No:" + pair.getKey() + " is for " + key + " & should have atleast " + indexCount + " elements" + "\n");
                it.remove();
                validated = false;
            } else {
                // The key must match a case label exactly. Guardian, and keys with no case, get
                // only the count check.
                switch (key) {
                    case "Document":
                        // Document, Enterprise, Practice and Patient rows are reported but never
                        // removed here; canParse acts on the returned flag instead. The document
                        // date must parse, not merely be present.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentId" + " is " + "mandatory" + " in " + "Document" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentDate" + " is " + "mandatory" + " in " + "Document" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        break;
                    case "Enterprise":
                        // The enterprise id is stored as a side effect; a blank id clears any
                        // earlier value so canParse cannot report a stale enterprise.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            this.setEnterpriseId(null);
                            errorList.add("ValidateSection --> " + "error" + " as " + "entepriseId" + " is " + "mandatory" + " in " + "Enteprise" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            this.setEnterpriseId(pair.getValue()[1]);
                        }
                        validated = StringUtils.isNotBlank(pair.getValue()[1]);
                        break;
                    case "Practice":
                        // Same as Enterprise: the practice id field follows the row, cleared when
                        // the id is blank.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "practiceId" + " is " + "mandatory" + " in " + "Practice" + " at line No: " + pair.getKey() + "\n");
                            this.setPracticeId(null);
                        } else {
                            this.setPracticeId(pair.getValue()[1]);
                        }
                        validated = StringUtils.isNotBlank(pair.getValue()[1]);
                        break;
                    case "Provider":
                        // A Provider row without an id is removed, but validated stays true, so
                        // the return value does not reveal the removal.
                        validated = true;
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "providerId" + " is " + "mandatory" + " in " + "Provider" + " at line No: " + pair.getKey());
                            it.remove();
                        }
                        break;
                    case "Patient":
                        // Besides checking, this copies MRN, given name, last name, birth date and
                        // gender into the response. The birth date must parse through DateParser,
                        // not merely be present.
                        if (StringUtils.isNotBlank(pair.getValue()[1])) {
                            this.setMrn(pair.getValue()[1]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "patientId" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setMrn(pair.getValue()[1]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "firstName" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setGivenName(pair.getValue()[3]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[5])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lastName" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setLastName(pair.getValue()[5]);
                        }
                        if (!isParseableDate(pair.getValue()[8])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateOfBirth" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setDob(pair.getValue()[8]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[10])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "gender" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setGender(pair.getValue()[10]);
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[3])
                                && StringUtils.isNotBlank(pair.getValue()[5]) && StringUtils.isNotBlank(pair.getValue()[10]) && isParseableDate(pair.getValue()[8]));
                        break;
                    case "Payer":
                        // Type code at index 4 and a parseable coverage start date at index 2 are
                        // both required. Failing rows are removed, so setPatientPayer never sees
                        // them.
                        if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "payerTypeCode" + " is " + "mandatory" + " in " + "Payer" + " at line No: " + pair.getKey() + "\n");
                        }
                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "coverageStartDate" + " is " + "mandatory" + " in " + "Payer" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[4]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;
                    case "Encounter":
                        // The encounter id (1) and a parseable start time (5) are required, and
                        // either code (2) or display name (4) is enough; having only one gives a
                        // warning. A missing code system (3) is reported as an error but is not
                        // part of validated, so the row stays.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "encounterId" + " is " + "mandatory" + " in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2]) && StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[5])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && (StringUtils.isNotBlank(pair.getValue()[2]) || StringUtils.isNotBlank(pair.getValue()[4])) && isParseableDate(pair.getValue()[5]));
                        if (!validated) it.remove();
                        break;
                    case "Problem":
                        // Problem and most coded sections below share one layout: code at 1, code
                        // system at 2, display name at 3, start time at 4. A row survives with a
                        // code or display name plus a parseable start time. The code-system
                        // message, though labeled error, does not affect survival.
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Problem" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Problem" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Problem" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Problem" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Problem" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "Medication":
                        // Medication rows follow the shared coded layout; their dose, rate and
                        // quantity are not checked here, and the builder reports bad numbers
                        // itself.
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Medication" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Medication" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Medication" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Medication" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Medication" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "Procedure":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Procedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Procedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Procedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Procedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Procedure" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "Result":
                        // Result rows are checked on the observation fields, not the result-level
                        // ones: observation code 4, code system 5, display name 6, start time 7.
                        // The result-level code at 1 may be blank; the builder then uses "UNK".
                        if (StringUtils.isBlank(pair.getValue()[4]) && StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultObs-->Code or resultObs-->DisplayName" + " is " + "mandatory" + " in " + "Result" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "resultObs-->Code is missing " + "in Result" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "resultObs-->DisplayName is missing " + "in Result" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[5])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultObs-->CodeSystemOID is missing in " + "Result" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[7])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Result" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[4]) || StringUtils.isNotBlank(pair.getValue()[6])) && isParseableDate(pair.getValue()[7]));
                        if (!validated) it.remove();
                        break;
                    case "Allergy":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Allergy" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Allergy" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        }

                        // Allergies also need the allergy type code at index 6, which the builder
                        // stores with the SNOMED code system.
                        if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "allergyTypeSnomedCode" + " is " + "mandatory" + " in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && StringUtils.isNotBlank(pair.getValue()[6]));
                        if (!validated) it.remove();
                        break;
                    case "Immunization":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Immunization" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Immunization" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Immunization" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Immunization" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Immunization" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "SocialHistory":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        // A result value at 6 is optional but must pass NumberUtils.isNumber when
                        // present. "12" and "1.5" pass; "daily" fails and removes the row.
                        if (StringUtils.isNotBlank(pair.getValue()[6]) && !NumberUtils.isNumber(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultValue is not a number" + " in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && (StringUtils.isBlank(pair.getValue()[6]) || NumberUtils.isNumber(pair.getValue()[6])));
                        if (!validated) it.remove();
                        break;
                    case "FamilyHistory":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "VitalSign":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in VitalSign" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        // Vital signs need a value (6) that is numeric and a unit (7) on top of
                        // the shared coded fields.
                        if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultValue is empty" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isNotBlank(pair.getValue()[6]) && !NumberUtils.isNumber(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultValue is not a number" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[7])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "Unit is Empty" + " in " + "VitalSign " + " with code : " + pair.getValue()[1] + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && (StringUtils.isNotBlank(pair.getValue()[6]) && NumberUtils.isNumber(pair.getValue()[6])) && StringUtils.isNotBlank(pair.getValue()[7]));
                        // The unit check runs only after every other field passed, so a row
                        // already failing gets no unit error. It tests the pair of code at 1 and
                        // unit at 7. When PTFUtils.isValidUnit rejects the pair, one error is
                        // added and the row is removed.
                        if (validated) {
                            if (!PTFUtils.isValidUnit(pair.getValue()[1], pair.getValue()[7])) {
                                errorList.add("ValidateSection --> " + "error" + " as " + "the given Unit : " + pair.getValue()[7] + " is wrong" + " in " + "VitalSign" + " with code : " + pair.getValue()[1] + " at line No: " + pair.getKey() + "\n");
                                validated = false;
                            }
                        }

                        if (!validated) it.remove();
                        break;
                    case "MedicalEquipment":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }

                        // Quantity at 6 is optional but must be numeric when given. The builder
                        // parses a present quantity with Double.parseDouble and no catch of its
                        // own.
                        if (StringUtils.isNotBlank(pair.getValue()[6]) && !NumberUtils.isNumber(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "quantity is not a number" + " in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && (StringUtils.isBlank(pair.getValue()[6]) || NumberUtils.isNumber(pair.getValue()[6])));
                        if (!validated) it.remove();
                        break;
                    case "Assessment":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Assessment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Assessment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Assessment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Assessment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Assessment" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;

                    case "POCObservation":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "POCObservation" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in POCObservation" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in POCObservation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "POCObservation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "POCObservation" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "POCEncounter":
                        // Unlike the other coded sections, no start time is required here; a code
                        // or display name alone keeps the row.
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code missing " + "in POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3]));
                        if (!validated) it.remove();
                        break;

                    case "POCProcedure":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing" + " in POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing" + " in POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing" + " in POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;

                    case "SecureMessagingToPatient":
                        // Both checks test the message date at 2, so a bad date can produce the
                        // same message twice. Only the date decides whether the row survives.
                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "messageDate" + " is " + "mandatory" + " in " + "SecureMessagingToPatient" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "messageDate" + " is " + "mandatory" + " in " + "SecureMessagingToPatient" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "PatientEducation":
                        // Both flags at 1 and 2 must be present as any text; the builder reads
                        // them with Boolean.parseBoolean. The date at 3 must parse.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "EducationalResourceSuggestedByCEHRT" + " is " + "mandatory" + " in " + "PatientEducation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "EducationalResourceGiven" + " is " + "mandatory" + " in " + "PatientEducation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "PatientEducation" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && StringUtils.isNotBlank(pair.getValue()[3]) && isParseableDate(pair.getValue()[3]));
                        if (!validated) it.remove();
                        break;

                    case "TransitionOfCare":
                        // Requires the access flag (1), a parseable date (2), the electronic flag
                        // (3), the requester id (4) and the receiving provider id (6). The names
                        // at 5 and 7 are optional.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "ReceivingProviderHasAccesstoEHR" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentTime" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "ReferralElectronic" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "requesterId" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "receivingProviderId" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]) && StringUtils.isNotBlank(pair.getValue()[3]) && StringUtils.isNotBlank(pair.getValue()[4]) && StringUtils.isNotBlank(pair.getValue()[6]));
                        if (!validated) it.remove();
                        break;

                    case "PatientAccessToElectronicInfo":
                        // Only the login flag at 1 is required. A row with "false" survives here,
                        // but the builder creates no entity for it.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "LoginProvideToPatient" + " is " + "mandatory" + " in " + "PatientAccessToElectronicInfo" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]));
                        if (!validated) it.remove();
                        break;

                    case "MedicationReconciliation":
                        // The reconciliation date at 2 is the only requirement. Documentation at 1
                        // and provider id at 3 are optional.
                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentTime" + " is " + "mandatory" + " in " + "MedicationReconciliation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentTime" + " is " + "mandatory" + " in " + "MedicationReconciliation" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "PhysicalExam":
                        // Needs text at 1 and a parseable date at 2. Resource id and type fields
                        // at 3 to 5 are optional.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "PhysicalExam" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2]) || !isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "PhysicalExam" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "HistoryOfPresentIllness":
                        // Needs text at 1 and a parseable date at 2. ChiefComplaint and
                        // ReviewOfSystems below follow the same rule with the same three-element
                        // minimum.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "HistoryOfPresentIllness" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "HistoryOfPresentIllness" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "ChiefComplaint":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "ChiefComplaint" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "ChiefComplaint" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "ReviewOfSystems":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "ReviewOfSystems" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "ReviewOfSystems" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "Note":
                        // Each Note row is one text line of a note: id at 1, line number at 2,
                        // text at 3, entered date at 4, with all four required. setNotes merges
                        // the rows by id.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "noteId" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        // NumberUtils.toInt gives 0 for text that is not an integer, so such a
                        // value fails like a line number of 0 or below. For example, "0" is
                        // reported and "1" passes.
                        if (StringUtils.isBlank(pair.getValue()[2]) || NumberUtils.toInt(pair.getValue()[2], 0) < 1) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lineNumber" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "enteredDateTime" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && NumberUtils.toInt(pair.getValue()[2], 0) > 0 && StringUtils.isNotBlank(pair.getValue()[3]) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "Guardian":
                        break;
                    default:
                        break;
                }
            }
        }
        return validated;
    }

    private boolean isParseableDate(String date) {
        boolean isValid;
        try {
            // True only when DateParser returns a date. A ParseException is printed and turned
            // into false; any other exception from DateParser is not caught here and reaches the
            // caller.
            isValid = DateParser.getDate(date) != null;
        } catch (ParseException pe) {
            pe.printStackTrace();
            isValid = false;
        }
        return isValid;
    }

    //create record entity and add it to patient
    private void setDocumentInfo(Patient patient, List<String> errorList) {

        // Takes the first Document row and the Record that parse added. Both must exist, since
        // next() throws on an empty collection.
        Map.Entry<String, String[]> entry = documentLines.entrySet().iterator().next();
        String[] documentElements = entry.getValue();
        Record record = patient.getRecords().iterator().next();

        //document id
        if (StringUtils.isNotBlank(documentElements[1])) {
            // The file's document id serves as both the record's document id and its id root.
            record.setDocumentId(documentElements[1]);
            record.setIdRoot((documentElements[1]));
        } else {
            errorList.add("setDocumentInfo --> error as documentId is mandatory");
        }
        //document date - this is a mandatory field
        if (StringUtils.isNotBlank(documentElements[2])) {
            try {
                // A parse failure goes to errorList as a stack trace and leaves the record date
                // unset.
                record.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(documentElements[2])));
            } catch (ParseException pe) {
                errorList.add(PTFUtils.getStackTrace(pe));
            }
        } else {
            errorList.add("setDocumentInfo --> error as documentDate is mandatory");
        }
        //source type from element 6 when it is a known product, otherwise ExternalEHR
        if (documentElements.length > 6 && StringUtils.isNotBlank(documentElements[6]) && Product.PRODUCTS.getValue().contains(documentElements[6])) {
            setSourceType(documentElements[6]);
        } else {
            setSourceType("ExternalEHR");
        }
    }

    //create patient demographic and populate it into patient
    private void setPatientDemoGraphics(Patient patient, List<String> errorList) {

        // Takes the first Patient row. parse does not recheck its element count, so a row shorter
        // than 24 elements makes the reads below throw.
        Map.Entry<String, String[]> entry = patientLines.entrySet().iterator().next();
        String[] patientElements = entry.getValue();
        //patient id
        if (StringUtils.isNotBlank(patientElements[1])) {
            // The id root is the fixed D1Constants.d1Oid, and the file's patient id becomes the
            // extension.
            patient.setIdRoot(D1Constants.d1Oid);
            patient.setIdExtension(patientElements[1]);
        } else {
            errorList.add("setPatientDemoGraphics --> error as patientId is mandatory");
        }

        // One Name collects the parts. The first and middle names both go into the given array,
        // first name first. The Name is added to the patient even when every part is blank.
        Name patientName = new Name();
        //patient prefix
        if (StringUtils.isNotBlank(patientElements[2])) {
            patient.setPrefix(patientElements[2]);
            patientName.getPrefixArray().add(new NameElement(patientElements[2], null));
        }
        //patient first name
        if (StringUtils.isNotBlank(patientElements[3])) {
            patient.setGivenName(patientElements[3]);
            patientName.getGivenArray().add(new NameElement(patientElements[3], null));
        } else {
            errorList.add("setPatientDemoGraphics --> error as firstname is mandatory");
        }
        //patient middle name
        if (StringUtils.isNotBlank(patientElements[4])) {
            patient.setMiddleName(patientElements[4]);
            patientName.getGivenArray().add(new NameElement(patientElements[4], null));
        }
        //patient last Name
        if (StringUtils.isNotBlank(patientElements[5])) {
            patient.setLastName(patientElements[5]);
            patientName.getFamilyArray().add(new NameElement(patientElements[5], null));
        } else {
            errorList.add("setPatientDemoGraphics --> error as lastName is mandatory");
        }
        //patient suffix
        if (StringUtils.isNotBlank(patientElements[6])) {
            patient.setSuffix(patientElements[6]);
            patientName.getSuffixArray().add(new NameElement(patientElements[6], null));
        }
        //finally set the Patient's name
        patient.getNameList().add(patientName);
        //patient SSN
        if (StringUtils.isNotBlank(patientElements[7]) && PTFUtils.isSSNValid(patientElements[7])) {
            // Only an SSN that PTFUtils.isSSNValid accepts is kept. A trimmed nine-character value
            // is reformatted with dashes, so "123456789" becomes "123-45-6789"; any other length
            // is stored as given.
            String ssn = patientElements[7].trim();
            if (ssn.length() == 9) {
                patient.setSsnExt(ssn.substring(0, 3) + "-" + ssn.substring(3, 5) + "-" + ssn.substring(5, 9));
            } else {
                patient.setSsnExt(ssn);
            }
        }
        //patient date of birth - mandatory field
        if (StringUtils.isNotBlank(patientElements[8])) {
            // The birth date is kept as the raw text, unlike the other dates here, which go
            // through DateParser.
            patient.setDateOfBirth(patientElements[8]);
        } else {
            errorList.add("setPatientDemoGraphics --> error as dateOfBirth is mandatory");
        }
        //patient deceased date
        if (StringUtils.isNotBlank(patientElements[9])) {
            try {
                patient.setDeceasedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientElements[9])));
            } catch (ParseException pe) {
                errorList.add(PTFUtils.getStackTrace(pe));
            }
        }
        //gender
        if (StringUtils.isNotBlank(patientElements[10])) {
            // Gender, marital status, race, ethnicity and religion are each wrapped in a CD with a
            // fixed code system and name and an empty display name.
            patient.setGender(new CD(patientElements[10], D1Constants.HL7GenderCode, D1Constants.HL7GenderName, ""));
        } else {
            errorList.add("setPatientDemoGraphics --> error as gender is mandatory");
        }
        //Marital Status
        if (StringUtils.isNotBlank(patientElements[11])) {
            patient.setMaritalStatus(new CD(patientElements[11], D1Constants.HL7MaritalStatusCode, D1Constants.HL7MaritalStatusName, ""));
        }
        //race
        if (StringUtils.isNotBlank(patientElements[12])) {
            patient.setRace(new CD(patientElements[12], D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName, ""));
        }
        //ethnicity
        if (StringUtils.isNotBlank(patientElements[13])) {
            patient.setEthnicity(new CD(patientElements[13], D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName, ""));
        }
        //Religion
        if (StringUtils.isNotBlank(patientElements[14])) {
            patient.setReilgion(new CD(patientElements[14], D1Constants.HL7ReligiousAffiliationCode, D1Constants.HL7ReligiousAffiliationName, ""));
        }
        //Address
        Address address = new Address(KeyGenerator.generateKey(), patient.getId());
        // The address is attached and set as latest only when at least one of street, city, state,
        // postal code, country or email is present; otherwise it is discarded. Its foreign key is
        // the patient's generated id.
        boolean isPatientAddressPresent = false;
        //street lines
        if (StringUtils.isNotBlank(patientElements[15])) {
            address.setStreet(Collections.singletonList(patientElements[15]));
            isPatientAddressPresent = true;
        }
        //City
        if (StringUtils.isNotBlank(patientElements[16])) {
            address.setCity(patientElements[16]);
            isPatientAddressPresent = true;
        }
        //State
        if (StringUtils.isNotBlank(patientElements[17])) {
            address.setState(patientElements[17]);
            isPatientAddressPresent = true;
        }
        //Postal Code
        if (StringUtils.isNotBlank(patientElements[18])) {
            address.setPostalCode(patientElements[18]);
            isPatientAddressPresent = true;
        }
        // country
        if (StringUtils.isNotBlank(patientElements[19])) {
            address.setCountry(patientElements[19]);
            isPatientAddressPresent = true;
        }
        //email
        if (StringUtils.isNotBlank(patientElements[23])) {
            address.setEmail(patientElements[23]);
            isPatientAddressPresent = true;
        }
        if (isPatientAddressPresent) {
            patient.getAddresses().add(address);
            patient.setLatestAddress(address);
        }

        //telecom
        //Home phone
        if (StringUtils.isNotBlank(patientElements[20])) {
            // Each phone becomes its own Telecom with a use code: HP for index 20, MC for 21, WP
            // for 22. Each is also set as the latest phone of that kind.
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[20]);
            telecom.setUse("HP");
            patient.getTelecoms().add(telecom);
            patient.setLatestHPPhone(telecom);
        }
        //Mobile phone
        if (StringUtils.isNotBlank(patientElements[21])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[21]);
            telecom.setUse("MC");
            patient.getTelecoms().add(telecom);
            patient.setLatestMCPhone(telecom);
        }
        //work phoneTelecom
        if (StringUtils.isNotBlank(patientElements[22])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[22]);
            telecom.setUse("WP");
            patient.getTelecoms().add(telecom);
            patient.setLatestWPPhone(telecom);
        }
        //email
        if (StringUtils.isNotBlank(patientElements[23])) {
            // The email is stored twice: on the address and as a Telecom with a "mailto:" prefix
            // and no use code.
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone("mailto:" + patientElements[23]);
            patient.getTelecoms().add(telecom);
            patient.setLatestEmail(telecom);
        }

        // if patient["HIC"] Exists then create and set the Medicare MBI for the current Patient
        if (patientElements.length == 25 && StringUtils.isNotBlank(patientElements[24])) {
            final String HL7MedicareMBI = "2.16.840.1.113883.4.572";
            patient.setHicRoot(HL7MedicareMBI);
            patient.setHicExt(patientElements[24]);
        }

    }

    //set enterprise entity
    private void setEnterprise(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {
        // Fills the patient's ProviderOrganization from the Enterprise rows, of which canParse
        // allows exactly one. An existing organization gets a new id and this record as foreign
        // key; otherwise a new one is created.
        for (Map.Entry<String, String[]> entry : enterpriseLines.entrySet()) {
            String[] enterpriseElements = entry.getValue();
            if (patient.getProviderOrganization() != null) {
                patient.getProviderOrganization().setId(KeyGenerator.generateKey());
                patient.getProviderOrganization().setFk(recordId);
            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }
            //Enterprise id which is concatenated root:ext - mandatory field
            if (StringUtils.isNotBlank(enterpriseElements[1])) {
                // A mapping under "<id>_ENT" replaces the file id as the root, and no extension is
                // set. validateEnterprisePractice adds such a mapping when the portal returns a
                // different enterprise id.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(enterpriseElements[1] + "_ENT")) {

                    patient.getProviderOrganization().setEnterpriseRoot(internalIdMap.get(enterpriseElements[1] + "_ENT"));

                } else {
                    String enterpriseRoot = getIdRoot(enterpriseElements[1]);
                    String enterpriseExt = getIdExt(enterpriseElements[1]);
                    if (StringUtils.isNotBlank(enterpriseRoot)) {
                        patient.getProviderOrganization().setEnterpriseRoot(enterpriseRoot);
                    }
                    if (StringUtils.isNotBlank(enterpriseExt)) {
                        patient.getProviderOrganization().setEnterpriseExtension(enterpriseExt);
                    }
                }
            } else {
                errorList.add("setEnterprise --> error as EnterpriseId is mandatory");
            }
            //Enterprise Name
            if (StringUtils.isNotBlank(enterpriseElements[2])) {
                patient.getProviderOrganization().setEnterpriseName(enterpriseElements[2]);
            }
        }
    }

    //set practice entity
    private void setPractice(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {

        // Adds practice fields to the ProviderOrganization that setEnterprise made, keeping its id
        // and only refreshing the foreign key. It must run after setEnterprise for both to share
        // one object.
        for (Map.Entry<String, String[]> entry : practiceLines.entrySet()) {
            String[] practiceElements = entry.getValue();
            if (patient.getProviderOrganization() != null) {
                patient.getProviderOrganization().setFk(recordId);

            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }

            //practice id
            if (StringUtils.isNotBlank(practiceElements[1])) {
                // The "_PRAC" mapping works like the enterprise one: a mapped id sets only the
                // root; otherwise the last dot splits root from extension.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(practiceElements[1] + "_PRAC")) {
                    patient.getProviderOrganization().setPracticeRoot(internalIdMap.get(practiceElements[1] + "_PRAC"));
                } else {
                    String practiceRoot = getIdRoot(practiceElements[1]);
                    String practiceExt = getIdExt(practiceElements[1]);
                    if (StringUtils.isNotBlank(practiceRoot)) {
                        patient.getProviderOrganization().setPracticeRoot(practiceRoot);
                    }
                    if (StringUtils.isNotBlank(practiceExt)) {
                        patient.getProviderOrganization().setPracticeExtension(practiceExt);
                    }
                }
            } else {
                errorList.add("setPractice --> error as practiceId is mandatory");
            }
            //practice name
            if (StringUtils.isNotBlank(practiceElements[2])) {
                patient.getProviderOrganization().setPracticeName(practiceElements[2]);
            }
        }

    }

    //set provider
    private void setProvider(Patient patient, long recordId, List<String> errorList) {
        // Groups all Provider rows into one ServiceEvent created on the first row, so no event is
        // added when there are none. Each row becomes a performer with an id split like the
        // enterprise id, a given name, and a function code holding only the code.
        ServiceEvent serviceEvent = null;
        for (Map.Entry<String, String[]> entry : providerLines.entrySet()) {
            if (serviceEvent == null) {
                serviceEvent = new ServiceEvent(KeyGenerator.generateKey(), recordId);
            }
            String[] providerElements = entry.getValue();
            ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(), serviceEvent.getId());

            //provider id
            if (StringUtils.isNotBlank(providerElements[1])) {
                String providerRoot = getIdRoot(providerElements[1]);
                String providerExt = getIdExt(providerElements[1]);
                if (StringUtils.isNotBlank(providerRoot)) {
                    performer.setRoot(providerRoot);
                }
                if (StringUtils.isNotBlank(providerExt)) {
                    performer.setExtension(providerExt);
                }
            } else {
                errorList.add("setProvider --> error as providerId is mandatory");
            }
            //provider first name
            if (StringUtils.isNotBlank(providerElements[2])) {
                performer.setGivenName(providerElements[2]);
            }
            //function code
            if (StringUtils.isNotBlank(providerElements[3])) {
                CD funcCode = new CD();
                funcCode.setCode(providerElements[3]);
                performer.setFunctionCode(funcCode);
            }
            serviceEvent.getServiceEventPerformerList().add(performer);
            // The encounter id at index 4 is optional, since Provider rows need only 4 elements.
            // setPatientEncounters uses it to move this performer into the matching encounter.
            if (providerElements.length > 4 && StringUtils.isNotBlank(providerElements[4])) {
                performer.setEncounterID(providerElements[4]);
            }
        }
        if (serviceEvent != null) {
            patient.getServiceEventList().add(serviceEvent);
        }
    }

    //set poc encounter info
    private void setPatientPOCEncounters(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {

        // Builds one PocEncounter per validated POCEncounter row. The indication and performer are
        // attached even when all their fields are blank; the location is attached only when one of
        // its fields is present.
        for (Map.Entry<String, String[]> entry : pocEncountersLines.entrySet()) {
            String[] pocEncounterElements = entry.getValue();
            PocEncounter pocEncounterObj = new PocEncounter(KeyGenerator.generateKey(), recordId);
            //encounter code
            if (StringUtils.isNotBlank(pocEncounterElements[1])) {
                pocEncounterObj.setCode(pocEncounterElements[1]);
            }
            //encounter code system
            if (StringUtils.isNotBlank(pocEncounterElements[2])) {
                pocEncounterObj.setCodeSystem(pocEncounterElements[2]);
            }
            //encounter display name
            if (StringUtils.isNotBlank(pocEncounterElements[3])) {
                pocEncounterObj.setDisplayName(pocEncounterElements[3]);
            }
            //encounter Low date low time
            if (StringUtils.isNotBlank(pocEncounterElements[4])) {
                try {
                    // A bad start time is printed and added to errorList. A bad end time below is
                    // only printed and leaves the end time unset.
                    pocEncounterObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[4])));
                } catch (ParseException pe) {
                    System.out.println(pe);
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            //encounter High date high time
            if (StringUtils.isNotBlank(pocEncounterElements[5])) {
                try {
                    pocEncounterObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[5])));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
            //source type of the document
            if (StringUtils.isNotBlank(sourceType)) {
                // The source type goes into the custom extension with a fixed custom root. The
                // same pair is applied by every builder that sets a custom extension.
                pocEncounterObj.setCustomExtension(sourceType);
                pocEncounterObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            //Encounter Indication
            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), pocEncounterObj.getId());
            //encounter indication code
            if (StringUtils.isNotBlank(pocEncounterElements[6])) {
                encIndication.setCode(pocEncounterElements[6]);
            }
            //encounter indication code system
            if (StringUtils.isNotBlank(pocEncounterElements[7])) {
                encIndication.setCodeSystem(pocEncounterElements[7]);
            }
            //encounter indication display name
            if (StringUtils.isNotBlank(pocEncounterElements[8])) {
                encIndication.setDisplayName(pocEncounterElements[8]);
            }
            pocEncounterObj.getEncounterIndications().add(encIndication);
            //Encounter Location Occurred
            EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), pocEncounterObj.getId());
            boolean locationFound = false;
            if (StringUtils.isNotBlank(pocEncounterElements[9])) {
                encLocation.setCode(pocEncounterElements[9]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(pocEncounterElements[10])) {
                encLocation.setCodeSystem(pocEncounterElements[10]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(pocEncounterElements[11])) {
                encLocation.setDisplayName(pocEncounterElements[11]);
                locationFound = true;
            }
            if (locationFound) {
                pocEncounterObj.getEncounterLocations().add(encLocation);
            }
            //Encounter Performer
            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), pocEncounterObj.getId());
            if (StringUtils.isNotBlank(pocEncounterElements[12])) {
                encPerformer.setRoot(pocEncounterElements[12]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[13])) {

                // The organization id at 13 is replaced by the "_PRAC" mapping when internalIdMap
                // has one; otherwise it is used as written.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(pocEncounterElements[13] + "_PRAC")) {
                    encPerformer.setOrgIdRoot(internalIdMap.get(pocEncounterElements[13] + "_PRAC"));
                } else {
                    encPerformer.setOrgIdRoot(pocEncounterElements[13]);
                }
            }
            if (StringUtils.isNotBlank(pocEncounterElements[14])) {
                encPerformer.setOrgName(pocEncounterElements[14]);
            }
            // Given name comes from 16 and last name from 18. The performer's address comes from
            // 20 to 24 and a work phone from 25, which exists because POCEncounter rows need 26
            // elements.
            if (StringUtils.isNotBlank(pocEncounterElements[16])) {
                encPerformer.setPersonGivenName(pocEncounterElements[16]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[18])) {
                encPerformer.setPersonLastName(pocEncounterElements[18]);
            }
            Address address = new Address(KeyGenerator.generateKey(), encPerformer.getId());
            if (StringUtils.isNotBlank(pocEncounterElements[20])) {
                address.setStreet(Collections.singletonList(pocEncounterElements[20]));
            }
            if (StringUtils.isNotBlank(pocEncounterElements[21])) {
                address.setCity(pocEncounterElements[21]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[22])) {
                address.setState(pocEncounterElements[22]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[23])) {
                address.setPostalCode(pocEncounterElements[23]);
            }
            if (StringUtils.isNotBlank(pocEncounterElements[24])) {
                address.setCountry(pocEncounterElements[24]);
            }
            encPerformer.getAddressList().add(address);
            if (StringUtils.isNotBlank(pocEncounterElements[25])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), encPerformer.getId());
                telecom.setPhone(pocEncounterElements[25]);
                telecom.setUse("WP");
                encPerformer.getTelecomList().add(telecom);
            }
            pocEncounterObj.getEncounterPerformers().add(encPerformer);
            patient.getPocEncounterList().add(pocEncounterObj);
        }

    }

    private void setPatientEncounters(final Patient patient,
                                      final long recordId,
                                      final Map<String, String> internalIdMap,
                                      final List<String> errorList) {
        // Builds one Encounters entity per validated Encounter row, with id, code, times and
        // negation, an optional location, and one performer with address and phone. It also adds
        // performers moved over from the service event, an optional indication and optional
        // discharge data. It reads the enterprise root from setEnterprise and the performers from
        // setProvider, so it must run after both.
        for (final Map.Entry<String, String[]> entry : encounterLines.entrySet()) {
            final String[] encounterElements = entry.getValue();
            final Encounters encObj = new Encounters(KeyGenerator.generateKey(), recordId);

            if (StringUtils.isNotBlank(encounterElements[1])) {
                encObj.setExternalResourceId(encounterElements[1]);
            }

            if (StringUtils.isNotBlank(encounterElements[2])) {
                encObj.setCode(encounterElements[2]);

                // For this enterprise, codes found in the PPDF file do not match the enums in PTF.
                // Have to map manually in code
                if (patient != null && patient.getProviderOrganization() != null
                        && "382397643".equalsIgnoreCase(patient.getProviderOrganization().getEnterpriseRoot())) {
                    // The comparison ignores case. Under that enterprise root "er" becomes "E",
                    // "IN" becomes "I" and "AMB" becomes "O"; other codes are kept. The root
                    // tested is the one setEnterprise stored, which may be a mapped internal id.
                    if ("ER".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("E");
                    } else if ("IN".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("I");
                    } else if ("AMB".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("O");
                    }
                }
            }
            if (StringUtils.isNotBlank(encounterElements[3])) {
                encObj.setCodeSystem(encounterElements[3]);
            }
            if (StringUtils.isNotBlank(encounterElements[4])) {
                encObj.setDisplayName(encounterElements[4]);
            }
            if (StringUtils.isNotBlank(encounterElements[5])) {
                try {
                    encObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[5])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            if (StringUtils.isNotBlank(encounterElements[6])) {
                try {
                    encObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[6])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            if (StringUtils.isNotBlank(encounterElements[7])) {
                // Boolean.parseBoolean is true only for "true" in any case; "Y" or "1" give false,
                // unlike the wider procedure negation parsing.
                encObj.setNegationInd(Boolean.parseBoolean(encounterElements[7]));
            } else {
                encObj.setNegationInd(false);
            }
            //parse location data
            final EncounterLocation location = new EncounterLocation(KeyGenerator.generateKey(), encObj.getId());
            boolean locationFound = false;
            // The location is attached only when its code, code system or display name is present.
            if (StringUtils.isNotBlank(encounterElements[8])) {
                location.setCode(encounterElements[8]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[9])) {
                location.setCodeSystem(encounterElements[9]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[10])) {
                location.setDisplayName(encounterElements[10]);
                locationFound = true;
            }
            if (locationFound) {
                encObj.getEncounterLocations().add(location);
            }

            final EncounterPerformer performer = new EncounterPerformer(KeyGenerator.generateKey(), encObj.getId());
            if (StringUtils.isNotBlank(encounterElements[11])) {
                performer.setRoot(encounterElements[11]);
            }
            // The organization id at 12 becomes both the performer's org root and the encounter's
            // servicing facility. It is replaced by the "_PRAC" mapping when one exists.
            if (StringUtils.isNotBlank(encounterElements[12])) {
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(encounterElements[12] + "_PRAC")) {
                    //Sets Practice level Id if exists else sets enterprise root.
                    performer.setOrgIdRoot(internalIdMap.get(encounterElements[12] + "_PRAC"));
                    encObj.setServicingFacility(internalIdMap.get(encounterElements[12] + "_PRAC"));
                } else {
                    performer.setOrgIdRoot(encounterElements[12]);
                    encObj.setServicingFacility(encounterElements[12]);
                }
            }
            if (StringUtils.isNotBlank(encounterElements[14])) {
                performer.setPersonGivenName(encounterElements[14]);
            }
            if (StringUtils.isNotBlank(encounterElements[16])) {
                performer.setPersonLastName(encounterElements[16]);
            }

            // optional fields for servicing facility name and performer code

            if ((encounterElements.length - 1) >= 32) {
                if (StringUtils.isNotBlank(encounterElements[31])) {
                    performer.setOrgName(encounterElements[31]);
                    encObj.setServicingFacilityName(encounterElements[31]);
                }
                if (StringUtils.isNotBlank(encounterElements[32])) {
                    performer.setCode(encounterElements[32]);
                }
            }

            // The performer gets an address even when all address fields are blank, and a work
            // phone only when index 23 is set.
            final Address address = new Address(KeyGenerator.generateKey(), performer.getId());

            if (StringUtils.isNotBlank(encounterElements[18])) {
                address.setStreet(Collections.singletonList(encounterElements[18]));
            }
            if (StringUtils.isNotBlank(encounterElements[19])) {
                address.setCity(encounterElements[19]);
            }
            if (StringUtils.isNotBlank(encounterElements[20])) {
                address.setState(encounterElements[20]);
            }
            if (StringUtils.isNotBlank(encounterElements[21])) {
                address.setPostalCode(encounterElements[21]);
            }
            if (StringUtils.isNotBlank(encounterElements[22])) {
                address.setCountry(encounterElements[22]);
            }

            performer.getAddressList().add(address);

            if (StringUtils.isNotBlank(encounterElements[23])) {
                final Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());
                telecom.setPhone(encounterElements[23]);
                telecom.setUse("WP");
                performer.getTelecomList().add(telecom);
            }

            encObj.getEncounterPerformers().add(performer);

            // ServiceEventPerformers - map function code to encounterPerformer
            if (StringUtils.isNotBlank(encounterElements[1])
                    && CollectionUtils.isNotEmpty(patient.getServiceEventList())) {
                // A service performer whose encounter id equals this encounter's id, ignoring
                // case, is removed from its service event. When it has a root, it is also copied
                // as an extra encounter performer with its given name and function code. A
                // Provider row with encounter id "E1" thus moves into the encounter whose id is
                // "e1"; a matching performer without a root is removed and not copied.
                final List<ServiceEventPerformer> performersToRemove = new ArrayList<>();

                for (final ServiceEvent serviceEvent : patient.getServiceEventList()) {
                    if (CollectionUtils.isNotEmpty(serviceEvent.getServiceEventPerformerList())) {
                        for (final ServiceEventPerformer serPerformer : serviceEvent.getServiceEventPerformerList()) {
                            final String encId = String.valueOf(serPerformer.getEncounterID());

                            if (encounterElements[1].equalsIgnoreCase(encId)) {
                                performersToRemove.add(serPerformer);
                                if (StringUtils.isNotBlank(serPerformer.getRoot())) {
                                    final EncounterPerformer encPerformer = new EncounterPerformer(
                                            KeyGenerator.generateKey(), encObj.getId());
                                    encPerformer.setRoot(serPerformer.getRoot());
                                    encPerformer.setPersonGivenName(serPerformer.getGivenName());
                                    if (serPerformer.getFunctionCode() != null) {
                                        encPerformer.setCode(serPerformer.getFunctionCode().getCode());
                                    }

                                    encObj.getEncounterPerformers().add(encPerformer);
                                }

                            }
                        }
                        // Removal happens after the inner loop, so the list is not modified while
                        // it is being iterated.
                        serviceEvent.getServiceEventPerformerList().removeAll(performersToRemove);
                    }
                }
            }

            // Parse Indications
            final EncounterIndication reason = new EncounterIndication(KeyGenerator.generateKey(), encObj.getId());
            // The indication is attached only when one of indexes 24 to 26 is present.
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(encounterElements[24])) {
                reason.setCode(encounterElements[24]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[25])) {
                reason.setCodeSystem(encounterElements[25]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[26])) {
                reason.setDisplayName(encounterElements[26]);
                reasonFound = true;
            }

            if (reasonFound) {
                encObj.getEncounterIndications().add(reason);
            }

            // Discharge data needs a 28th element; rows of exactly 27 elements skip it without any
            // message. A longer row with a blank or bad code at 27 gets the error below.
            if (encounterElements.length >= 28) {
                //Discharge fields are set only for a disposition code in 1-99, otherwise an error is recorded
                if (StringUtils.isNotBlank(encounterElements[27]) &&
                        NumberUtils.isDigits(encounterElements[27]) &&
                        NumberUtils.toInt(encounterElements[27], -1) > 0 &&
                        NumberUtils.toInt(encounterElements[27], -1) <= 99) {

                    final CD dischargeDisposition = new CD();
                    // A single digit is zero-padded: "7" becomes "07", while "15" and "07" stay as
                    // given. Values such as "0", "100" or "A1" fail the test and only add the
                    // error.
                    dischargeDisposition.setCode(encounterElements[27].length() > 1 ? encounterElements[27]
                            : "0" + encounterElements[27]);
                    encObj.setDischargeDisposition(dischargeDisposition);

                    // Destination at 28 and facility name at 30 are copied as given. The facility
                    // id at 29 uses the "_PRAC" mapping when one exists.
                    if (encounterElements.length >= 29 && StringUtils.isNotBlank(encounterElements[28])) {
                        encObj.setDischargeDestination(encounterElements[28]);
                    }
                    if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29])) {
                        if (MapUtils.isNotEmpty(internalIdMap)
                                && internalIdMap.containsKey(encounterElements[29] + "_PRAC")) {
                            //Sets Practice level Id if exists else sets enterprise root.
                            encObj.setDischargeFacilityId(internalIdMap.get(encounterElements[29] + "_PRAC"));
                        } else {
                            encObj.setDischargeFacilityId(encounterElements[29]);
                        }
                    }

                    if ((encounterElements.length >= 31) && StringUtils.isNotBlank(encounterElements[30])) {
                        encObj.setDischargeFacilityName(encounterElements[30]);
                    }
                } else {
                    errorList.add(String.format(
                            "PPDFFParser --> Discharge dispositon code=%s is incorrect, it should have value in the range of 01-99",
                            StringUtils.isBlank(encounterElements[27]) ? "null/blank" : encounterElements[27]));
                }
            }
            if (StringUtils.isNotBlank(sourceType)) {
                encObj.setCustomExtension(sourceType);
                encObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            patient.getEncounters().add(encObj);
        }
    }

    private void setPatientProblems(final Patient patient, final long recordId,
                                    final List<String> errorList) {
        for (final Map.Entry<String, String[]> entry : problemLines.entrySet()) {
            final String[] problemElements = entry.getValue();
            // Builds one Problems entity per validated row, with dates, code-only CDs, a derived
            // status when none is given, optional trailing fields and optional code enrichment.
            final Problems probObj = new Problems(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(problemElements[1])) {
                probObj.setCode(problemElements[1]);
            }
            if (StringUtils.isNotBlank(problemElements[2])) {
                probObj.setCodeSystem(problemElements[2]);
            }
            if (StringUtils.isNotBlank(problemElements[3])) {
                probObj.setDisplayName(problemElements[3]);
            }
            if (StringUtils.isNotBlank(problemElements[4])) {
                try {
                    probObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[4])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            if (StringUtils.isNotBlank(problemElements[5])) {
                try {
                    probObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[5])));
                } catch (final ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(problemElements[6])) {
                // Type, status, severity and priority are CDs holding only the code from the file.
                probObj.setProblemTypeCode(new CD(problemElements[6]));
            }
            if (StringUtils.isNotBlank(problemElements[7])) {
                probObj.setStatusCode(new CD(problemElements[7]));
            }
            if (StringUtils.isNotBlank(problemElements[8])) {
                probObj.setSeverityCode(new CD(problemElements[8]));
            }
            if (StringUtils.isNotBlank(problemElements[9])) {
                probObj.setPriorityCode(new CD(problemElements[9]));
            }

            // With no status in the file, the status follows the dates. A start time with no end
            // time gives the active code, and both times give the inactive one. When no start time
            // was parsed, it also falls back to active.
            if (probObj.getStatusCode() == null && probObj.getLowTime() != null && probObj.getHighTime() == null) {
                probObj.setStatusCode(
                        new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
            } else if (probObj.getStatusCode() == null && probObj.getLowTime() != null
                    && probObj.getHighTime() != null) {
                probObj.setStatusCode(
                        new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));

            } else if (probObj.getStatusCode() == null) {
                probObj.setStatusCode(
                        new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));

            }

            // Optional trailing fields are the encounter id at 10, diagnosis type at 11 and record
            // date at 12. Each is read only when the row is long enough, since Problem rows need
            // just 10 elements.
            if (problemElements.length >= 11) {
                if (StringUtils.isNotBlank(problemElements[10])) {
                    probObj.setEncounterId(problemElements[10]);
                }
                if (problemElements.length >= 12 && StringUtils.isNotBlank(problemElements[11])) {
                    probObj.setDiagnosisType(new CD(problemElements[11]));
                }
                if (problemElements.length >= 13 && StringUtils.isNotBlank(problemElements[12])) {
                    try {
                        probObj.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[12])));
                    } catch (final ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }

            }
            // When only a display name is present and eCQM enrichment is on, the code is looked up
            // by display name under "HCC_ECQM/Problem/". A found code is set and the mapping saved
            // with the enterprise and practice roots, a time-based UUID and the source type. Save
            // failures, including a missing ProviderOrganization, go to errorList while the code
            // stays set.
            if (StringUtils.isBlank(probObj.getCode()) &&
                    StringUtils.isNotBlank(probObj.getDisplayName()) &&
                    enrichDataService.isEcqmEnabled()) {
                final String code = enrichDataService.getCodeFromDisplayName("HCC_ECQM/Problem/",
                        probObj.getDisplayName(), errorList);
                if (StringUtils.isNotBlank(code)) {
                    probObj.setCode(code);
                    try {
                        enrichDataService.saveEnrichData(patient.getProviderOrganization().getEnterpriseRoot(),
                                patient.getProviderOrganization().getPracticeRoot(), UUIDs.timeBased(),
                                probObj.getDisplayName(), code, sourceType);
                    } catch (final Exception e) {
                        errorList.add(PTFUtils.getStackTrace(e));
                    }
                }
            }
            if (StringUtils.isNotBlank(sourceType)) {
                probObj.setCustomExtension(sourceType);
                probObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            patient.getProblems().add(probObj);
        }
    }

	private void setPatientMedications(final Patient patient, final long recordId, final List<String> errorList) {
		
		// Builds one Medication per validated row. A MedicationOrder and a MedicationDispense are
		// attached even when all their fields are blank.
		final Iterator<Map.Entry<String, String[]>> entries = this.medicationLines.entrySet().iterator();
		while(entries.hasNext()) {
			final Map.Entry<String, String[]> entry = entries.next();
			final String[] medicationElements = entry.getValue();
			// Start creating MedicationModel
			final Medication medObj = new Medication(KeyGenerator.generateKey(), recordId);
			if (StringUtils.isNotBlank(medicationElements[1])) {
				medObj.setCode(medicationElements[1]);
			}
			if (StringUtils.isNotBlank(medicationElements[2])) {
				medObj.setCodeSystem(medicationElements[2]);
			}
			if (StringUtils.isNotBlank(medicationElements[3])) {
				medObj.setDisplayName(medicationElements[3]);
			}
			if (StringUtils.isNotBlank(medicationElements[4])) {
				try {
					medObj.setLowTime(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[4])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[5])) {
				try {
					medObj.setHighTime(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[5])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[6])) {
				// Negation and administered read "true" in any case as true and anything else as
				// false; a blank value defaults to false.
				medObj.setNegationInd(Boolean.parseBoolean(medicationElements[6]));
			} else {
				medObj.setNegationInd(false);
			}
			if (StringUtils.isNotBlank(medicationElements[7])) {
				medObj.setAdministered(Boolean.parseBoolean(medicationElements[7]));
			} else {
				medObj.setAdministered(false);
			}
			if (StringUtils.isNotBlank(medicationElements[8])) {
				try {
					// The dose becomes a BigDecimal. Text like "1/2" is reported with the file
					// line number, and the dose stays unset.
					medObj.setDoseValue(new BigDecimal(medicationElements[8]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as doseValue is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[8] + "\n");
				}
			}
			/* Medication Dose Unit is available */
			if (StringUtils.isNotBlank(medicationElements[9])) {
				medObj.setDoseUnit(medicationElements[9]);
			}

			/* Medication Rate Value is available */
			if (StringUtils.isNotBlank(medicationElements[10])) {
				try {
					// The rate is passed on as text; any NumberFormatException raised by the
					// setter is reported with the file line number.
					medObj.setRateValue(medicationElements[10]);
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication rate value is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[10] + "\n");
				}
			}
			if (StringUtils.isNotBlank(medicationElements[11])) {
				medObj.setRateUnit(medicationElements[11]);
			}
			/* Start Creating MedicationIndication Model */
			final MedicationIndication reason = new MedicationIndication(KeyGenerator.generateKey(),
					medObj.getId());
			boolean reasonFound = false;
			// The indication is attached only when one of indexes 12 to 14 is present.
			if (StringUtils.isNotBlank(medicationElements[12])) {
				reason.setCode(medicationElements[12]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(medicationElements[13])) {
				reason.setCodeSystem(medicationElements[13]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(medicationElements[14])) {
				reason.setDisplayName(medicationElements[14]);
				reasonFound = true;
			}
			if (reasonFound == true) {
				medObj.getMedicationIndications().add(reason);
			}
			/* End Creating Medication Indication */
			// Setting StatusCode as completed
			medObj.setStatusCode("completed");

			/* Start Creating MedicationOrder Model */
			final MedicationOrder medOrder = new MedicationOrder(KeyGenerator.generateKey(),
					medObj.getId());
			// Prescription date at 15 and order start time at 16 go on the order; the dispense
			// date at 17 goes on the dispense.
			if (StringUtils.isNotBlank(medicationElements[15])) {
				try {
					medOrder.setPrescriptionDate(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[15])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[16])) {
				try {
					medOrder.setLowTime(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[16])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			final MedicationDispense medDispense = new MedicationDispense(KeyGenerator.generateKey(),
					medObj.getId());
			if (StringUtils.isNotBlank(medicationElements[17])) {
				try {
					medDispense.setDispenseDate(DateParser.isDate1900_01_01(
							DateParser.getDate(medicationElements[17])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicationElements[18])) {
				try {
					// Order quantity is parsed as a double; "ten" is reported with the file line
					// number and left unset.
					medOrder.setQuantity(Double.parseDouble(medicationElements[18]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication quantity is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[18] + "\n");
				}
			}
			if (StringUtils.isNotBlank(medicationElements[19])) {
				try {
					// The repeat number is parsed as a byte, so it must lie in -128..127; "200" or
					// "two" is reported and left unset.
					medOrder.setRepeatNumber(Byte.parseByte(medicationElements[19]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication repeateNumber is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[19] + "\n");
				}
			}
			/* Creating MedicationOrder Model ends here */

			/* Continue filling the Medication Model */
			if (StringUtils.isNotBlank(medicationElements[20])) {
				medObj.setProvider(medicationElements[20]);
			}
			if (StringUtils.isNotBlank(medicationElements[21])) {
				medObj.setWasTransmittedElectronicallyBoolean(Boolean
						.parseBoolean(medicationElements[21]));
			}
			// Indexes from 22 on are optional, since Medication rows need only 22 elements. They
			// are over-the-counter at 22, controlled substance at 23, dispense quantity at 25,
			// prescription service id at 26 and free-text instructions at 27.
			if (medicationElements.length > 22 && StringUtils.isNotBlank(medicationElements[22])) {
				medObj.setIsOverTheCounterMedication(Boolean
						.parseBoolean(medicationElements[22]));
			}
			if (medicationElements.length > 23 && StringUtils.isNotBlank(medicationElements[23])) {
				medObj.setIsControlledSubstance(Boolean.parseBoolean(medicationElements[23]));
			}
			if (medicationElements.length > 25 && StringUtils.isNotBlank(medicationElements[25])) {
				try {
					medDispense.setQuantity(Double.parseDouble(medicationElements[25]));
				} catch (final NumberFormatException nfe) {
					errorList.add("error as medication dispenseQuantity is not number "
							+ "in Medication at line No: " + entry.getKey() + " with given value : "
							+ medicationElements[25] + "\n");
				}
			}
			if (medicationElements.length > 26 && StringUtils.isNotBlank(medicationElements[26])) {
				medObj.setPrescriptionServiceId(medicationElements[26]);
			}
			if (medicationElements.length > 27 && StringUtils.isNotBlank(medicationElements[27])) {
				final Instructions instruction = new Instructions(KeyGenerator.generateKey(),
						medObj.getId());
				// The instruction text is trimmed and gets its own generated resource id.
				instruction.setText(medicationElements[27].trim());
				instruction.setResourceId(KeyGenerator.generateKey());
				medObj.getFreeTextSig().add(instruction);
			}
			/* Creating Medication Model ends here */
			medObj.getMedicationDispenses().add(medDispense);

			medObj.getMedicationOrders().add(medOrder);
			// Setting CustomExtension on the medication
			if(StringUtils.isNotBlank(this.sourceType)){
				medObj.setCustomExtension(this.sourceType);
				medObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			
			patient.getMedications().add(medObj);
		}
	}

	private void setPatientProcedures(final Patient patient, final long recordId, final List<String> errorList) {
		
		// Computed once before the loop, so encounters converted from earlier procedures do not
		// stop later procedures from being converted as well.
		final boolean isEncounterExist = CollectionUtils.isNotEmpty(patient.getEncounters());
		final Iterator<Map.Entry<String, String[]>> entries = this.procedureLines.entrySet().iterator();
		while(entries.hasNext()) {
			final Map.Entry<String, String[]> entry = entries.next();
			final String[] procedureElements = entry.getValue();
			// Start creating ProcedureModel
			final Procedure procObj = new Procedure(KeyGenerator.generateKey(), recordId);
			if (StringUtils.isNotBlank(procedureElements[1])) {
				procObj.setCode(procedureElements[1]);
			}
			if (StringUtils.isNotBlank(procedureElements[2])) {
				procObj.setCodeSystem(procedureElements[2]);
			}
			if (StringUtils.isNotBlank(procedureElements[3])) {
				procObj.setDisplayName(procedureElements[3]);
			}
			if (StringUtils.isNotBlank(procedureElements[4])) {
				try {
					procObj.setLowTime(DateParser.isDate1900_01_01(
							DateParser.getDate(procedureElements[4])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(procedureElements[5])) {
				try {
					procObj.setHighTime(DateParser.isDate1900_01_01(
							DateParser.getDate(procedureElements[5])));
				} catch (final ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(procedureElements[6])) {
				// Negation accepts "y", "yes", "t", "true" or "1" in any case as 1; anything else,
				// or a blank value, is 0.
				if (procedureElements[6].equalsIgnoreCase("y")
						|| procedureElements[6].equalsIgnoreCase("true")
						|| procedureElements[6].equalsIgnoreCase("1")
						|| procedureElements[6].equalsIgnoreCase("yes")
						|| procedureElements[6].equalsIgnoreCase("t")) {
					procObj.setNegationInd((short) 1);
				} else {
					procObj.setNegationInd((short) 0);
				}
			} else {
				procObj.setNegationInd((short) 0);
			}
			/* procedure Priority is available */
			if (StringUtils.isNotBlank(procedureElements[7])) {
				procObj.setPriorityCode(new CD(procedureElements[7]));
			}
			/* Creating Procedure Performers */
			final ProcedurePerformer performer = new ProcedurePerformer(KeyGenerator.generateKey(),
					procObj.getId());
			// Performer root at 8, given name at 10, last name at 12, address at 14 to 18 and work
			// phone at 19. The address is attached even when blank.
			if (StringUtils.isNotBlank(procedureElements[8])) {
				performer.setRoot(procedureElements[8]);
			}
			if (StringUtils.isNotBlank(procedureElements[10])) {
				performer.setPersonGivenName(procedureElements[10]);
			}
			if (StringUtils.isNotBlank(procedureElements[12])) {
				performer.setPersonLastName(procedureElements[12]);
			}
			final Address address = new Address(KeyGenerator.generateKey(),
					performer.getId());
			if (StringUtils.isNotBlank(procedureElements[14])) {
				address.setStreet(Collections.singletonList(procedureElements[14]));
			}
			if (StringUtils.isNotBlank(procedureElements[15])) {
				address.setCity(procedureElements[15]);
			}
			if (StringUtils.isNotBlank(procedureElements[16])) {
				address.setState(procedureElements[16]);
			}
			if (StringUtils.isNotBlank(procedureElements[17])) {
				address.setPostalCode(procedureElements[17]);
			}
			if (StringUtils.isNotBlank(procedureElements[18])) {
				address.setCountry(procedureElements[18]);
			}
			performer.getAddressList().add(address);
			if (StringUtils.isNotBlank(procedureElements[19])) {
				final Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());
				telecom.setPhone(procedureElements[19]);
				telecom.setUse("WP");
				performer.getTelecomList().add(telecom);
			}
			/* Creating Performer Ends Here */
			/* Start Creating ProcedureLocation Model */
			final ProcedureLocation location = new ProcedureLocation(KeyGenerator.generateKey(),
					procObj.getId());
			// The location and indication are attached only when one of their three fields is
			// present.
			boolean locationFound = false;
			if (StringUtils.isNotBlank(procedureElements[20])) {
				location.setCode(procedureElements[20]);
				locationFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[21])) {
				location.setCodeSystem(procedureElements[21]);
				locationFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[22])) {
				location.setDisplayName(procedureElements[22]);
				locationFound = true;
			}
			if (locationFound == true) {
				procObj.getProcedureLocations().add(location);
			}
			/* End Creating Procedure Location */
			/* Start Creating ProcedureIndication Model */
			final ProcedureIndication reason = new ProcedureIndication(KeyGenerator.generateKey(),
					procObj.getId());
			boolean reasonFound = false;
			if (StringUtils.isNotBlank(procedureElements[23])) {
				reason.setCode(procedureElements[23]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[24])) {
				reason.setCodeSystem(procedureElements[24]);
				reasonFound = true;
			}
			if (StringUtils.isNotBlank(procedureElements[25])) {
				reason.setDisplayName(procedureElements[25]);
				reasonFound = true;
			}
			if (reasonFound == true) {
				procObj.getProcedureIndications().add(reason);
			}
			/* End Creating Procedure Reason */
			procObj.getProcedurePerformerList().add(performer);
			// Setting CustomExtension on the procedure
			if(StringUtils.isNotBlank(this.sourceType)){
				procObj.setCustomExtension(this.sourceType);
				procObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			
			// Without existing encounters, procedures whose code has encounter seed data become encounters
			if(!isEncounterExist) {
				// The seed-data lookup by procedure code decides whether to convert. When the
				// conversion returns null because no start time was parsed, the procedure is added
				// to neither list.
				final CD encounterSeedData = ptfUtilService.getSeedDataService().getEncounterSeedData(procObj.getCode());
				if(encounterSeedData != null){
					final Encounters encounter = this.convertProcedureToEncounter(procObj);
					if(encounter != null){
						patient.getEncounters().add(encounter);
					}
				} else {
					patient.getProcedures().add(procObj);
				}
			} else {
				patient.getProcedures().add(procObj);
			}
		}
	}
	
	/**
	 * Copies a procedure into a new Encounters under the same record. It copies code, times and
	 * negation, and makes one encounter location, performer and indication per procedure entry,
	 * each with a new id. It returns null when the procedure has no start time.
	 */
	private Encounters convertProcedureToEncounter(final Procedure procObj) {
		
		final Encounters encounter = new Encounters(KeyGenerator.generateKey(), procObj.getRecordId());
		
		if(procObj.getLowTime() == null){
			return null;
		}
		
		encounter.setCode(procObj.getCode());
		encounter.setCodeSystem(procObj.getCodeSystem());
		encounter.setDisplayName(procObj.getDisplayName());
		
		encounter.setLowTime(procObj.getLowTime());
		encounter.setHighTime(procObj.getHighTime());
		// The short negation indicator maps 1 to true and anything else to false.
		encounter.setNegationInd((procObj.getNegationInd() == 1) ? true : false);
		
		if(CollectionUtils.isNotEmpty(procObj.getProcedureLocations())){
			for(final ProcedureLocation proLocation :  procObj.getProcedureLocations()){
				final EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), encounter.getId());
				encLocation.setCode(proLocation.getCode());
				encLocation.setCodeSystem(proLocation.getCodeSystem());
				encLocation.setCodeSystemName(proLocation.getCodeSystemName());
				encLocation.setDisplayName(proLocation.getDisplayName());
				encounter.getEncounterLocations().add(encLocation);
			}
		}
		
		// Each procedure performer yields one encounter performer with root, org root, names, and
		// the address and telecom lists taken from the procedure performer's getters.
		for(final ProcedurePerformer procPerformer : procObj.getProcedurePerformerList()){
			final EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), encounter.getId());
			encPerformer.setRoot(procPerformer.getRoot());
			encPerformer.setOrgIdRoot(procPerformer.getOrgIdRoot());
			encPerformer.setPersonGivenName(procPerformer.getPersonGivenName());
			encPerformer.setPersonLastName(procPerformer.getPersonLastName());
			encPerformer.setAddressList(procPerformer.getAddressList());
			encPerformer.setTelecomList(procPerformer.getTelecomList());
			encounter.getEncounterPerformers().add(encPerformer);
		}
		
		for(final ProcedureIndication procIndication : procObj.getProcedureIndications()){
			final EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), encounter.getId());
			encIndication.setCode(procIndication.getCode());
			encIndication.setCodeSystem(procIndication.getCodeSystem());
			encIndication.setCodeSystemName(procIndication.getCodeSystemName());
			encIndication.setDisplayName(procIndication.getDisplayName());
			encounter.getEncounterIndications().add(encIndication);
		}
		
		return encounter;
	}

    private void setPatientResults(Patient patient, long recordId, List<String> errorList) {
		// Builds one Results per validated row holding one ResultsObservation. The result's start
		// time mirrors the observation's.
		for(Map.Entry<String,String[]> entry : resultLines.entrySet()) {
			String[] resultElements = entry.getValue();
			Results result = new Results(KeyGenerator.generateKey(), recordId);
			// A blank result-level code becomes "UNK", so every result has a code.
			result.setCode(StringUtils.isNotBlank(resultElements[1]) ? resultElements[1] : "UNK");
			if(StringUtils.isNotBlank(resultElements[2]))
				result.setCodeSystem(resultElements[2]);
			if(StringUtils.isNotBlank(resultElements[3]))
				result.setDisplayName(resultElements[3]);
			
			ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
			if(StringUtils.isNotBlank(resultElements[4]))
				resultObs.setCode(resultElements[4]);
			if(StringUtils.isNotBlank(resultElements[5]))
				resultObs.setCodeSystem(resultElements[5]);
			if(StringUtils.isNotBlank(resultElements[6])) {
				resultObs.setDisplayName(resultElements[6]);
			}
			if(StringUtils.isNotBlank(resultElements[7])) {
				try {
					resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[7])));
					result.setLowTime(resultObs.getLowTime());
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(resultElements[8])) {
				try {
					resultObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[8])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(resultElements[9]))
				resultObs.setNegationInd(Boolean.parseBoolean(resultElements[9]));
			else
				resultObs.setNegationInd(false);
			if(StringUtils.isNotBlank(resultElements[10]))
				resultObs.setResultStatusCode(resultElements[10]);
			if(StringUtils.isNotBlank(resultElements[11])) 
				resultObs.setResultValue(resultElements[11]);
			if(StringUtils.isNotBlank(resultElements[12])) 
				resultObs.setResultUnit(resultElements[12]);
			if(StringUtils.isNotBlank(resultElements[13])) 
				resultObs.setResultCode(resultElements[13]);
			if(StringUtils.isNotBlank(resultElements[14])) 
				resultObs.setResultCodeSystem(resultElements[14]);
			if(StringUtils.isNotBlank(resultElements[15])) 
				resultObs.setResultDisplayName(resultElements[15]);
			if(StringUtils.isNotBlank(resultElements[16])) {
				ReferenceRange referenceRange = new ReferenceRange();
				referenceRange.setText(resultElements[16]);
				// The reference range keeps only the raw text, as a single-entry list.
				resultObs.setObsReferenceRange(Collections.singletonList(referenceRange));
			}
			// The result type comes from value, unit and coded result. "5.4" with unit "mg/dL"
			// gives PQ, and "5.4" without a unit gives REAL. "positive" with no result code or
			// display name gives ST, and its text moves out of the value. A non-numeric value with
			// a coded result gives CD. With neither a value nor a coded result, no type is set.
			if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null &&
					pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("PQ"); // physical quantity
			}
			else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null &&
					pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("REAL"); // real number
			}
			//No coded result given: a non-numeric value is kept as text
			else if(!StringUtils.isNotBlank(resultObs.getResultCode()) && !StringUtils.isNotBlank(resultObs.getResultDisplayName())){
				if(resultObs.getResultValue()!=null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
					resultObs.setResultType("ST"); // Text
					resultObs.setResultText(resultObs.getResultValue());
					resultObs.setResultValue(null);
				}
			}
			else {
				resultObs.setResultType("CD");
			}

			CD reason = new CD();
			boolean foundReason = false;
			// The reason CD is set only when one of indexes 17 to 19 is present.
			if (StringUtils.isNotBlank(resultElements[17])) {
				reason.setCode(resultElements[17]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[18])) {
				reason.setCodeSystem(resultElements[18]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[19])) {
				reason.setDisplayName(resultElements[19]);
				foundReason = true;
			}
			if (foundReason) resultObs.setReasonCode(reason);

			if (StringUtils.isNotBlank(sourceType)) {
				// The custom extension goes on the observation, not on the result.
				resultObs.setCustomExtension(sourceType);
				resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			result.getResultsObservations().add(resultObs);
			patient.getResultsLst().add(result);
		}
	}
	
	
    private void setPatientAllergies(Patient patient, long recordId, List<String> errorList) {
		// Builds one Allergies entity per validated row, with an optional reaction observation.
		for(Map.Entry<String,String[]> entry : allergyLines.entrySet()) {
			String[] allergyElements = entry.getValue();
			Allergies allergyObj = new Allergies(KeyGenerator.generateKey(), recordId);
			if(StringUtils.isNotBlank(allergyElements[1]))
				allergyObj.setCode(allergyElements[1]);
			if(StringUtils.isNotBlank(allergyElements[2]))
				allergyObj.setCodeSystem(allergyElements[2]);
			if(StringUtils.isNotBlank(allergyElements[3]))
				allergyObj.setDisplayName(allergyElements[3]);
			if(StringUtils.isNotBlank(allergyElements[4])) {
				try {
					allergyObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(allergyElements[5])) {
				try {
					allergyObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}			
			// The type code at 6 is paired with the SNOMED code system. The status at 7 is kept as
			// a string, and the severity at 8 is wrapped in a CD.
			if(StringUtils.isNotBlank(allergyElements[6]))
				allergyObj.setTypeCode(allergyElements[6]);
			if(StringUtils.isNotBlank(allergyElements[6]))
				allergyObj.setTypeCodeSystem(D1Constants.SnomedSystemCode);
			if(StringUtils.isNotBlank(allergyElements[7]))
				allergyObj.setStatusCode(allergyElements[7]);
			if(StringUtils.isNotBlank(allergyElements[8]))
				allergyObj.setSeverityCode(new CD(allergyElements[8]));

			// The reaction observation is attached only when one of indexes 9 to 11 is present.
			AllergyReactionObservation reactionObs = new AllergyReactionObservation(KeyGenerator.generateKey(), allergyObj.getId());
			boolean foundReation = false;
			if (StringUtils.isNotBlank(allergyElements[9])) {
				reactionObs.setCode(allergyElements[9]);
				foundReation = true;
			}
			if (StringUtils.isNotBlank(allergyElements[10])) {
				reactionObs.setCodeSystem(allergyElements[10]);
				foundReation = true;
			}
			if (StringUtils.isNotBlank(allergyElements[11])) {
				reactionObs.setDisplayName(allergyElements[11]);
				foundReation = true;
			}
			if (foundReation)
				allergyObj.getAllergyReactionObservations().add(reactionObs);
			
			if (StringUtils.isNotBlank(sourceType)) {
				allergyObj.setCustomExtension(sourceType);
				allergyObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getAllergies().add(allergyObj);
		}
	}
	
	
    private void setPatientImmunizations(Patient patient, long recordId, List<String> errorList) {
		// Builds one Immunization per validated row, always with mood EVN and status "completed",
		// plus optional route, indication and order.
		for(Map.Entry<String,String[]> entry : immunizationLines.entrySet()) {
			String[] immunizationElements = entry.getValue();
			Immunization immunObj = new Immunization(KeyGenerator.generateKey(), recordId);
			immunObj.setMoodCode(MoodCode.EVN.toString());
			if(StringUtils.isNotBlank(immunizationElements[1]))
				immunObj.setCode(immunizationElements[1]);
			if(StringUtils.isNotBlank(immunizationElements[2]))
				immunObj.setCodeSystem(immunizationElements[2]);
			if(StringUtils.isNotBlank(immunizationElements[3]))
				immunObj.setDisplayName(immunizationElements[3]);
			if(StringUtils.isNotBlank(immunizationElements[4])) {
				try {
					immunObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[5])) {
				try {
					immunObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}			
			if(StringUtils.isNotBlank(immunizationElements[6]))
				immunObj.setNegationInd(Boolean.parseBoolean(immunizationElements[6]));
			else
				immunObj.setNegationInd(false);
			if(StringUtils.isNotBlank(immunizationElements[7])) {
				try {
					// The dose becomes a BigDecimal; a non-numeric dose is reported with the file
					// line number and stays unset.
					immunObj.setDoseValue(new BigDecimal(immunizationElements[7]));
				} catch(NumberFormatException nfe) {
					errorList.add("error as Immunization dose value is not number in Immunization at line No: " 
					+ entry.getKey() + " with given value : " + immunizationElements[7] + "\n");
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[8]))
				immunObj.setDoseUnit(immunizationElements[8]);
			// The route CD is set only when one of code, system or display name at 9 to 11 is
			// present.
			CD immunRoute = new CD();
			boolean foundRoute = false;
			if(StringUtils.isNotBlank(immunizationElements[9])){
				immunRoute.setCode(immunizationElements[9]);
				foundRoute = true;
			}
			if(StringUtils.isNotBlank(immunizationElements[10])){
				immunRoute.setCodeSystem(immunizationElements[10]);
				foundRoute = true;
			}
			if(StringUtils.isNotBlank(immunizationElements[11])){
				immunRoute.setDisplayName(immunizationElements[11]);
				foundRoute = true;
			}
			if (foundRoute)
				immunObj.setRouteCode(immunRoute);
			
			ImmunizationIndication reason = new ImmunizationIndication(KeyGenerator.generateKey(), immunObj.getId());
			boolean reasonFound = false;
			if(StringUtils.isNotBlank(immunizationElements[12])) {
				reason.setCode(immunizationElements[12]);
				reasonFound = true;
			}
			
			if(StringUtils.isNotBlank(immunizationElements[13])) {
				reason.setCodeSystem(immunizationElements[13]);
				reasonFound = true;
			}

			if(StringUtils.isNotBlank(immunizationElements[14])) {
				reason.setDisplayName(immunizationElements[14]);
				reasonFound = true;
			}
			if (reasonFound) {
				immunObj.getImmunizationIndications().add(reason);
			}
			
			
			immunObj.setStatusCode("completed"); 
			
			//only set the immunization order if we have a prescription date, order time, quantity or repeat number
			ImmunizationOrder immunOrder = null;
			// The first of these fields that is present creates the order, so an immunization with
			// none of them has no order. A failed parse still leaves the created order attached.
			if(StringUtils.isNotBlank(immunizationElements[15])) {
				immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					immunOrder.setPrescriptionDate(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[15])));
				} catch(ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));					
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[16])) {
				if (immunOrder == null) immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					immunOrder.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[16])));
				} catch(ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));					
				}
			}

			ImmunizationDispense immunDispense = new ImmunizationDispense(KeyGenerator.generateKey(), immunObj.getId());
			if(StringUtils.isNotBlank(immunizationElements[18])) {
				if (immunOrder == null) immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					immunOrder.setQuantity(Double.parseDouble(immunizationElements[18]));
				} catch(NumberFormatException nfe) {
					errorList.add("error as Immunization quantity value is not number in Immunization at line No: " 
							+ entry.getKey() + " with given value : " + immunizationElements[18] + "\n");
				}
			}
			if(StringUtils.isNotBlank(immunizationElements[19]))	{
				if (immunOrder == null) immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
				try {
					// The repeat number is parsed as a byte, so values outside -128..127 are
					// reported and left unset.
					immunOrder.setRepeatNumber(Byte.parseByte(immunizationElements[19]));
				} catch(NumberFormatException nfe) {
					errorList.add("error as Immunization repeateNumber value is not number in Immunization at line No: " 
							+ entry.getKey() + " with given value : " + immunizationElements[19] + "\n");
				}
			}
			if (immunOrder != null) immunObj.getImmunizationOrders().add(immunOrder);
			
			if (StringUtils.isNotBlank(sourceType)) {
				immunObj.setCustomExtension(sourceType);
				immunObj.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getImmunizationsLst().add(immunObj);
		}
	}
	

    private void setPatientSocialHistory(Patient patient, long recordId, List<String> errorList) {
		// Builds one SocialHistory entity per validated row, with an optional value, unit and
		// coded result.
		for(Map.Entry<String,String[]> entry : socialHistoryLines.entrySet()) {
			String[] shElements = entry.getValue();
			SocialHistory shObs = new SocialHistory(KeyGenerator.generateKey(), recordId);
			if(StringUtils.isNotBlank(shElements[1]))
				shObs.setCode(shElements[1]);
			if(StringUtils.isNotBlank(shElements[2]))
				shObs.setCodeSystem(shElements[2]);
			if(StringUtils.isNotBlank(shElements[3]))
				shObs.setDisplayName(shElements[3]);
			if(StringUtils.isNotBlank(shElements[4])) {
				try {
					shObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(shElements[5])) {
				try {
					shObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(shElements[6])){
				shObs.setResultValue(shElements[6]);
			}
			if(StringUtils.isNotBlank(shElements[7])) {
				shObs.setResultUnit(shElements[7]);
			}
			if(StringUtils.isNotBlank(shElements[8])) {
				shObs.setResultCode(shElements[8]);
			}
			if(StringUtils.isNotBlank(shElements[9])) {
				shObs.setResultCodeSystem(shElements[9]);
			}
			if(StringUtils.isNotBlank(shElements[10])) {
				shObs.setResultDisplayName(shElements[10]);
			}

			//value can be coded, text or numeric; a numeric value with a unit is a physical quantity
			if (shObs.getResultCode() != null) {
				// The checks run in a different order from results. A result code wins first. Then
				// text that is not numeric, or is ".", becomes ST. Then a numeric value is PQ with
				// a unit and REAL without: "3" with unit "packs" gives PQ, and "3" alone gives
				// REAL.
				shObs.setResultType("CD");
			}
			else if (shObs.getResultValue() != null &&
					(!pattern.matcher(shObs.getResultValue()).find() || shObs.getResultValue().equalsIgnoreCase("."))) {
				shObs.setResultType("ST"); //Text
				shObs.setResultText(shObs.getResultValue());
				shObs.setResultValue(null);
			}
			else if (shObs.getResultValue() != null && shObs.getResultUnit() != null) {
				shObs.setResultType("PQ"); // physical quantity item
			}
			else if (shObs.getResultValue() != null && shObs.getResultUnit() == null) {
				shObs.setResultType("REAL"); // real number
			}
			
			if (StringUtils.isNotBlank(sourceType)) {
				shObs.setCustomExtension(sourceType);
				shObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getSocialHistoryList().add(shObs);
		}
	}
	

    private void setPatientFamilyHistory(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String,String[]> entry : familyHistoryLines.entrySet()) {
			String[] fhElements = entry.getValue();

			// Builds one FamilyHistory per row wrapping a single observation. The related subject
			// code (6) and its display name (7) go on the outer entity; the custom extension goes
			// on the observation.
			FamilyHistory fh = new FamilyHistory(KeyGenerator.generateKey(), recordId);
			
			FamilyHistoryObservation fhObs = new FamilyHistoryObservation(KeyGenerator.generateKey(), fh.getId());
			if(StringUtils.isNotBlank(fhElements[1]))
				fhObs.setCode(fhElements[1]);
			if(StringUtils.isNotBlank(fhElements[2]))
				fhObs.setCodeSystem(fhElements[2]);
			if(StringUtils.isNotBlank(fhElements[3]))
				fhObs.setDisplayName(fhElements[3]);
			if(StringUtils.isNotBlank(fhElements[4])) {
				try {
					fhObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if(StringUtils.isNotBlank(fhElements[5])) {
				try {
					fhObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}

			CD relatedSubject = new CD();
			boolean foundRelatedSubject = false;
			if(StringUtils.isNotBlank(fhElements[6])){
				relatedSubject.setCode(fhElements[6]);
				foundRelatedSubject = true;
			}
			if(StringUtils.isNotBlank(fhElements[7])){
				relatedSubject.setDisplayName(fhElements[7]);
				foundRelatedSubject = true;
			}
			if (foundRelatedSubject) fh.setRelatedSubjectCode(relatedSubject);


			if (StringUtils.isNotBlank(sourceType)) {
				fhObs.setCustomExtension(sourceType);
				fhObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			fh.getFamilyHistoryObservations().add(fhObs);

			patient.getFamilyHistoryList().add(fh);
		}
	}

	private void setPatientVitals(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : vitalSignLines.entrySet()) {
			String[] vitalElements = entry.getValue();
			
			// Builds one Vitalsigns per validated row. Validation already ensured a numeric value
			// and a unit that PTFUtils accepts for the code.
			Vitalsigns vitalObs = new Vitalsigns(KeyGenerator.generateKey(),recordId);
			
			//Set Vitalsign Type codes
			CD vitalType = new CD();
			// The type CD is set only when the code at 1 is present. A row with only a display
			// name has no type code, even with system and name filled.
			boolean foundVitalType = false;
			if (StringUtils.isNotBlank(vitalElements[1])) {
				vitalType.setCode(vitalElements[1]);
				foundVitalType = true;
			}
			if (StringUtils.isNotBlank(vitalElements[2])) {
				vitalType.setCodeSystem(vitalElements[2]);
			}
			if (StringUtils.isNotBlank(vitalElements[3])) {
				vitalType.setDisplayName(vitalElements[3]);
			}
			if (foundVitalType) {
				vitalObs.setVitalsignsTypeCode(vitalType);
			}
			
			//set Vitalsign Low time
			if (StringUtils.isNotBlank(vitalElements[4])) {
				try {
					vitalObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}

			//set Vitalsign High time
			if (StringUtils.isNotBlank(vitalElements[5])) {
				try {
					vitalObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			
			//set Vitalsign Value
			if (StringUtils.isNotBlank(vitalElements[6])) {
				vitalObs.setValue(vitalElements[6]);
			}
			
			//set Unit of measure
			if (StringUtils.isNotBlank(vitalElements[7])) {
				vitalObs.setUnit(vitalElements[7]);
			} 
			if (StringUtils.isNotBlank(sourceType)){
				vitalObs.setCustomExtension(sourceType);
				vitalObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			patient.getVitalSignsList().add(vitalObs);
		}
	}
	
	private void setPatientMedicalEquipments(Patient patient, long recordId, List<String> errorList) {	
		// Collects all rows into one MedicalEquipment, which is added to the patient only when at
		// least one row exists.
		MedicalEquipment medicalEquipment = new MedicalEquipment(KeyGenerator.generateKey(), recordId);
		
		for (Map.Entry<String, String[]> entry : medicalEquipmentLines.entrySet()) {
			String[] medicalEquipmentElements = entry.getValue();
			
			// Each row is a NonMedicinalSupplyActivity keyed to the record, with a ProductInstance
			// carrying the code. The ProductInstance is set even when all three code fields are
			// blank.
			NonMedicinalSupplyActivity nonMedSplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
			CD code = new CD();
			ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSplyActivity.getId());
			
			if (StringUtils.isNotBlank(medicalEquipmentElements[1])) {
				code.setCode(medicalEquipmentElements[1]);
			}
			if (StringUtils.isNotBlank(medicalEquipmentElements[2])) {
				code.setCodeSystem(medicalEquipmentElements[2]);
			}			
			if (StringUtils.isNotBlank(medicalEquipmentElements[3])) {
				code.setDisplayName(medicalEquipmentElements[3]);
			}
			productInstance.setCode(code);
			nonMedSplyActivity.setProductInstance(productInstance);
			if (StringUtils.isNotBlank(medicalEquipmentElements[4])) {
				try {
					nonMedSplyActivity.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicalEquipmentElements[5])) {
				try {
					nonMedSplyActivity.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			if (StringUtils.isNotBlank(medicalEquipmentElements[6])) {
				// Validation checked the quantity as numeric before it reaches this parse.
				nonMedSplyActivity.setQuantity(Double.parseDouble(medicalEquipmentElements[6]));
			}
			if (StringUtils.isNotBlank(sourceType)){
				nonMedSplyActivity.setCustomExtension(sourceType);
				nonMedSplyActivity.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			medicalEquipment.getNonMedicinalSupplyActivities().add(nonMedSplyActivity);
		}
		
		if (medicalEquipment != null && CollectionUtils.isNotEmpty(medicalEquipment.getNonMedicinalSupplyActivities()))
			patient.getMedicalEquipmentList().add(medicalEquipment);
	}
	
	private void setPatientAssessments(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : assessmentLines.entrySet()) {
			String[] resultElements = entry.getValue();
			// Assessments are stored as Results flagged as assessment with code "UNK". Their
			// fields sit at different indexes from Result rows: start time 4, negation 5, value 6,
			// unit 7, coded result 8 to 10, reason 11 to 13.
			Results result = new Results(KeyGenerator.generateKey(), recordId);
			
			result.setCode("UNK");
			result.setAssessment(true);
						
			ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
			
			//set result observation code
			if (StringUtils.isNotBlank(resultElements[1])) { 
				resultObs.setCode(resultElements[1]);
			}
			if (StringUtils.isNotBlank(resultElements[2])) { 
				resultObs.setCodeSystem(resultElements[2]);
			}
			if (StringUtils.isNotBlank(resultElements[3])) {
				resultObs.setDisplayName(resultElements[3]);
			}
						
			//set result observation low time
			if (StringUtils.isNotBlank(resultElements[4])) {
				try {					
					resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			
			//set result observation negation indicator
			if (StringUtils.isNotBlank(resultElements[5])) {
				resultObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			} else {
				resultObs.setNegationInd(false);
			}
			
			//set result observation result value
			if (StringUtils.isNotBlank(resultElements[6])) {
				resultObs.setResultValue(resultElements[6]);
			}
						
			//set result observation result unit
			if (StringUtils.isNotBlank(resultElements[7])) {
				resultObs.setResultUnit(resultElements[7]);
			}
			//set result observation result code
			if (StringUtils.isNotBlank(resultElements[8])) {
				resultObs.setResultCode(resultElements[8]);
			}
			//set result observation result code system
			if (StringUtils.isNotBlank(resultElements[9])) {
				resultObs.setResultCodeSystem(resultElements[9]);
			}
			//set result observation result display name
			if (StringUtils.isNotBlank(resultElements[10])) {
				resultObs.setResultDisplayName(resultElements[10]);
			}
						
			// Numeric values are classified first: "7" with a unit gives PQ and "7" alone gives
			// REAL. A result code with a non-numeric or missing value gives CD, and other
			// non-numeric text gives ST with the value moved to the text.
			if ((resultObs.getResultValue() != null) && (resultObs.getResultUnit() != null) && (pattern.matcher(resultObs.getResultValue()).find())) {
				resultObs.setResultType("PQ");

			} else if ((resultObs.getResultValue() != null) && (resultObs.getResultUnit() == null) && (pattern.matcher(resultObs.getResultValue()).find())) {
				resultObs.setResultType("REAL");

			} else if (resultObs.getResultCode() != null) {
				resultObs.setResultType("CD");

			} else if ((resultObs.getResultValue() != null) && ((!pattern.matcher(resultObs.getResultValue()).find()) || (resultObs.getResultValue().equalsIgnoreCase(".")))) {
				resultObs.setResultType("ST");
				resultObs.setResultText(resultObs.getResultValue());
				resultObs.setResultValue(null);
			}
						
			CD reason = new CD();
			boolean foundReason = false;
			if (StringUtils.isNotBlank(resultElements[11])) {
				reason.setCode(resultElements[11]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[12])) {
				reason.setCodeSystem(resultElements[12]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[13])) {
				reason.setDisplayName(resultElements[13]);
				foundReason = true;
			}
						
			if (foundReason) {
				resultObs.setReasonCode(reason);
			}
			if (StringUtils.isNotBlank(sourceType)){
				resultObs.setCustomExtension(sourceType);
				resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			result.getResultsObservations().add(resultObs);
			patient.getResultsLst().add(result);
		}
	}
	
	private void setPatientPocObservation(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : pocObservationLines.entrySet()) {
			String[] resultElements = entry.getValue();			
			// Builds one PocObservation per validated row, with negation at 5 and an optional
			// reason CD from 6 to 8.
			PocObservation pocObs = new PocObservation(KeyGenerator.generateKey(),recordId);
			
			//set Poc Observation code
			if (StringUtils.isNotBlank(resultElements[1])) { 
				pocObs.setCode(resultElements[1]);
			}
			if (StringUtils.isNotBlank(resultElements[2])) {
				pocObs.setCodeSystem(resultElements[2]);
			}
			if (StringUtils.isNotBlank(resultElements[3])) {
				pocObs.setDisplayName(resultElements[3]);
			}
			
			//set Poc Observation low time
			if (StringUtils.isNotBlank(resultElements[4])) {
				try {
					pocObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}				
			}
			
			//set Poc Observation negation indicator
			if (StringUtils.isNotBlank(resultElements[5])) {
				pocObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			} else {
				pocObs.setNegationInd(false);
			}
			
			CD reason = new CD();
			boolean foundReason = false;		
			//set Poc Observation reason code
			if (StringUtils.isNotBlank(resultElements[6])) {
				reason.setCode(resultElements[6]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[7])) {
				reason.setCodeSystem(resultElements[7]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[8])) {
				reason.setDisplayName(resultElements[8]);
				foundReason = true;
			}
			
			if (foundReason) {
				pocObs.setReasonCode(reason);
			}
			if (StringUtils.isNotBlank(sourceType)){
				pocObs.setCustomExtension(sourceType);
				pocObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			patient.getPocObservationList().add(pocObs);
		}
	}
	
	private void setPatientPocProcedure(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : pocProcedureLines.entrySet()) {
			String[] resultElements = entry.getValue();
			// Same shape as the POC observation builder: code at 1 to 3, start time at 4, negation
			// at 5, optional reason at 6 to 8.
			PocProcedure pocProc = new PocProcedure(KeyGenerator.generateKey(),recordId);
			
			//set poc procedure code
			if (StringUtils.isNotBlank(resultElements[1])) {
				pocProc.setCode(resultElements[1]);
			}
			if (StringUtils.isNotBlank(resultElements[2])) {
				pocProc.setCodeSystem(resultElements[2]);
			}
			if (StringUtils.isNotBlank(resultElements[3])) {
				pocProc.setDisplayName(resultElements[3]);
			}
			
			//set poc procedure low time
			if (StringUtils.isNotBlank(resultElements[4])) {
				try {
					pocProc.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			}
			
			//set poc procedure negation indicator
			if (StringUtils.isNotBlank(resultElements[5])) {
				pocProc.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			} else {
				pocProc.setNegationInd(false);
			}
			
			CD reason = new CD();
			boolean foundReason = false;
			
			//set poc procedure reason code
			if (StringUtils.isNotBlank(resultElements[6])) {
				reason.setCode(resultElements[6]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[7])) {
				reason.setCodeSystem(resultElements[7]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[8])) {
				reason.setDisplayName(resultElements[8]);
				foundReason = true;
			}
			
			if (foundReason) {
				pocProc.setReasonCode(reason);
			}
			if (StringUtils.isNotBlank(sourceType)){
				pocProc.setCustomExtension(sourceType);
				pocProc.setCustomRoot("2.16.840.1.113883.3.6418");
			}
			patient.getPocProcedureList().add(pocProc);
		}
	}

	private void setSecureMsgToPatient(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : secureMsgToPatientLines.entrySet()) {
			String[] secureMsgElements = entry.getValue();
		
			// Creates a SecureMessaging only for rows whose date at 2 parses, with the type from 1
			// and the provider id from 3.
			if (StringUtils.isNotBlank(secureMsgElements[2]) && isParseableDate(secureMsgElements[2])) {
				
				SecureMessaging secureMessaging = new SecureMessaging(KeyGenerator.generateKey(),recordId);
			
				if (StringUtils.isNotBlank(secureMsgElements[1])) {
					secureMessaging.setMessageType(secureMsgElements[1]);
				}
				if (StringUtils.isNotBlank(secureMsgElements[2])) {
					try {
						secureMessaging.setMessageDate(DateParser.isDate1900_01_01(DateParser.getDate(secureMsgElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(secureMsgElements[3])) {
					secureMessaging.setProviderId(secureMsgElements[3]);
				}
				patient.getSecureMessagingList().add(secureMessaging);
			}
		}
	}
	
	private void setPatientEducation(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : patientEducationLines.entrySet()) {
			String[] patientEducationElements = entry.getValue();
			
			// Creates EducationResources only when both flags and a parseable date are present.
			// The flags go through Boolean.parseBoolean, so "yes" counts as false.
			if ((StringUtils.isNotBlank(patientEducationElements[1]) && StringUtils.isNotBlank(patientEducationElements[2]) && 
					StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3]))) {
			
				EducationResources educationResources = new EducationResources(KeyGenerator.generateKey(),recordId);
			
				if (StringUtils.isNotBlank(patientEducationElements[1])) {
					educationResources.setWasResourceSuggestedBoolean(Boolean.parseBoolean(patientEducationElements[1]));
				}
				if (StringUtils.isNotBlank(patientEducationElements[2])) {
					educationResources.setWasResourceGivenBoolean(Boolean.parseBoolean(patientEducationElements[2]));
				}
				if (StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3])) {
						try {
							educationResources.setEduResourceSuggestedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientEducationElements[3])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
				}
				if (StringUtils.isNotBlank(patientEducationElements[4])) {
					educationResources.setEduResourceGivenDocumentation(patientEducationElements[4]);
				}				
				if (StringUtils.isNotBlank(patientEducationElements[5])) {
					educationResources.setProviderId(patientEducationElements[5]);
				}					
				patient.getEducationResourcesList().add(educationResources);
			}
		}
	}

	private void setTransitionOfCare(Patient patient, long recordId, List<String> errorList) {
		for(Map.Entry<String, String[]> entry : transitionOfCareLines.entrySet()) {
			String[] transitionOfCareElements = entry.getValue();
			
			// Creates a TransitionSummary only when the fields validation requires are present.
			// The two flags are read with Boolean.parseBoolean.
			if ((StringUtils.isNotBlank(transitionOfCareElements[1]) && StringUtils.isNotBlank(transitionOfCareElements[2]) && 
					isParseableDate(transitionOfCareElements[2]) && StringUtils.isNotBlank(transitionOfCareElements[3]) && StringUtils.isNotBlank(transitionOfCareElements[4]) && 
					StringUtils.isNotBlank(transitionOfCareElements[6]) )) {
				
				TransitionSummary transitionSummary = new TransitionSummary(KeyGenerator.generateKey(), recordId);
				
				if (StringUtils.isNotBlank(transitionOfCareElements[1])) {
					transitionSummary.setReceivingProviderAccessToEhrBoolean(Boolean.parseBoolean(transitionOfCareElements[1]));
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[2]) && isParseableDate(transitionOfCareElements[2])) {
					try {
						transitionSummary.setWasProvidedDate(DateParser.isDate1900_01_01(DateParser.getDate(transitionOfCareElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}				
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[3])) {
					transitionSummary.setWasProvidedElectronicallyBoolean(Boolean.parseBoolean(transitionOfCareElements[3]));
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[4])) {
					transitionSummary.setRequesterProviderId(transitionOfCareElements[4]);
				}
				if (StringUtils.isNotBlank(transitionOfCareElements[5])) {
					transitionSummary.setRequesterProviderName(transitionOfCareElements[5]);
				}				
				if (StringUtils.isNotBlank(transitionOfCareElements[6])) {
					transitionSummary.setReceivingProviderId(transitionOfCareElements[6]);
				}				
				if (StringUtils.isNotBlank(transitionOfCareElements[7])) {
					transitionSummary.setReceivingProviderName(transitionOfCareElements[7]);
				}
				patient.getTransitionSummaryList().add(transitionSummary);
			}
		}
	}

	private void setPatientAccessToElectronicInfo(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : patientAccessToElectronicInfoLines.entrySet()) {
			String[] patientAccessToElectronicInfoElements = entry.getValue();
			// Creates an entry only for rows whose login flag parses as true. A parseable date at
			// 3 also sets information-available to true, and one at 4 sets information-accessed to
			// true; without them those flags stay unset.
			if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1])
					&& Boolean.parseBoolean(patientAccessToElectronicInfoElements[1])) {
				ElectronicPatientAccess electronicPatientAccess = new ElectronicPatientAccess(
						KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1])) {
					electronicPatientAccess
							.setWasLoginInformationGivenBoolean(Boolean.parseBoolean(patientAccessToElectronicInfoElements[1]));
				}
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[2])) {
					electronicPatientAccess
							.setIsInformationAvailableDocumentation(patientAccessToElectronicInfoElements[2]);
				}
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[3]) && isParseableDate(patientAccessToElectronicInfoElements[3])) {
					try {
						electronicPatientAccess.setIsInformationAvailableDate(
								DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[3])));
						electronicPatientAccess.setInformationAvailableBoolean(true);
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[4]) && isParseableDate(patientAccessToElectronicInfoElements[4])) {
					try {
						electronicPatientAccess.setInformationAccessedDate(
								DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[4])));
						electronicPatientAccess.setWasInformationAccessedBoolean(true);
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				patient.getElectronicPatientAccessList().add(electronicPatientAccess);
			}
		}
	}

	private void setMedicationReconciliation(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : medicationReconciliationLines.entrySet()) {
			String[] medicationReconciliationElements = entry.getValue();
			// Creates a MedicationReconciliation only for rows whose date at 2 parses;
			// documentation and provider id are optional.
			if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])) {
				MedicationReconciliation medicationReconciliation = new MedicationReconciliation(
						KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(medicationReconciliationElements[1])) {
					medicationReconciliation
							.setMedicationReconciliationDocumentation(medicationReconciliationElements[1]);
				}
				if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])
						) {
					try {
						medicationReconciliation.setMedicationReconciliationDate(
								DateParser.isDate1900_01_01(DateParser.getDate(medicationReconciliationElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(medicationReconciliationElements[3])) {
					medicationReconciliation.setMedicationReconciliationProviderId(medicationReconciliationElements[3]);
				}
				patient.getMedicationReconciliationList().add(medicationReconciliation);
			}
		}
	}

	private void setPhysicalExam(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : this.physicalExams.entrySet()) {
			String[] physicalExams = entry.getValue();
			// Creates a PhysicalExam only with text and a parseable date. The type text at 6 is
			// guarded because rows need only 6 elements.
			if (StringUtils.isNotBlank(physicalExams[1]) && StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
				PhysicalExam physicalExam = new PhysicalExam(KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(physicalExams[1])) {
					physicalExam.setText(physicalExams[1]);
				}
				if (StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
					try {
						physicalExam.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(physicalExams[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (StringUtils.isNotBlank(physicalExams[3])) {
					physicalExam.setExternalResourceId(physicalExams[3]);
				}
				if (StringUtils.isNotBlank(physicalExams[4])) {
					physicalExam.setTypeCode(physicalExams[4]);
				}
				if (StringUtils.isNotBlank(physicalExams[5])) {
					physicalExam.setTypeCodeSystem(physicalExams[5]);
				}
				if (physicalExams.length > 6 && StringUtils.isNotBlank(physicalExams[6])) {
					physicalExam.setTypeText(physicalExams[6]);
				}
				patient.getPhysicalExamList().add(physicalExam);
			}
		}
	}

	private void setPatientPayer(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : payerLines.entrySet()) {
			String[] payerElements = entry.getValue();
			// Only rows with a start date and a type code are built, the same fields validation
			// required.
			if (StringUtils.isNotBlank(payerElements[2]) && StringUtils.isNotBlank(payerElements[4])) {
			Payer payer = new Payer(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(payerElements[1])) {
				// A non-numeric sequence number is reported in errorList and leaves the field
				// unset.
				try {
					payer.setSequenceNumber(Integer.parseInt(payerElements[1]));
				} catch (NumberFormatException nfe) {
					errorList.add("error as payer sequenceNumber is not number in Payer at line No: "
							+ entry.getKey() + " with given value : " + payerElements[1] + "\n");
				}
			}
			if (StringUtils.isNotBlank(payerElements[2])) {
				try {
					payer.setCoverageStartDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[2])));
				} catch (ParseException e) {
					errorList.add(PTFUtils.getStackTrace(e));
				}
			}else{
				errorList.add("setPatientPayer --> error as coverageStartDate is mandatory");
			}
			
			// The end date is parsed without a blank check, so what a blank value yields depends
			// on DateParser.getDate; a ParseException goes to errorList.
			try {
				payer.setCoverageEndDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[3])));
			} catch (ParseException e) {
				errorList.add(PTFUtils.getStackTrace(e));
			}
			
			if (StringUtils.isNotBlank(payerElements[4])) {
				payer.setInsuranceTypeCode(payerElements[4]);
			}else{
				errorList.add("setPatientPayer --> error as payerTypeCode is mandatory");
			}
			
			if (StringUtils.isNotBlank(payerElements[5])) {
				payer.setInsuranceTypeDisplayName(payerElements[5]);
			}
			if (StringUtils.isNotBlank(payerElements[6])) {
				payer.setFinancialRespName(payerElements[6]);
			}
			if (StringUtils.isNotBlank(payerElements[7]) || StringUtils.isNotBlank(payerElements[8])
					|| StringUtils.isNotBlank(payerElements[9]) || StringUtils.isNotBlank(payerElements[10])
					|| StringUtils.isNotBlank(payerElements[11])) {
				// The address is created when any of indexes 7 to 11 is present. The constructor
				// receives index 7 wrapped in a one-item list, then indexes 8 to 11 in its other
				// positions, with the remaining slots null.
				Address address = new Address(KeyGenerator.generateKey(), payer.getId(),
						Collections.singletonList(payerElements[7]), payerElements[8], null, payerElements[9],
						payerElements[10], payerElements[11], null, null, null, null);
				payer.setFinancialRespAddress(address);
			}
			if (StringUtils.isNotBlank(payerElements[12])) {
				// The phone at 12 becomes a Telecom with no use code.
				payer.getFinancialRespTelecom()
						.add(new Telecom(KeyGenerator.generateKey(), payer.getId(), payerElements[12], null));
			}
			
			// Indexes 13 to 15 are optional, since Payer rows need 13 elements. They are the
			// coverage id, the coverage type as a code-only CD, and the subscriber id, each
			// trimmed.
			if (payerElements.length > 13) {
				if (StringUtils.isNotBlank(payerElements[13])) {
					payer.setCoverageId(payerElements[13].trim());
				}
			}

			if (payerElements.length > 14) {
				if (StringUtils.isNotBlank(payerElements[14])) {
					payer.setCoverageType(new CD(payerElements[14].trim()));
				}			
			}

			if (payerElements.length > 15) {
				if (StringUtils.isNotBlank(payerElements[15])) {
					payer.setSubscriberId(payerElements[15].trim());
				}
				
			}
			if (StringUtils.isNotBlank(sourceType)) {
				payer.setCustomExtension(sourceType);
				payer.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getPayerList().add(payer);
			
			}
		}
	}

	private void setHistoryOfPresentIllness(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : historyOfPresentIllness.entrySet()) {
			String[] historyOfPresentIllnessElements = entry.getValue();
			// Creates an entry per row whose date at 2 parses, with an optional external resource
			// id at 3. Rows need only 3 elements, hence the length test.
			if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
				HistoryOfPresentIllness historyOfPresent = new HistoryOfPresentIllness(KeyGenerator.generateKey(),
						recordId);
				if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
					try {
						historyOfPresent.setDateTime(
								DateParser.isDate1900_01_01(DateParser.getDate(historyOfPresentIllnessElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (historyOfPresentIllnessElements.length > 3 && StringUtils.isNotBlank(historyOfPresentIllnessElements[3])) {
					historyOfPresent.setExternalResourceId(historyOfPresentIllnessElements[3]);
				}
				patient.getHistoryOfPresentIllness().add(historyOfPresent);
			}
		}
	}

	private void setReviewOfSystems(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : reviewOfSystems.entrySet()) {
			String[] reviewOfSystemsElements = entry.getValue();
			// Same rule as the history-of-present-illness builder: date at 2 required, external
			// resource id at 3 optional.
			if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {
				ReviewOfSystems reviewOfSysmtem = new ReviewOfSystems(KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {
					try {
						reviewOfSysmtem.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(reviewOfSystemsElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (reviewOfSystemsElements.length > 3 && StringUtils.isNotBlank(reviewOfSystemsElements[3])) {
					reviewOfSysmtem.setExternalResourceId(reviewOfSystemsElements[3]);
				}
				patient.getReviewOfSystems().add(reviewOfSysmtem);
			}
		}
	}

	/**
	 * Builds multi-line notes: rows sharing a note id merge into one NotesEntity whose text map is
	 * keyed by each row's line number. The first row seen for an id creates the note and supplies
	 * its metadata; later rows add only text. The sorted ConcurrentSkipListMap keeps text in
	 * line-number order although rows arrive in hash order: rows (N1, 2, "b") then (N1, 1, "a")
	 * give {1="a", 2="b"}.
	 */
	private void setNotes(Patient patient, long recordId, List<String> errorList) {
		// note id -> index of that note in the patient's note list, so later text lines are appended to it
		Map<String, Integer> notesStack = new HashMap<String, Integer>();
		for (Map.Entry<String, String[]> entry : this.note.entrySet()) {
			String[] notesElements = entry.getValue();
			// A later row that repeats a line number replaces that line's text.
			if (CollectionUtils.isNotEmpty(patient.getNotes()) && notesStack.containsKey(notesElements[1])) {
				if (StringUtils.isNotBlank(notesElements[3])) {
					patient.getNotes().get(notesStack.get(notesElements[1]).intValue()).getText()
							.put(Integer.valueOf(notesElements[2]), notesElements[3]);
				}
			}

			else {

				// A first row without a parseable date creates nothing and records no index, so a
				// later row with the same id may create the note instead.
				if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
					NotesEntity note = new NotesEntity(KeyGenerator.generateKey(), recordId);
					if (StringUtils.isNotBlank(notesElements[1])) {
						note.setNoteId(notesElements[1]);
					}
					if (StringUtils.isNotBlank(notesElements[3])) {
						ConcurrentSkipListMap<Integer, String> textMap = new ConcurrentSkipListMap<Integer, String>();
						// Integer.valueOf succeeds here because validation kept only rows with a
						// positive integer line number.
						textMap.put(Integer.valueOf(notesElements[2]), notesElements[3]);
						note.setText(textMap);
					}
					if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
						try {
							note.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[4])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
					}
					if (StringUtils.isNotBlank(notesElements[5])) {
						note.setExternalResourceId(notesElements[5]);
					}
					if (StringUtils.isNotBlank(notesElements[6])) {
						note.setNoteType(notesElements[6]);
					}
					if (StringUtils.isNotBlank(notesElements[7])) {
						note.setSenderId(notesElements[7]);
					}
					if (StringUtils.isNotBlank(notesElements[8])) {
						note.setSenderName(notesElements[8]);
					}
					if (StringUtils.isNotBlank(notesElements[9])) {
						note.setRecipientName(notesElements[9]);
					}
					if (StringUtils.isNotBlank(notesElements[10]) && isParseableDate(notesElements[10])) {
						try {
							note.setEffectiveStartDate(
									DateParser.isDate1900_01_01(DateParser.getDate(notesElements[10])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
					}
					if (StringUtils.isNotBlank(notesElements[11]) && isParseableDate(notesElements[11])) {
						try {
							note.setExpirationDate(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[11])));
						} catch (ParseException pe) {
							errorList.add(PTFUtils.getStackTrace(pe));
						}
					}
					if (notesElements.length > 12 && StringUtils.isNotBlank(notesElements[12])) {
						note.setPriority(notesElements[12]);
					}

					// The stored index is the list size before the add, which is the new note's
					// position in the list.
					notesStack.put(note.getNoteId(), Integer.valueOf(patient.getNotes().size()));
					patient.getNotes().add(note);
				}
			}
		}
	}

	private void setChiefComplaint(Patient patient, long recordId, List<String> errorList) {
		for (Map.Entry<String, String[]> entry : chiefComplaint.entrySet()) {
			String[] chiefComplaintElements = entry.getValue();
			// Creates a ChiefComplaint per row whose date at 2 parses, with an optional external
			// resource id at 3.
			if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
				ChiefComplaint chiefComp = new ChiefComplaint(KeyGenerator.generateKey(), recordId);
				if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
					try {
						chiefComp.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(chiefComplaintElements[2])));
					} catch (ParseException pe) {
						errorList.add(PTFUtils.getStackTrace(pe));
					}
				}
				if (chiefComplaintElements.length > 3 && StringUtils.isNotBlank(chiefComplaintElements[3])) {
					chiefComp.setExternalResourceId(chiefComplaintElements[3]);
				}
				patient.getChiefComplaint().add(chiefComp);
			}
		}
	}

	private String getIdRoot(String id) {

		if (StringUtils.isNotBlank(id) && id.lastIndexOf(".") != -1) {
			return (id.substring(0, id.lastIndexOf(".")));
		}

		return id;

	}

	private String getIdExt(String id) {

		String idExt = null;

		if (StringUtils.isNotBlank(id) && id.lastIndexOf(".") != -1 && id.lastIndexOf(".") < id.length()) {
			idExt = id.substring(id.lastIndexOf(".") + 1, id.length());
		}

		return idExt;
	}

	private static boolean validateEnterprisePractice(String enterpriseId, String practiceId,
			Map<String, String> enterprisePracticeMap) {
		EnterprisePractice enterprisePractice = ptfUtilService.getPortalService()
				.verifyEnterprisePracticeId(enterpriseId, practiceId, null);

		if (StringUtils.isNotBlank(enterprisePractice.getEnterpriseId())
				&& StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
			if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId())) {
				if (!enterprisePracticeMap.containsKey(enterpriseId + "_ENT")) {
					enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
				}

			}

			if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
				if (!enterprisePracticeMap.containsKey(practiceId + "_PRAC")) {
					enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
				}

			}
		}

		if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getEnterpriseId())
				&& !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
			return true;
		} else {
			return false;
		}

	}

	private static boolean validatePractice(String practiceId, Map<String, String> enterprisePracticeMap) {
		EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyPracticeId(practiceId);
		if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
			if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
				if (!enterprisePracticeMap.containsKey(practiceId + "_PRAC")) {
					enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
				}
			}
		}

		if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
			return true;
		} else {
			return false;
		}

	}

	//Local main method to accept a Altedor Patient Data Flat File and parse it to verify the communication of parse errors
	public static void main(String[] args) throws Exception {

		// Local driver: reads a flat file from disk line by line into one string, runs canParse
		// and then parse on one instance with no id map, and prints the errors parse collected.
		// canParse's response is not printed.
		StringBuffer reqCdaStr = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("D:/473473473_rawppdff_201905201434_M000128411.txt"));
			String tempStr;
			while ((tempStr = br.readLine()) != null) {
				reqCdaStr.append(tempStr).append("\n");
			}
		} finally {
			if (br != null) {
				br.close();
				br = null;
			}
		}
		String PPDFF_INPUT = reqCdaStr.toString();

		try {
			PPDFFParser ppdffParser = new PPDFFParser();
			java.util.List<String> errorList = new ArrayList<>();
			String enterpriseFromFile = null;
			Map<String, String> internalIdMap = null;

			// Parse the Altedor Patient Data Flat File into a valid Altedor Patient Object
			ppdffParser.canParse(PPDFF_INPUT, enterpriseFromFile, internalIdMap);
			ppdffParser.parse(PPDFF_INPUT, errorList, null);
			
			System.out.println(errorList);

		} catch (final Exception xe) {
			System.out.println("unable to parse Altedor Patient Data Flat File: " + xe);
			xe.printStackTrace();
		}
	}
}
