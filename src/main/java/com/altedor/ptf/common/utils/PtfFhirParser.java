/*
 * Converts DSTU3 FHIR resources into platform entities: a FHIR Patient becomes a platform Patient,
 * and the ExplanationOfBenefit claims then add problems, procedures and medications to that
 * patient. fhirToPlatPatient builds the patient and its single Record. mapClinicalSectionFromEOB
 * then appends to that patient's lists, so it must run on a patient that already exists. Each
 * coded claim entry takes the same route: FhirUtil.mapCodeableConcept gives the code and display,
 * FhirUtil.url2Oid turns the system URL into the platform code system, and a fixed custom root and
 * the first CLAIMS product value are stamped on. A shared FHIR context with the custom claim type
 * also feeds JSON and XML parsers that are built once.
 */
package com.altedor.ptf.common.utils;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.parser.IParser;

import com.altedor.ptf.common.bluebutton.claim.PtfExplanationOfBenefit;
import com.altedor.ptf.common.bluebutton.claim.PtfFhirClaim;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hl7.fhir.dstu3.model.BooleanType;
import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.DateTimeType;
import org.hl7.fhir.dstu3.model.ExplanationOfBenefit;
import org.hl7.fhir.dstu3.model.IntegerType;
import org.hl7.fhir.dstu3.model.Period;

public final class PtfFhirParser {

    /**
     * Built once per class load; every parser handed out by this class comes from it, so they all
     * know the custom claim type.
     */
    private static final FhirContext FHIR_CONTEXT;

    // Shared DSTU3 context with the custom claim type registered
    static {

        FHIR_CONTEXT = FhirContext.forDstu3();

        // Runs before either parser holder can initialise, because the holders read FHIR_CONTEXT
        // only after this outer class has finished its static setup.
        FHIR_CONTEXT.registerCustomType(PtfFhirClaim.class);

    }


    /**
     * Only static members, so no instances.
     */
    private PtfFhirParser() {

    }

    /**
     * Holder idiom: the JVM builds the JSON parser on the first getPtfFhirJsonParser call and only
     * once, and class initialisation makes that step thread-safe.
     */
    private static class SingleTonFhirJsonParser {

        private static final IParser PTF_FHIR_JSON_PARSER = FHIR_CONTEXT.newJsonParser();


    }

    /**
     * Every caller receives the same parser instance.
     */
    public static IParser getPtfFhirJsonParser() {
        return SingleTonFhirJsonParser.PTF_FHIR_JSON_PARSER;
    }

    /**
     * Same lazy holder pattern for the XML parser, which is built apart from the JSON one.
     */
    private static class SingleTonFhirXmlParser {

        private static final IParser PTF_FHIR_XML_PARSER = FHIR_CONTEXT.newXmlParser();
    }

    public static IParser getPtfFhirXmlParser() {
        return SingleTonFhirXmlParser.PTF_FHIR_XML_PARSER;
    }

    /**
     * Each call gets a fresh generated key. Every optional FHIR element is copied only when
     * present, so a Patient with no names, addresses or telecoms leaves those platform fields
     * unset rather than empty.
     */
    public static Patient fhirToPlatPatient(final org.hl7.fhir.dstu3.model.Patient fhirPatient) {

        final Patient platPatient = new Patient(KeyGenerator.generateKey());

        if(CollectionUtils.isNotEmpty(fhirPatient.getName())) {
            platPatient.setNameList(FhirUtil.mapFhirName(fhirPatient.getName()));

            // The separate given and last name fields come from the first mapped name and its
            // first given and family parts; any other names stay only in the name list.
            if(CollectionUtils.isNotEmpty(platPatient.getNameList())) {
                final Name name = platPatient.getNameList().get(0);
                if(CollectionUtils.isNotEmpty(name.getGivenArray())) {
                    platPatient.setGivenName(name.getGivenArray().get(0).getValue());
                }

                if(CollectionUtils.isNotEmpty(name.getFamilyArray())) {
                    platPatient.setLastName(name.getFamilyArray().get(0).getValue());
                }
            }
        }

        if(CollectionUtils.isNotEmpty(fhirPatient.getAddress())) {
            platPatient.setAddresses(FhirUtil.mapFhirAddress(fhirPatient.getAddress()));
        }

        if(CollectionUtils.isNotEmpty(fhirPatient.getTelecom())) {
            platPatient.setTelecoms(FhirUtil.mapFhirToPlatTelecom(fhirPatient.getTelecom()));
        }

        if(fhirPatient.getMaritalStatus() != null) {
            platPatient.setMaritalStatus(FhirUtil.mapCodeableConcept(fhirPatient.getMaritalStatus()));
        }

        if (fhirPatient.getBirthDate() != null) {
            platPatient.setDob(fhirPatient.getBirthDate());
            String dateOfBirth = fhirPatient.getBirthDateElement().asStringValue();
            // Hyphens are removed from the FHIR date string, so "1950-03-07" becomes "19500307"
            // and a partial "1950-03" becomes "195003".
            platPatient.setDateOfBirth(dateOfBirth.contains("-") ? dateOfBirth.replace("-", "") : dateOfBirth);
        }

        // multipleBirth is a FHIR choice type, so at most one of this branch and the next one
        // applies: a boolean sets the multiple-birth flag and an integer sets the birth order.
        if (fhirPatient.getMultipleBirth() instanceof BooleanType && fhirPatient.getMultipleBirthBooleanType() != null) {
            platPatient.setMultipleBirth(fhirPatient.getMultipleBirthBooleanType().getValue());
        }

        if (fhirPatient.getMultipleBirth() instanceof IntegerType && fhirPatient.getMultipleBirthIntegerType() != null) {
            platPatient.setBirthOrder(fhirPatient.getMultipleBirthIntegerType().getValue());
        }

        // deceased is also a choice element: a dateTime gives the date of death and a boolean
        // gives the flag, and only one of the two can apply.
        if (fhirPatient.getDeceased() instanceof DateTimeType && fhirPatient.getDeceasedDateTimeType() != null
                && fhirPatient.getDeceasedDateTimeType().getValue() != null) {
            platPatient.setDeceasedDate(fhirPatient.getDeceasedDateTimeType().getValue());
        }

        if (fhirPatient.getDeceased() instanceof BooleanType) {
            platPatient.setDeceased(fhirPatient.getDeceasedBooleanType().booleanValue());
        }

        if(fhirPatient.getGender() != null) {
            final CD gender = new CD();
            // FHIR gender codes are reduced to single letters, case-insensitively: "male" to "M",
            // "female" to "F", "unknown" to "U". Any other code, such as "other", passes through
            // unchanged.
            gender.setCode(fhirPatient.getGender().toCode().equalsIgnoreCase("male")? "M" : fhirPatient.getGender().toCode().equalsIgnoreCase("female") ? "F" : fhirPatient.getGender().toCode().equalsIgnoreCase("unknown")? "U" : fhirPatient.getGender().toCode());
            gender.setCodeSystem(fhirPatient.getGender().getSystem());
            gender.setCodeSystemName(fhirPatient.getGender().getDefinition());
            gender.setDisplayName(fhirPatient.getGender().getDisplay());
            platPatient.setGender(gender);
        }

        if(CollectionUtils.isNotEmpty(fhirPatient.getContact())) {
            platPatient.setGuardianList(FhirUtil.mapContactPoint(fhirPatient.getContact()));
        }
        
        //Set the root to D1 here
        platPatient.setIdRoot(D1Constants.d1Oid);

        // Only identifiers in the bene_id system with a non-blank value set the id extension; if
        // several match, the last one wins.
        if(CollectionUtils.isNotEmpty(fhirPatient.getIdentifier())) {
            fhirPatient.getIdentifier().forEach(identifier -> {
                if(StringUtils.isNotBlank(identifier.getValue()) && "https://bluebutton.cms.gov/resources/variables/bene_id".equals(identifier.getSystem())) {
                    platPatient.setIdExtension(identifier.getValue());
                }
            });
        }
        if(CollectionUtils.isNotEmpty(fhirPatient.getExtension())) {
            fhirPatient.getExtension().forEach(extension -> {
                if("https://bluebutton.cms.gov/resources/variables/race".equals(extension.getUrl()) && extension.getValue() != null) {
                    // The value of a race extension is cast straight to Coding; if several race
                    // extensions are present, the last one wins.
                    final Coding fhirRace = (Coding) extension.getValue();
                    if(fhirRace != null) {
                        final CD race = new CD();
                        race.setCode(fhirRace.getCode());
                        race.setDisplayName(fhirRace.getDisplay());
                        race.setCodeSystem(fhirRace.getSystem());
                        platPatient.setRace(race);
                    }

                }
            });
        }
        // One Record per conversion, with load and record dates both set to the current time.
        final Record record = new Record();

        record.setId(KeyGenerator.generateKey());
        record.setLoaddate(Calendar.getInstance().getTime());
        record.setRecordDate(Calendar.getInstance().getTime());
        // The resource id part must be numeric, since Long.valueOf throws NumberFormatException
        // otherwise.
        record.setPatientId(Long.valueOf(fhirPatient.getIdElement().getIdPart()));
        platPatient.getRecords().add(record);

        return platPatient;
    }

    /**
     * Mutates the given patient in place. Entries without an ExplanationOfBenefit are skipped, and
     * each remaining claim adds its diagnoses, then its procedures, then its item lines.
     */
    public static void mapClinicalSectionFromEOB(Patient patient, List<PtfExplanationOfBenefit> fhirEOBList) {
        fhirEOBList.forEach(eob -> {
            if (eob.getExplanationOfBenefit() != null) {
                setDiagnosis(patient, eob.getExplanationOfBenefit());
                setProcedure(patient, eob.getExplanationOfBenefit());
                setMedication(patient, eob.getExplanationOfBenefit());
            }
        });
    }

    /**
     * A problem is added only when the diagnosis is a CodeableConcept that maps to a CD; diagnoses
     * given as references are dropped.
     */
    private static void setDiagnosis(Patient patient, ExplanationOfBenefit eob) {
        eob.getDiagnosis().forEach(diagnose -> {
            Problems problem = new Problems();

            if (diagnose.getDiagnosis() != null && diagnose.getDiagnosis() instanceof CodeableConcept) {
                CD cd = FhirUtil.mapCodeableConcept(diagnose.getDiagnosisCodeableConcept());
                if (cd != null) {
                    problem.setCode(cd.getCode());

                    // When url2Oid finds no mapping, the code system fields stay unset while the
                    // code and display are still copied.
                    CD mapping = FhirUtil.url2Oid(cd.getCodeSystem());

                    if (mapping != null) {
                        problem.setCodeSystem(mapping.getCodeSystem());
                        problem.setCodeSystemName(mapping.getCodeSystemName());
                    }

                    problem.setDisplayName(cd.getDisplayName());

                    // A diagnosis whose first type's first coding is "principal" is marked with
                    // the fixed "Principal" priority code.
                    if (CollectionUtils.isNotEmpty(diagnose.getType()) && diagnose.getType().get(0) != null
                            && CollectionUtils.isNotEmpty(diagnose.getType().get(0).getCoding())
                            && "principal".equalsIgnoreCase(diagnose.getType().get(0).getCoding().get(0).getCode())) {
                        Coding coding = diagnose.getType().get(0).getCoding().get(0);
                        CD priorityCode = new CD("63161005", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Principal");
                        problem.setPriorityCode(priorityCode);
                    }
                    // Only the billable period start is used, as the problem's low time.
                    if (eob.getBillablePeriod() != null) {
                        problem.setLowTime(eob.getBillablePeriod().getStart());
                    }

                    // Fixed custom root plus the first CLAIMS product value, shared by every
                    // problem, procedure and medication taken from claims.
                    problem.setCustomRoot("2.16.840.1.113883.3.6418");
                    problem.setCustomExtension(Product.CLAIMS.getValue().get(0));

                    // Must follow the low-time assignment, because the status depends on the
                    // problem's times.
                    setProblemStatus(problem);

                    patient.getProblems().add(problem);
                }
            }
        });
    }

    /**
     * Unlike diagnoses, every procedure entry adds a Procedure, even one with no CodeableConcept;
     * that one carries only the times and the custom root and extension.
     */
    private static void setProcedure(Patient patient, ExplanationOfBenefit eob) {
        eob.getProcedure().forEach(procedur -> {
            Procedure procedure = new Procedure();

            if (procedur.getProcedure() != null && procedur.getProcedure() instanceof CodeableConcept) {
                CD cd = FhirUtil.mapCodeableConcept((CodeableConcept) procedur.getProcedure());
                if (cd != null) {
                    procedure.setCode(cd.getCode());
                    CD mapping = FhirUtil.url2Oid(cd.getCodeSystem());
                    if (mapping != null) {
                        procedure.setCodeSystem(mapping.getCodeSystem());
                        procedure.setCodeSystemName(mapping.getCodeSystemName());
                    }
                    procedure.setDisplayName(cd.getDisplayName());
                }
            }

            // The claim's whole billable period, start and end, becomes the procedure's time
            // range.
            if (eob.getBillablePeriod() != null) {
                procedure.setLowTime(eob.getBillablePeriod().getStart());
                procedure.setHighTime(eob.getBillablePeriod().getEnd());
            }
            procedure.setCustomRoot("2.16.840.1.113883.3.6418");
            procedure.setCustomExtension(Product.CLAIMS.getValue().get(0));

            patient.getProcedures().add(procedure);
        });
    }

    /**
     * Every claim item becomes a Medication, whatever kind of service it is.
     */
    private static void setMedication(Patient patient, ExplanationOfBenefit eob) {
        eob.getItem().forEach(item -> {
            Medication medication = new Medication();

            if (item.getService() != null) {
                CD cd = FhirUtil.mapCodeableConcept(item.getService());
                if (cd != null) {
                    medication.setCode(cd.getCode());
                    CD mapping = FhirUtil.url2Oid(cd.getCodeSystem());
                    if (mapping != null) {
                        medication.setCodeSystem(mapping.getCodeSystem());
                        medication.setCodeSystemName(mapping.getCodeSystemName());
                    }
                    medication.setDisplayName(cd.getDisplayName());
                }
            }

            // Only a Period sets the times; a servicedDate value leaves them unset.
            if (item.getServiced() instanceof Period) {
                medication.setLowTime(item.getServicedPeriod().getStart());
                medication.setHighTime(item.getServicedPeriod().getEnd());
            }

            if (item.getQuantity() != null && item.getQuantity().getValue() != null) {
                MedicationDispense medicationDispense = new MedicationDispense();
                // The BigDecimal quantity is narrowed to float, and each item gets at most one
                // dispense entry.
                medicationDispense.setQuantity(item.getQuantity().getValue().floatValue());
                medication.getMedicationDispenses().add(medicationDispense);
            }

            medication.setCustomRoot("2.16.840.1.113883.3.6418");
            medication.setCustomExtension(Product.CLAIMS.getValue().get(0));

            patient.getMedications().add(medication);
        });
    }

    /**
     * The status is "active" by default and is overwritten with "Inactive" only when both the low
     * and the high time are set.
     */
    private static void setProblemStatus(Problems problem) {
        problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,"active"));
        if (problem.getLowTime() != null && problem.getHighTime() != null) {
            problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,"Inactive"));
        }
    }
}
