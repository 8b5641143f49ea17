/*
 * Validates incoming patient data and fills a ValidatorResponse with any errors and with the
 * values it extracts: MRN, names, birth date, gender, enterprise id and practice id. The data
 * comes either as an HL7 CDA clinical document parsed with XMLBeans or as a Patient object from
 * JSON. validateDocumentRequest walks the document in a fixed order: document date, then the first
 * record target's patient role and provider organization, then service event performers, authors
 * and encounter performers. Each of these passes looks for an organization id to use as the
 * practice id, and the performerOrgExists flag passed between them stops a later pass from
 * replacing a practice already found. Each enterprise and practice pair found is checked against
 * the portal service, which may add entries to the caller's map; a failed check is only logged.
 * The two JSON validators check required fields only.
 */
package com.altedor.ptf.common.ts.validator;

import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.EnFamily;
import hl7OrgV3.EnGiven;
import hl7OrgV3.II;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040AssignedAuthor;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040ClinicalDocument1;
import hl7OrgV3.POCDMT000040Component1;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040DocumentationOf;
import hl7OrgV3.POCDMT000040EncompassingEncounter;
import hl7OrgV3.POCDMT000040Encounter;
import hl7OrgV3.POCDMT000040EncounterParticipant;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Patient;
import hl7OrgV3.POCDMT000040PatientRole;
import hl7OrgV3.POCDMT000040Performer1;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040RecordTarget;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040ServiceEvent;
import hl7OrgV3.TS;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All entry points are static; the only shared state is the logger and the utility service below.
 */
public class PTFValidator {

  private static final Logger logger = LoggerFactory.getLogger(PTFValidator.class);

  /**
   * Obtained once when the class loads and used only by validateEnterprisePractice to reach the
   * portal service.
   */
  private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

  /**
   * Fills the given response in place and returns nothing. isQrda1 chooses how encounter sections
   * are searched, enterprisePracticeMap is handed to every portal check and may be added to, and
   * enterpriseFromFile is the enterprise id used when the provider organization has no
   * whole-organization id.
   */
  public static void validateDocumentRequest(ClinicalDocumentDocument1 inputDoc,
      boolean isQrda1, ValidatorResponse validatorResponse,
      Map<String, String> enterprisePracticeMap,
      String enterpriseFromFile) throws Exception {
    // Most errors gather here and are appended to the response at the end. The missing enterprise
    // id error goes straight onto the response list, so it comes before these.
    List<String> errorList = new ArrayList<String>(0);
    // An unparsed or rootless document yields this single error, and every other check is skipped.
    if (inputDoc == null || inputDoc.getClinicalDocument() == null) {
      errorList.add("Error: Unable to parse the input document.");
    } else {
      POCDMT000040ClinicalDocument1 clinicalDoc = inputDoc.getClinicalDocument();

      // validation for Document date
      validateDocumentDate(errorList, clinicalDoc.getEffectiveTime());

      // validation for Patient MRN, Name , BirthTime and AdministrativeGender
      boolean performerOrgExists = false;

      // Only the first record target is examined. Taking a practice id from its provider
      // organization sets performerOrgExists, and the later passes then keep that practice id.
      if (ArrayUtils.isNotEmpty(clinicalDoc.getRecordTargetArray())) {
        final POCDMT000040RecordTarget[] recTargetArray = clinicalDoc.getRecordTargetArray();
        if (recTargetArray[0].getPatientRole() != null) {
          POCDMT000040PatientRole patientRole = recTargetArray[0].getPatientRole();
          // validateMRN only logs a warning when no usable id exists; it never adds to the error
          // list, so a missing MRN does not fail validation.
          validateMRN(errorList, patientRole);

          // Every id with a non-blank root and extension whose trimmed root is not one of the four
          // excluded roots overwrites the MRN, so the last such id wins. For example, ids (rootA,
          // "11") then (rootB, "22") leave MRN "22".
          for (II idElement : patientRole.getIdArray()) {
            if (StringUtils.isNotBlank(idElement.getRoot()) && StringUtils
                .isNotBlank(idElement.getExtension())) {

              String root = idElement.getRoot().trim();
              String ext = idElement.getExtension().trim();
              //Exclusion of national values and extraction of mrn
              if ("2.16.840.1.113883.4.1".equals(root)
                  ||
                  "2.16.840.1.113883.4.2".equals(root)
                  ||
                  "2.16.840.1.113883.4.3".equals(root)
                  ||
                  "2.16.840.1.113883.4.572".equals(root)) {
              } else {
                // The trimmed extension is stored, not the raw value.
                validatorResponse.setMrn(ext);
              }

            }
          }

          // Only the first id of the provider organization is used, and it must have a non-blank
          // root.
          if (patientRole.isSetProviderOrganization() && ArrayUtils
              .isNotEmpty(patientRole.getProviderOrganization().getIdArray())
              && patientRole.getProviderOrganization().getIdArray()[0].isSetRoot()
              && StringUtils.isNotBlank(patientRole.getProviderOrganization().getIdArray()[0].
                  getRoot())) {
            // From here on the service event, author and encounter passes won't overwrite the
            // practice id.
            performerOrgExists = true;
            if (StringUtils
                .isNotBlank(patientRole.getProviderOrganization().getIdArray()[0].getExtension())) {
              validatorResponse.setPracticeId(
                  patientRole.getProviderOrganization().getIdArray()[0].getRoot()
                      + "." + patientRole.getProviderOrganization().getIdArray()[0].getExtension());
            } else {
              // With a blank extension, the root alone is the practice id.
              validatorResponse.
                  setPracticeId(
                      patientRole.getProviderOrganization().getIdArray()[0].getRoot());
            }
          }
          // The enterprise id comes from the first id of the whole organization that the provider
          // organization belongs to, following the same root.extension rule as the practice id. If
          // that id is absent, the file-name value replaces whatever enterprise id the response
          // held, even when that value is null or blank.
          if (patientRole.isSetProviderOrganization()
              && patientRole.getProviderOrganization().isSetAsOrganizationPartOf()
              && patientRole.getProviderOrganization().getAsOrganizationPartOf()
              .isSetWholeOrganization()
              && ArrayUtils.isNotEmpty(
              patientRole.getProviderOrganization().getAsOrganizationPartOf()
                  .getWholeOrganization().getIdArray())
              && patientRole.getProviderOrganization().getAsOrganizationPartOf()
              .getWholeOrganization().
                  getIdArray()[0].isSetRoot()
              && StringUtils.isNotBlank(
              patientRole.getProviderOrganization().getAsOrganizationPartOf()
                  .getWholeOrganization()
                  .getIdArray()[0].getRoot())) {
            //enterpriseId found from in the CCDA file
            if (StringUtils.isNotBlank(
                patientRole.getProviderOrganization().getAsOrganizationPartOf()
                    .getWholeOrganization()
                    .getIdArray()[0].getExtension())) {
              validatorResponse.setEnterpriseId(
                  patientRole.getProviderOrganization().getAsOrganizationPartOf()
                      .getWholeOrganization()
                      .getIdArray()[0].getRoot() + "." + patientRole.getProviderOrganization()
                      .getAsOrganizationPartOf().getWholeOrganization().
                          getIdArray()[0].getExtension());
            } else {
              validatorResponse.setEnterpriseId(
                  patientRole.getProviderOrganization().getAsOrganizationPartOf()
                      .getWholeOrganization().
                          getIdArray()[0].getRoot());
            }
          } else {

            //enterpriseId found from file name
            validatorResponse.setEnterpriseId(enterpriseFromFile);

          }

          // This error is added directly to the response, not to errorList.
          if (StringUtils.isBlank(validatorResponse.getEnterpriseId())) {
            validatorResponse.getErrorList().
                add("ERROR: EnterpriseId is not provided in ProviderOrganization or in file name\n");
          }

          // ask the portal service whether the enterpriseId and practiceId mapping exists
          if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId())
              && StringUtils.isNotBlank(validatorResponse.getPracticeId())) {

            // This runs only when both ids are known. The outcome affects only the warning below,
            // but the call may still add entries to enterprisePracticeMap.
            boolean isLegit = validateEnterprisePractice(validatorResponse.getEnterpriseId(),
                validatorResponse.getPracticeId(), enterprisePracticeMap);

            if (!isLegit) {
              logger.warn(
                  "In Provider Organization mapping not fuond in portalDB against enterpriseId : {{}} and practiceId : {{}}",
                  validatorResponse.getEnterpriseId(), validatorResponse.getPracticeId());
            }

          }

          // Each patient check adds its own errors and, on success, writes the value it checked
          // onto the response.
          if (patientRole.isSetPatient()) {
            final POCDMT000040Patient patient = patientRole.getPatient();
            validateName(errorList, patient, validatorResponse);
            validateBirthTime(errorList, patient, validatorResponse);
            validateGender(errorList, patient, validatorResponse);
          } else {
            errorList.add("Error: Patient tag is not found in PatientRole.");
          }
        } else {
          errorList.add("Error: PatientRole tag is not found in RecordTarget.");
        }
      } else {
        errorList.add("Error: RecordTarget tag is not found.");
      }

      // This holds the result of the most recent pass. Results from the service event and author
      // passes are copied into performerOrgExists, and the result of the encounter pass stays here
      // until the final check.
      boolean isPerformerExist = false;
      // checking the practice of the ServiceEvent performers
      if (ArrayUtils.isNotEmpty(clinicalDoc.getDocumentationOfArray())) {
        // The current flag is passed in so that this pass sets the practice id only if none is
        // known yet.
        isPerformerExist = serviceEventProviderOrgExists(clinicalDoc.getDocumentationOfArray(),
            validatorResponse, enterprisePracticeMap, performerOrgExists);

        if (!performerOrgExists && isPerformerExist) {
          performerOrgExists = isPerformerExist;
        }
      }

      //checking author provider practice
      isPerformerExist = authorPracticeExists(clinicalDoc.getAuthorArray(), validatorResponse,
          enterprisePracticeMap, performerOrgExists);
      // The author array is passed without an emptiness check; for an empty array the loop does
      // not run and the method returns false.
      if (!performerOrgExists && isPerformerExist) {
        performerOrgExists = isPerformerExist;
      }
      // checking the practice of the Encounter performers
      if (clinicalDoc.getComponent() != null &&
          clinicalDoc.getComponent().getStructuredBody() != null &&
          ArrayUtils
              .isNotEmpty(clinicalDoc.getComponent().getStructuredBody().getComponentArray())) {

        // Encounter performers are searched only when the document has a structured body with at
        // least one component.
        final POCDMT000040Component3[] componentArray =
            clinicalDoc.getComponent().getStructuredBody()
                .getComponentArray();
        if (ArrayUtils.isNotEmpty(componentArray)) {
          // Encounters providerOrg
          isPerformerExist = encounterProviderOrgExists(componentArray, isQrda1, validatorResponse,
              enterprisePracticeMap, performerOrgExists);
        }

      }
      // Raised only when no pass found an organization: the provider organization, service events,
      // authors and encounters all came up empty.
      if (!performerOrgExists && !isPerformerExist) {
        errorList.add(
            "Error: Practice not found on top level nor in any  performer of ServiceEvent & Encounters Sections.");
      }

    }
    // Local errors are appended after anything already on the response, which includes the
    // enterprise id error.
    validatorResponse.getErrorList().addAll(errorList);
  }

  /**
   * Builds a new response from a Patient. Each missing required field adds an error to the
   * response and logs the same text, and each present field is copied over. Nothing is checked
   * against the portal here.
   */
  public static ValidatorResponse validateJsonRequest(Patient patient) {
    ValidatorResponse validatorResponse = new ValidatorResponse();

    if (patient != null) {
      if (StringUtils.isBlank(patient.getGivenName())) {
        validatorResponse.getErrorList().add("Error: Given Name is Null");
        logger.error("Error: Given Name is Null");
      } else {
        validatorResponse.setGivenName(patient.getGivenName());
      }
      if (StringUtils.isBlank(patient.getLastName())) {
        validatorResponse.getErrorList().add("Error: Last Name is Null");
        logger.error("Error: Last Name is Null");
      } else {
        validatorResponse.setLastName(patient.getLastName());

      }
      // A date of birth that parses to null and one that throws ParseException give different
      // messages; only a parsed value is copied.
      try {
        if (FormatVal.parseHL7Date(patient.getDateOfBirth()) == null) {
          validatorResponse.getErrorList().add("Error: Date of Birth is Null");
          logger.error("Error: Date of Birth is Null");
        } else {
          validatorResponse.setDob(patient.getDateOfBirth());
        }
      } catch (ParseException e) {
        validatorResponse.getErrorList()
            .add("Error: Unsupported format of Date of Birth" + patient.getDateOfBirth());
        logger.error("Error: Unsupported format of Date of Birth" + patient.getDateOfBirth());
      }
      // The gender code is stored exactly as given, unlike the document path, which upper-cases
      // it.
      if (patient.getGender() == null || StringUtils.isBlank(patient.getGender().getCode())) {
        validatorResponse.getErrorList()
            .add("Error: Patient 'AdministrativeGenderCode' is not set/found");
        logger.error("Error: Patient 'AdministrativeGenderCode' is not set/found");
      } else {
        validatorResponse.setGender(patient.getGender().getCode());
      }
      // Only the first record is looked at, and only its record date must be present; no record
      // value is copied to the response.
      if (CollectionUtils.isEmpty(patient.getRecords()) || patient.getRecords().iterator().next()
          == null || patient.getRecords().iterator().next().getRecordDate() == null) {
        validatorResponse.getErrorList().add("Error: Record Date is Null");
        logger.error("Error: Record Date is Null");
      }
      if (StringUtils.isBlank(patient.getIdExtension())) {
        validatorResponse.getErrorList().add("Error: Patient ID Extension (MRN) is not set/found");
        logger.error("Error: Patient ID Extension (MRN) is not set/found");
      } else {
        validatorResponse.setMrn(patient.getIdExtension());
      }
      // The enterprise id and the practice id are each required separately; a null provider
      // organization produces both errors.
      if (patient.getProviderOrganization() != null && !StringUtils
          .isBlank(patient.getProviderOrganization().getEnterpriseId())) {
        validatorResponse.setEnterpriseId(patient.getProviderOrganization().getEnterpriseId());
      } else {
        validatorResponse.getErrorList().add("Error: EnterpriseId is Null");
        logger.error("Error: EnterpriseId is Null");
      }
      if (patient.getProviderOrganization() != null && !StringUtils
          .isBlank(patient.getProviderOrganization().getPracticeId())) {
        validatorResponse.setPracticeId(patient.getProviderOrganization().getPracticeId());
      } else {
        validatorResponse.getErrorList().add("Error: PracticeId is Null");
        logger.error("Error: PracticeId is Null");
      }

    } else {
      validatorResponse.getErrorList().add("Error: Patient is Null ");
      logger.error("Error: Patient is Null ");
    }

    return validatorResponse;
  }

  /**
   * Follows validateJsonRequest, with three differences: a date of birth only has to be non-blank
   * and is not parsed, there is no record-date check, and a non-empty observation list is
   * required.
   */
  public static ValidatorResponse validateJsonRequestForLabOrder(Patient patient) {
    ValidatorResponse validatorResponse = new ValidatorResponse();

    if (patient != null) {
      if (StringUtils.isBlank(patient.getGivenName())) {
        validatorResponse.getErrorList().add("Error: Given Name is Null");
        logger.error("Error: Given Name is Null");
      } else {
        validatorResponse.setGivenName(patient.getGivenName());
      }
      if (StringUtils.isBlank(patient.getLastName())) {
        validatorResponse.getErrorList().add("Error: Last Name is Null");
        logger.error("Error: Last Name is Null");
      } else {
        validatorResponse.setLastName(patient.getLastName());

      }
      // The date is copied without format validation, so any non-blank text is accepted.
      if (StringUtils.isBlank(patient.getDateOfBirth())) {
        validatorResponse.getErrorList().add("Error: Date of Birth is Null");
        logger.error("Error: Date of Birth  is Null");
      } else {
        validatorResponse.setDob(patient.getDateOfBirth());
      }
      if (patient.getGender() != null && !StringUtils.isBlank(patient.getGender().getCode())) {

        validatorResponse.setGender(patient.getGender().getCode());

      } else {
        validatorResponse.getErrorList().add("Error: Gender is Null");
        logger.error("Error: Gender is Null");
      }
      if (StringUtils.isBlank(patient.getIdExtension())) {
        validatorResponse.getErrorList().add("Error: Patient ID Extension (MRN) is not set/found");
        logger.error("Error: Patient ID Extension (MRN) is not set/found");
      } else {
        validatorResponse.setMrn(patient.getIdExtension());
      }

      if (patient.getProviderOrganization() != null && !StringUtils
          .isBlank(patient.getProviderOrganization().getEnterpriseId())) {
        validatorResponse.setEnterpriseId(patient.getProviderOrganization().getEnterpriseId());
      } else {
        validatorResponse.getErrorList().add("Error: EnterpriseId is Null");
        logger.error("Error: EnterpriseId is Null");
      }
      if (patient.getProviderOrganization() != null && !StringUtils
          .isBlank(patient.getProviderOrganization().getPracticeId())) {
        validatorResponse.setPracticeId(patient.getProviderOrganization().getPracticeId());
      } else {
        validatorResponse.getErrorList().add("Error: PracticeId is Null");
        logger.error("Error: PracticeId is Null");
      }
      // An empty or null observation list is reported as an empty lab order list.
      if(CollectionUtils.isEmpty(patient.getPocObservationList())){
        validatorResponse.getErrorList().add("Error: Lab Order List is Empty");
        logger.error("Error: Lab Order List is Empty");
      }

    } else {
      validatorResponse.getErrorList().add("Error: Patient is Null ");
      logger.error("Error: Patient is Null ");
    }

    return validatorResponse;
  }



  /**
   * Renders an exception's stack trace as text, which is then used as an error message when date
   * parsing throws. StringWriter.close has no effect, so the catch only satisfies the checked
   * exception.
   */
  private static String getStackTrace(Exception e) {
    StringWriter sw = new StringWriter();
    e.printStackTrace(new PrintWriter(sw));
    String error = sw.toString();
    try {
      sw.close();
    } catch (IOException e1) {
      sw = null;
      // nothing to do;
    }
    return error;
  }

  /**
   * Resolves a classpath resource to a file and parses it as a CDA document; this is an instance
   * method, unlike the rest of the class.
   */
  private ClinicalDocumentDocument1 getFile(String fileName) throws XmlException, IOException {

    ClassLoader classLoader = getClass().getClassLoader();
    File file = new File(classLoader.getResource(fileName).getFile());
    ClinicalDocumentDocument1 inputDoc = ClinicalDocumentDocument1.Factory
        .parse(file);
    return inputDoc;
  }

  /**
   * Three outcomes: a missing or unset value gives one fixed error, a value that parses to null
   * gives an error quoting the value, and a ParseException gives the full stack trace as the error
   * text.
   */
  private static void validateDocumentDate(List<String> errorList, TS effTime) {
    if (effTime == null || !effTime.isSetValue()) {
      errorList.add("Error: Invalid OR No 'document date' found.");
    } else {
      try {
        if (FormatVal.parseHL7Date(effTime.getValue()) == null) {
          errorList.add("Error: Unable to parse 'Document Date' : '" + effTime.getValue() + "'");
        }
      } catch (ParseException e) {
        errorList.add(getStackTrace(e));
      }
    }
  }

  /**
   * Returns silently at the first id with a non-blank root and extension whose trimmed root is not
   * excluded. If no id qualifies, including when there are no ids at all, it logs a warning and
   * adds nothing to errorList.
   */
  private static void validateMRN(List<String> errorList, POCDMT000040PatientRole patientRole) {
    for (II idElement : patientRole.getIdArray()) {
      // return as soon as an mrn is present
      if (StringUtils.isNotBlank(idElement.getRoot()) && StringUtils
          .isNotBlank(idElement.getExtension())) {
        //exclude few values
        if ("2.16.840.1.113883.4.1".equals(idElement.getRoot().trim())
            ||
            "2.16.840.1.113883.4.2".equals(idElement.getRoot().trim())
            ||
            "2.16.840.1.113883.4.3".equals(idElement.getRoot().trim())
            ||
            "2.16.840.1.113883.4.572".equals(idElement.getRoot().trim())) {
        } else {
          return;
        }

      }
    }
    logger.warn("Warning: Patient ID Extension (MRN) is not set/found");
  }

  /**
   * Adds an error unless the provider organization's first id has a non-blank root, the same
   * condition used to extract the practice id in validateDocumentRequest.
   */
  private static void validatePracticeId(List<String> errorList,
      POCDMT000040PatientRole patientRole) {
    if (!patientRole.isSetProviderOrganization() || !ArrayUtils
        .isNotEmpty(patientRole.getProviderOrganization().getIdArray())
        || !patientRole.getProviderOrganization().getIdArray()[0].isSetRoot() || !StringUtils
        .isNotBlank(patientRole.getProviderOrganization().getIdArray()[0].getRoot())) {
      errorList.add("Error: 'Practice ID' is not set/found");
    }
  }

  /**
   * The raw birth-time value is stored as the date of birth only after it parses to non-null. The
   * date-parsing errors follow the same three cases as validateDocumentDate.
   */
  private static void validateBirthTime(List<String> errorList, POCDMT000040Patient patient,
      ValidatorResponse response) {
    if (!patient.isSetBirthTime() || !patient.getBirthTime().isSetValue()) {
      errorList.add("Error: Patient 'BirthTime' is not set/found");
    } else {
      try {
        if (FormatVal.parseHL7Date(patient.getBirthTime().getValue()) == null) {
          errorList.add(
              "Error: Unable to parse 'BirthTime' : '" + patient.getBirthTime().getValue() + "'");
        } else {
          response.setDob(patient.getBirthTime().getValue());
        }
      } catch (ParseException e) {
        errorList.add(getStackTrace(e));
      }
    }
  }

  private static void validateGender(List<String> errorList, POCDMT000040Patient patient,
      ValidatorResponse response) {
    if (!patient.isSetAdministrativeGenderCode() || !patient.getAdministrativeGenderCode()
        .isSetCode()
        || !StringUtils.isNotBlank(patient.getAdministrativeGenderCode().getCode())) {
      errorList.add("Error: Patient 'AdministrativeGenderCode' is not set/found");
    } else {
      // The code is stored upper-cased; for example, "f" is stored as "F".
      response.setGender(patient.getAdministrativeGenderCode().getCode().toUpperCase());
    }
  }

  /**
   * Takes the first non-blank given name and the first non-blank family name, scanning name
   * elements in order, so the two can come from different elements. For example, names [{given "
   * "}, {given "Ann", family "Lee"}] yield Ann and Lee.
   */
  private static void validateName(List<String> errorList, POCDMT000040Patient patient,
      ValidatorResponse response) {

    boolean gnFound = false, lnFound = false;
    if (ArrayUtils.isNotEmpty(patient.getNameArray())) {

      for (PN name : patient.getNameArray()) {
        // Remaining name elements are skipped once both parts have been found.
        if (gnFound && lnFound) {
          break;
        }

        if (!gnFound && ArrayUtils.isNotEmpty(name.getGivenArray())) {
          for (EnGiven givenName : name.getGivenArray()) {
            try {
              // Re-parsing the element's XML as an XmlString yields its text content. A part that
              // fails to parse is skipped and the next one is tried.
              String gn = XmlString.Factory.parse(givenName.xmlText()).getStringValue();
              if (StringUtils.isNotBlank(gn)) {
                gnFound = true;
                response.setGivenName(gn);
                break;
              }
            } catch (XmlException e) {
              // nothing to do
            }
          }
        }
        if (!lnFound && ArrayUtils.isNotEmpty(name.getFamilyArray())) {
          for (EnFamily lastName : name.getFamilyArray()) {
            try {
              String ln = XmlString.Factory.parse(lastName.xmlText()).getStringValue();
              if (StringUtils.isNotBlank(ln)) {
                lnFound = true;
                response.setLastName(ln);
                break;
              }
            } catch (XmlException e) {
              // nothing to do
            }
          }
        }

      }
      // Missing given and family names produce separate errors; an empty name array instead
      // produces the single error at the end.
      if (!gnFound) {
        errorList.add("Error: Patient 'Given Name' element is not set/found");
      }

      if (!lnFound) {
        errorList.add("Error: Patient 'Last Name' element is not set/found");
      }

    } else {
      errorList.add("Error: Patient 'Name' element is not set/found");
    }
  }

  /**
   * Scans service event performers in document order. The first performer whose represented
   * organization has a first id with a non-blank root decides the result: the practice id is built
   * from that id, stored only when no earlier practice was found, checked against the portal, and
   * true is returned.
   */
  private static boolean serviceEventProviderOrgExists(
      POCDMT000040DocumentationOf[] docOfArray, ValidatorResponse validatorResponse,
      Map<String, String> enterprisePracticeMap, boolean performerOrgExists) {

    for (POCDMT000040DocumentationOf docOfObj : docOfArray) {
      POCDMT000040ServiceEvent srvEvent = docOfObj.getServiceEvent();
      // Each DocumentationOf is expected to carry a service event; its performers are read
      // directly.
      for (POCDMT000040Performer1 performer : srvEvent.getPerformerArray()) {
        if (performer.getAssignedEntity() != null) {
          final POCDMT000040AssignedEntity prfAssgEntity = performer.getAssignedEntity();

          if (prfAssgEntity.getRepresentedOrganization() != null) {
            final POCDMT000040Organization prfOrg = prfAssgEntity.getRepresentedOrganization();
            if (ArrayUtils.isNotEmpty(prfOrg.getIdArray())) {
              final II idElement = prfOrg.getIdArray()[0];
              if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {

                String tempPractice = null;
                // Same rule as at the top level: root plus "." plus extension, or the root alone
                // when the extension is blank.
                if (StringUtils.isNotBlank(idElement.getExtension())) {
                  tempPractice = idElement.getRoot() + "." + idElement.getExtension();
                } else {
                  tempPractice = idElement.getRoot();
                }

                // An earlier practice id, for example from the provider organization, is kept; the
                // id found here is still checked against the portal.
                if (!performerOrgExists) {
                  //set it to response
                  validatorResponse.setPracticeId(tempPractice);
                }

                // Send this practiceId and already known enterpriseId to know mapping exist or not
                if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId())
                    && StringUtils.isNotBlank(tempPractice)) {

                  boolean isLegit = validateEnterprisePractice(validatorResponse.getEnterpriseId(),
                      tempPractice, enterprisePracticeMap);

                  if (!isLegit) {
                    logger.warn(
                        "In ServiceEvent/DocumentationOf mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}",
                        validatorResponse.getEnterpriseId(), tempPractice);
                  }

                }

                // Returns at the first qualifying performer, whether or not the portal confirmed
                // the pair.
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * For non-QRDA documents, only sections whose code equals "46240-8", ignoring case, are
   * searched, and sections without a code are skipped. For QRDA documents, every section's
   * encounter entries are searched and then filtered by template id. The first performer
   * organization found ends the search with true.
   */
  private static boolean encounterProviderOrgExists(POCDMT000040Component3[] componentArray,
      boolean isQrda1, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap,
      boolean performerOrgExists) {

    for (POCDMT000040Component3 component : componentArray) {
      if (component.getSection() != null) {
        // With isQrda1 false and no section code, neither branch runs, so the section is ignored.
        if (!isQrda1 && component.getSection().getCode() != null) {
          String code = component.getSection().getCode().getCode();
          if (StringUtils.isNotEmpty(code) && code.equalsIgnoreCase("46240-8") &&
              foundCCDAEncounterProviderOrg(component.getSection(), validatorResponse,
                  enterprisePracticeMap, performerOrgExists)) {
            return true;
          }
        } else if (isQrda1 && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
          for (POCDMT000040Entry entry : component.getSection().getEntryArray()) {
            if (entry.isSetEncounter()) {
              final POCDMT000040Encounter encounter = entry.getEncounter();
              if (foundQRDA1EncounterProviderOrg(encounter, validatorResponse,
                  enterprisePracticeMap, performerOrgExists)) {
                return true;
              }
            }
          }
        }
      }
    }

    return false;
  }

  /**
   * Checks each encounter entry in the section in order and stops at the first one whose
   * performers yield an organization id.
   */
  private static boolean foundCCDAEncounterProviderOrg(POCDMT000040Section section,
      ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap,
      boolean performerOrgExists) {
    for (POCDMT000040Entry entryObj : section.getEntryArray()) {
      if (entryObj.isSetEncounter()) {
        POCDMT000040Encounter encounter = entryObj.getEncounter();
        if (performerOrgFound(encounter, validatorResponse, enterprisePracticeMap, performerOrgExists)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * An encounter is considered only if one of its template ids has the root
   * "2.16.840.1.113883.10.20.24.3.23". Each matching template id repeats the performer check, but
   * the first success returns.
   */
  private static boolean foundQRDA1EncounterProviderOrg(POCDMT000040Encounter encounter,
      ValidatorResponse validatorResponse,
      Map<String, String> enterprisePracticeMap,
      boolean performerOrgExists) {
    for (POCDMT000040InfrastructureRootTemplateId tmplId : encounter
        .getTemplateIdArray()) {
      if (tmplId.getRoot().equals("2.16.840.1.113883.10.20.24.3.23")) {
        if (performerOrgFound(encounter, validatorResponse, enterprisePracticeMap,
            performerOrgExists)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Applies to encounter performers the same rule serviceEventProviderOrgExists applies to service
   * event performers: the first represented organization with a non-blank root sets the practice
   * id when none was known, is checked against the portal, and returns true.
   */
  private static boolean performerOrgFound(POCDMT000040Encounter encounter,
      ValidatorResponse validatorResponse,
      Map<String, String> enterprisePracticeMap,
      boolean performerOrgExists) {

    for (POCDMT000040Performer2 performer : encounter.getPerformerArray()) {
      if (performer.getAssignedEntity() != null) {
        final POCDMT000040AssignedEntity prfAssgEntity = performer
            .getAssignedEntity();
        if (prfAssgEntity.getRepresentedOrganization() != null) {
          final POCDMT000040Organization prfOrg = prfAssgEntity
              .getRepresentedOrganization();
          if (ArrayUtils.isNotEmpty(prfOrg.getIdArray())) {
            final II idElement = prfOrg.getIdArray()[0];
            if (idElement.isSetRoot()
                && StringUtils.isNotBlank(idElement.getRoot())) {

              String tempPracticeId = null;
              if (StringUtils.isNotBlank(idElement.getExtension())) {
                tempPracticeId = idElement.getRoot() + "."
                    + idElement.getExtension();
              } else {
                tempPracticeId = idElement.getRoot();
              }

              // The flag passed in reflects only the earlier passes, because the encounter pass
              // result never feeds back into performerOrgExists.
              if (!performerOrgExists) {
                validatorResponse.setPracticeId(tempPracticeId);
              }
              if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId())
                  && StringUtils.isNotBlank(tempPracticeId)) {
                boolean isLegit = validateEnterprisePractice(
                    validatorResponse.getEnterpriseId(),
                    tempPracticeId, enterprisePracticeMap);

                if (!isLegit) {
                  logger.warn(
                      "In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}",
                      validatorResponse.getEnterpriseId(), tempPracticeId);
                }
              }
              return true;
            }
          }
        }
      }
    }

    return false;
  }

  /**
   * Returns true when any author's assigned author has a first id with a non-blank root. It looks
   * at the author's own id, not at an organization.
   */
  private static boolean authorProviderExists(POCDMT000040Author[] authors) {
    for (POCDMT000040Author author : authors) {
      if (author.getAssignedAuthor() != null) {
        final POCDMT000040AssignedAuthor assignAuthor = author.getAssignedAuthor();
        if (ArrayUtils.isNotEmpty(assignAuthor.getIdArray())) {
          final II idElement = assignAuthor.getIdArray()[0];
          if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Like serviceEventProviderOrgExists, but for authors: the first author whose represented
   * organization has a first id with a non-blank root supplies the candidate practice id. Each
   * author is expected to have an assigned author.
   */
  private static boolean authorPracticeExists(POCDMT000040Author[] authors,
      ValidatorResponse validatorResponse,
      Map<String, String> enterprisePracticeMap,
      boolean performerOrgExists) {

    for (POCDMT000040Author author : authors) {

      final POCDMT000040AssignedAuthor assignAuthor = author.getAssignedAuthor();

      if (assignAuthor.isSetRepresentedOrganization()
          && ArrayUtils.isNotEmpty(assignAuthor.getRepresentedOrganization().getIdArray())) {
        final II idElement = assignAuthor.getRepresentedOrganization().getIdArray()[0];
        if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {

          String tempPracticeId = null;
          if (StringUtils.isNotBlank(idElement.getExtension())) {
            tempPracticeId = idElement.getRoot() + "." + idElement.getExtension();
          } else {
            tempPracticeId = idElement.getRoot();
          }

          // An earlier practice id is kept, but the portal check below still runs on this
          // candidate.
          if (!performerOrgExists) {
            validatorResponse.setPracticeId(tempPracticeId);
          }

          if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId())
              && StringUtils.isNotBlank(tempPracticeId)) {

            boolean isLegit = validateEnterprisePractice(validatorResponse.getEnterpriseId(),
                tempPracticeId, enterprisePracticeMap);

            if (!isLegit) {
              logger.warn(
                  "In Author mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}",
                  validatorResponse.getEnterpriseId(), tempPracticeId);
            }
          }

          // Returns at the first qualifying author, whatever the portal check returned.
          return true;
        }
      }

    }
    return false;
  }

  /**
   * Returns true when any service event performer's assigned entity has a first id with a
   * non-blank root. The check looks at the performer's own id, not its organization.
   */
  private static boolean serviceEventProviderExists(
      POCDMT000040DocumentationOf[] docOfArray) {
    for (POCDMT000040DocumentationOf docOfObj : docOfArray) {
      POCDMT000040ServiceEvent srvEvent = docOfObj.getServiceEvent();
      for (POCDMT000040Performer1 performer : srvEvent.getPerformerArray()) {
        if (performer.getAssignedEntity() != null) {
          final POCDMT000040AssignedEntity prfAssgEntity = performer.getAssignedEntity();
          if (ArrayUtils.isNotEmpty(prfAssgEntity.getIdArray())) {
            final II idElement = prfAssgEntity.getIdArray()[0];
            if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Returns true when any encounter participant of the encompassing encounter has an assigned
   * entity whose first id has a non-blank root. The encompassing encounter is read without a null
   * check.
   */
  private static boolean encompassingEncProviderExists(
      POCDMT000040Component1 componentOf) {
    POCDMT000040EncompassingEncounter encompEnc = componentOf.getEncompassingEncounter();
    if (ArrayUtils.isNotEmpty(encompEnc.getEncounterParticipantArray())) {
      for (POCDMT000040EncounterParticipant participant : encompEnc.getEncounterParticipantArray()) {
        if (participant.getAssignedEntity() != null) {
          final POCDMT000040AssignedEntity prfAssgEntity = participant.getAssignedEntity();
          if (ArrayUtils.isNotEmpty(prfAssgEntity.getIdArray())) {
            final II idElement = prfAssgEntity.getIdArray()[0];
            if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Selects sections and encounters the same way as encounterProviderOrgExists, but succeeds on a
   * performer's own id rather than on its organization's id, and records nothing on the response.
   */
  private static boolean encounterProviderExists(POCDMT000040Component3[] componentArray,
      boolean isQrda1) {
    for (POCDMT000040Component3 component : componentArray) {

      if (component.getSection() != null) {
        if (!isQrda1 && component.getSection().getCode() != null) {
          String code = component.getSection().getCode().getCode();
          if (StringUtils.isNotEmpty(code) && code.equalsIgnoreCase("46240-8") &&
              foundCCDAEncounterProvider(component.getSection())) {
            return true;
          }
        } else if (isQrda1 && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
          for (POCDMT000040Entry entry : component.getSection().getEntryArray()) {
            if (entry.isSetEncounter()) {
              POCDMT000040Encounter encounter = entry.getEncounter();
              if (foundQRDA1EncounterProvider(encounter)) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Returns at the first encounter entry in the section that has a performer with an id.
   */
  private static boolean foundCCDAEncounterProvider(POCDMT000040Section section) {
    for (POCDMT000040Entry entryObj : section.getEntryArray()) {
      if (entryObj.isSetEncounter()) {
        POCDMT000040Encounter encounter = entryObj.getEncounter();
        if (performerFound(encounter)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Runs the performer check only for encounters whose template id root matches the same value
   * used by foundQRDA1EncounterProviderOrg.
   */
  private static boolean foundQRDA1EncounterProvider(POCDMT000040Encounter encounter) {
    for (POCDMT000040InfrastructureRootTemplateId tmplId : encounter.getTemplateIdArray()) {
      if (tmplId.getRoot().equals("2.16.840.1.113883.10.20.24.3.23")) {
        if (performerFound(encounter)) {
          return true;
        }
      }

    }
    return false;
  }

  /**
   * Only the first id of each performer's assigned entity is tested; a non-blank root is enough.
   */
  private static boolean performerFound(POCDMT000040Encounter encounter) {
    for (POCDMT000040Performer2 performer : encounter.getPerformerArray()) {
      if (performer.getAssignedEntity() != null && ArrayUtils
          .isNotEmpty(performer.getAssignedEntity().getIdArray())) {
        II idObject = performer.getAssignedEntity().getIdArray()[0];
        if (idObject.isSetRoot() && StringUtils.isNotBlank(idObject.getRoot())) {
          return true;
        }
      }

    }
    return false;
  }

  /**
   * Asks the portal service about the pair, with null as the third argument, and returns true only
   * when it returns a record whose enterprise and practice ids are both non-empty. When the
   * returned ids differ from the given ones, ignoring case, each returned id is recorded under the
   * given id plus "_ENT" or "_PRAC".
   */
  private static boolean validateEnterprisePractice(String enterpriseId, String practiceId,
      Map<String, String> enterprisePracticeMap) {

    EnterprisePractice enterprisePractice = ptfUtilService.getPortalService()
        .verifyEnterprisePracticeId(enterpriseId, practiceId, null);

    if (enterprisePractice != null
        && StringUtils.isNotBlank(enterprisePractice.getEnterpriseId())
        && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
      // remember the portal's ids when they differ from the given ones
      if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId())) {
        if (!enterprisePracticeMap.containsKey(enterpriseId + "_ENT")) {
          enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
        }
      }
      // Practice ids are compared ignoring case, so "1.2.ab" against "1.2.AB" records nothing.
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

  /**
   * Does nothing when run.
   */
  public static void main(String[] args) {
  }
}
