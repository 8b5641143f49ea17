/*
 * Holds string names of record types, a matching integer count for each name, and a regex for
 * splitting on pipes, all as static constants with no behaviour. Every name has a count constant
 * named after it. The pairing rests on names alone, and nothing ties a count to its name, so
 * renaming or changing one means updating the other by hand.
 */
package com.altedor.ptf.common.constants;

public class PPDFFConstants {
    /**
     * Regex for String.split that matches a literal pipe with any whitespace around it, so "A |
     * B|C" splits into A, B and C. Whitespace at the very start or end of the whole line stays,
     * and split's default limit drops trailing empty fields, so "A|B|" gives just A and B.
     */
    public static final String SPLIT_BY = "[\\s]*\\|[\\s]*";
    /**
     * Values are mixed-case, and String.equals treats "VitalSign" and "Vitalsign" as different, so
     * any matching text must use exactly this spelling.
     */
    public static final String DOCUMENT = "Document";
    public static final String ENTERPRISE = "Enterprise";
    public static final String PRACTICE = "Practice";
    public static final String PROVIDER = "Provider";
    public static final String PAYER = "Payer";
    public static final String PATIENT = "Patient";
    public static final String GUARDIAN = "Guardian";
    public static final String ENCOUNTER = "Encounter";
    public static final String PROBLEM = "Problem";
    public static final String MEDICATION = "Medication";
    public static final String PROCEDURE = "Procedure";
    public static final String RESULT= "Result";
    public static final String ALLERGY = "Allergy";
    public static final String IMMUNIZATION = "Immunization";
    public static final String SOCIAL_HISTORY = "SocialHistory";
    public static final String FAMILY_HISTORY = "FamilyHistory";
    public static final String VITAL_SIGN = "VitalSign";
    public static final String MEDICAL_EQUIPMENT = "MedicalEquipment";
    public static final String ASSESSMENT = "Assessment";
    public static final String POC_OBSERVATION = "POCObservation";
    public static final String POC_PROCEDURE = "POCProcedure";
    public static final String POC_ENCOUNTER = "POCEncounter";
    public static final String SECURE_MESSAGING_TO_PATIENT ="SecureMessagingToPatient";
    public static final  String PATIENT_EDUCATION= "PatientEducation";
    public static final String TRANSITION_OF_CARE = "TransitionOfCare";
    public static final String PATIENT_ACCESS_TO_ELECTRONIC_INFO = "PatientAccessToElectronicInfo";
    public static final String MEDICATION_RECONCILIATION= "MedicationReconciliation";
    public static final String PHYSICAL_EXAM = "PhysicalExam";
    public static final String HISTORY_OF_PRESENT_ILLNESS = "HistoryOfPresentIllness";
    public static final String CHIEF_COMPLAINT = "ChiefComplaint";
    public static final String REVIEW_OF_SYSTEMS = "ReviewOfSystems";
    public static final String NOTE = "Note";

    /**
     * Counts follow the order of the names above only in part, so look each one up by its exact
     * name; MEDICAL_EQIPMENT_ELEMENT_NUMBERS and PATIENT_ACCESS_TO_ELECTRONCI_INFO_NUMBER are
     * spelled as shown.
     */
    public static final int DOCUMENT_ELEMENT_NUMBERS = 5;
    public static final int ENTERPRISE_ELEMENT_NUMBERS = 9;
    public static final int PRACTICE_ELEMENT_NUMBERS = 9;
    public static final int PROVIDER_ELEMENT_NUMBERS = 4;
    public static final int PAYER_ELEMENT_NUMBERS = 13;
    public static final int PATIENT_ELEMENT_NUMBERS = 24;
    public static final int GUARDIAN_ELEMENT_NUMBERS = 16;
    public static final int ENCOUNTER_ELEMENT_NUMBERS = 27;
    public static final int PROBLEM_ELEMENT_NUMBERS = 10;
    public static final int MEDICATION_ELEMENT_NUMBERS = 22;
    public static final int PROCEDURE_ELEMENT_NUMBERS = 26;
    public static final int RESULT_ELEMENT_NUMBERS = 20;
    public static final int ALLERGY_ELEMENT_NUMBERS = 12;
    public static final int IMMUNIZATION_ELEMENT_NUMBERS = 20;
    public static final int SOCIAL_HISTORY_ELEMENT_NUMBERS = 11;
    public static final int FAMILY_HISTORY_ELEMENT_NUMBERS = 9;
    public static final int VITAL_SIGN_ELEMENT_NUMBERS = 8;
    public static final int MEDICAL_EQIPMENT_ELEMENT_NUMBERS = 7;
    public static final int ASSESSMENT_ELEMENT_NUMBERS = 14;
    public static final int POC_OBSERVATION_ELEMENT_NUMBERS = 9;
    public static final int POC_PROCEDURE_ELEMENT_NUMBERS = 9;
    public static final int SECURE_MESSAGING_TO_PATIENT_ELEMENT_NUMBERS = 4;
    /**
     * The last ten counts use the _NUMBER suffix instead of _ELEMENT_NUMBERS, and NOTE_NUMBER and
     * POC_ENCOUNTER_NUMBER sit after PHYSICAL_EXAM_NUMBER, not in the order of their names above.
     */
    public static final int PATIENT_EDUCATION_NUMBER = 6;
    public static final int TRANSITION_OF_CARE_NUMBER = 8;
    public static final int PATIENT_ACCESS_TO_ELECTRONCI_INFO_NUMBER  = 5;
    public static final  int MEDICATION_RECONCILIATION_NUMBER  = 4;
    public static final  int PHYSICAL_EXAM_NUMBER  = 6;
    public static final  int NOTE_NUMBER  = 12;
    public static final  int POC_ENCOUNTER_NUMBER  = 26;
    public static final  int CHIEF_COMPLAINT_NUMBER  = 3;
    public static final  int HISTORY_OF_PRESENT_ILLNESS_NUMBER  = 3;
    public static final  int REVIEW_OF_SYSTEMS_NUMBER  = 3;



}
