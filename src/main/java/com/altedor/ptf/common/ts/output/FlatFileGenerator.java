/*
 * Writes one patient's record graph to a pipe-delimited text file, one line per record, each line
 * starting with a bracketed tag such as [Patient] or [Encounter]. Both public generate methods
 * build the ids and timestamp, open a single BufferedWriter, and hand it to the private section
 * writers in a fixed order, which sets the order of lines in the file. Each section writer loops
 * over one of the patient's collections and writes one line per element, using only the first
 * element of nested collections such as performers, locations, indications and orders. Null values
 * mostly become empty fields through Objects.toString(value, "").
 */
package com.altedor.ptf.common.ts.output;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Has no fields, so an instance carries no state between calls; each generate call creates and
 * closes its own writer.
 */
public class FlatFileGenerator {
    public FlatFileGenerator(){

    }

    /**
     * Builds the file name from enterprise id, generation time and patient id, then writes every
     * section with an empty source field on the Document line.
     */
    public void generate(Patient patient, String dir) throws IOException {
        try {
            // Both ids are null when the patient has no provider organization; they are then
            // concatenated as "null" in the file name and in the Enterprise and Practice lines.
            String entId = getPatientEnterprise(patient);
            String practiceId = getPatientPractice(patient);
            // Unlike the two helpers above, this dereferences patient directly, so a null patient
            // fails here with a NullPointerException, which the outer catch prints and rethrows.
            String patId = patient.getIdExtension();
            // The timestamp is taken once, so the file name and the Document line carry the same
            // value.
            String docTime = FormatVal.formatHL7TsDateTime(new Date());
            long docId = KeyGenerator.generateKey();

            // For example, entId "1.2.3", docTime "20210104120000" and patId "P7" give
            // "1.2.3_rawppdff_20210104120000_P7.txt"; a null patId appears as "null".
            String filename = entId + "_rawppdff_" + docTime + "_" + patId + ".txt";

            BufferedWriter writer = null;
            try {
                // The file name embeds enterprise id, generation time and patient id, and a null
                // enterprise id appears as "null".
                writer = new BufferedWriter(new FileWriter(dir + File.separator + filename));
                // The call order fixes the line order in the file: Document, Enterprise, Practice,
                // Patient, then payers, encounters, procedures, problems, results, vitals,
                // medications, immunizations, point-of-care encounters and social history last. A
                // null source becomes an empty last field on the Document line.
                generateDocument(null, docTime, docId, writer);
                generateEnterprise(entId, writer);
                generatePractice(practiceId, writer);
                generateDemographics(patient, patId, writer);
                generatePayer(patient, writer);
                generateEncounters(patient, writer);
                generateProcedure(patient, writer);
                generateProblems(patient, writer);
                generateLabResults(patient, writer);
                generateVitalSigns(patient, writer);
                generateMedication(patient, writer);
                generateImmunization(patient, writer);
                generatePOCEncounter(patient, writer);
                generateSocialHistory(patient, writer);
            }
            catch (IOException ex) {
                // Logs the failing patient id to standard output and rethrows the same exception,
                // so the caller still sees the failure.
                System.out.println("patientid:" + patId + " fails");
                ex.printStackTrace();
                throw ex;
            }
            catch(Exception ex) {
                System.out.println("patientid:" + patId + " fails");
                ex.printStackTrace();
                throw ex;
            }
            finally {
                try {
                    if (writer != null) {
                        // Closing flushes the buffer, so after a failure the file keeps every line
                        // written before the failing section. A failure in close is only printed,
                        // so if all sections were written and close then fails, generate still
                        // returns normally.
                        writer.close();
                    }
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch(Exception ex) {
            // Also covers failures before the writer exists, for example from the id helpers,
            // FormatVal or KeyGenerator. It prints the exception and rethrows it unchanged.
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Same output as the two-argument generate, but the caller picks the file name and the source
     * value for the Document line.
     */
    public void generate(Patient patient, String dir, String filename, String source) throws IOException {
        try {
            String entId = getPatientEnterprise(patient);
            String practiceId = getPatientPractice(patient);
            String patId = patient.getIdExtension();

            // Here docTime feeds only the Document line, because the caller supplies the file
            // name.
            String docTime = FormatVal.formatHL7TsDateTime(new Date());
            long docId = KeyGenerator.generateKey();

            BufferedWriter writer = null;
            try {
                // FileWriter with a plain path replaces any existing file of that name in dir. The
                // same applies to the two-argument generate.
                writer = new BufferedWriter(new FileWriter(dir + File.separator + filename));
                // The caller's source, or "" when it is null, fills the last field of the Document
                // line. The remaining sections are the same as in the other generate.
                generateDocument(source, docTime, docId, writer);
                generateEnterprise(entId, writer);
                generatePractice(practiceId, writer);
                generateDemographics(patient, patId, writer);
                generatePayer(patient, writer);
                generateEncounters(patient, writer);
                generateProcedure(patient, writer);
                generateProblems(patient, writer);
                generateLabResults(patient, writer);
                generateVitalSigns(patient, writer);
                generateMedication(patient, writer);
                generateImmunization(patient, writer);
                generatePOCEncounter(patient, writer);
                generateSocialHistory(patient, writer);
            }
            catch (IOException ex) {
                System.out.println("patientid:" + patId + " fails");
                ex.printStackTrace();
                throw ex;
            }
            catch(Exception ex) {
                System.out.println("patientid:" + patId + " fails");
                ex.printStackTrace();
                throw ex;
            }
            finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    private String getPatientPractice(Patient patient) {
        String practiceId = null;

        // A null patient or a patient with no provider organization yields null rather than an
        // exception.
        if (patient != null && patient.getProviderOrganization() != null) {
            practiceId = patient.getProviderOrganization().getPracticeRoot();
            if (StringUtils.isNotBlank(patient.getProviderOrganization().getPracticeExtension())) {
                practiceId = patient.getProviderOrganization().getPracticeRoot() + "." + patient.getProviderOrganization().getPracticeExtension();
            }
        }
        return practiceId;
    }

    /**
     * Builds the enterprise id with the same root-plus-extension rule as getPatientPractice,
     * reading the enterprise root and extension instead.
     */
    private String getPatientEnterprise(Patient patient) {
        String enterpriseId = null;

        if (patient != null && patient.getProviderOrganization() != null) {
            enterpriseId = patient.getProviderOrganization().getEnterpriseRoot();
            if (StringUtils.isNotBlank(patient.getProviderOrganization().getEnterpriseExtension())) {
                enterpriseId = patient.getProviderOrganization().getEnterpriseRoot() + "." + patient.getProviderOrganization().getEnterpriseExtension();
            }
        }
        return enterpriseId;
    }

    /*
        [Document]  DocID DocDateTime Vendor    Product Version Category
        [Document]|##|YYYY MMDD HHMMSS.HHHHHHHHHHHHHHHHHHHHH`Altedor`AltedorPlatform||
        [Document]||20210104120000|Altedor|AltedorPlatform||100
        [Document]|10149|20210104120000|Altedor|AltedorPlatform||100
     */
    private void generateDocument(String source, String docTime, long docId, BufferedWriter writer) throws
            IOException {
        // Fields in order are docId as a decimal long, docTime, the two fixed vendor and product
        // names, an empty version field, then the source text. docId comes from KeyGenerator on
        // each generate call.
        java.lang.String line1 = "[Document]|" + docId + "|" + docTime + "|Altedor|AltedorPlatform||" + Objects.toString(source,"") + "\n";
        writer.write(line1);
    }

    /*
     [Enterprise]	EnterId	Address1	Address2	City	State	Zip	Country
        EnterId - Enterprise OID
     */
    private void generateEnterprise(String enid, BufferedWriter writer) throws IOException {
        // enid is concatenated without Objects.toString, so a null id is written as the text
        // "null". All other fields are left empty.
        String line1 = "[Enterprise]|" + enid + "|||||||\n";
        writer.write(line1);
    }

    /*
     [Practice]	PracId	Name	Address1	Address2	Address3	City	State	Zip	Country
     */
    private void generatePractice(String practiceId, BufferedWriter writer) throws IOException {
        // A null practiceId is written as "null" by plain concatenation, the same as on the
        // Enterprise line.
        String line1 = "[Practice]|" + practiceId + "|||||||\n";
        writer.write(line1);
    }

    //[Patient]|PatId|PatOID|FirstName|MiddleName|LastName|Suffix|Prefix|DOB|DOD|Gender|Marital|Religion|Race|Ethnicity|Address1|Address2|City|State|Zip|Country|PhoneHome|PhoneMobile|PhoneAdmin|DeceasedDate|HasConsent
    private void generateDemographics(Patient patient, String patId, BufferedWriter writer) throws IOException {
        // Every address and phone field starts as "", so a patient with no addresses or telecoms
        // still gets a line with empty columns in those positions.
        String addr1 = "";
        String city = "";
        String state = "";
        String zip = "";
        String country = "";
        String phoneHome = "";
        String phoneAdmin = "";
        // Only the first address in the collection's iteration order is used. The collection must
        // be non-null because iterator() is called on it directly. The second iterator created on
        // the next line starts again and returns that same first element.
        if(patient.getAddresses().iterator().hasNext()) {
            Address addr = patient.getAddresses().iterator().next();
            zip = addr.getPostalCode();
            state = addr.getState();
            city = addr.getCity();
            country = addr.getCountry();
        }

        // Use codes compare case-insensitively: "HP" fills PhoneHome and "WP" fills the PhoneAdmin
        // column. Any other use is ignored, and when a code repeats, the last matching telecom
        // wins.
        for( Telecom tel : patient.getTelecoms()) {
            if("HP".equalsIgnoreCase(tel.getUse()))
                phoneHome = tel.getPhone();
            if("WP".equalsIgnoreCase(tel.getUse()))
                phoneAdmin = tel.getPhone();
        }

        // getGender() must be non-null, or this line throws. The date of birth is written with its
        // own toString rather than formatHL7TsDateTime. PatOID, Prefix, DOD, Marital, Religion,
        // Race, Ethnicity and PhoneMobile are written empty, DeceasedDate is a single space and
        // HasConsent is empty.
        String line1 = "[Patient]|" + patId + "||" + Objects.toString(patient.getGivenName(),"") + "|" + Objects.toString(patient.getMiddleName(),"")+ "|" + Objects.toString(patient.getLastName(),"")+ "|" +
                Objects.toString(patient.getSuffix(), "") + "||" + Objects.toString(patient.getDateOfBirth(), "") + "||" + patient.getGender().getCode() +
                "|||||" + Objects.toString(addr1, "") + "|" + Objects.toString(city, "") + "|" + Objects.toString(state, "") + "|" + Objects.toString(zip, "") + "|" + Objects.toString(country, "") +
                "|" + Objects.toString(phoneHome, "") + "||" + Objects.toString(phoneAdmin, "") + "| |\n";

        writer.write(line1);
    }

    /*
    [Provider]	Id	Full Name	CodeSystem
    */
    private void generateProvider(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one Provider line per service event, taken from that event's first performer.
        ServiceEventPerformer perf;
        for( ServiceEvent serviceEvent : patient.getServiceEventList() ) {
            // get(0) requires each service event to have at least one performer; an empty list
            // throws IndexOutOfBoundsException.
            perf = serviceEvent.getServiceEventPerformerList().get(0);
            // The full name is given name, a space, then last name, so a performer with neither
            // name yields a single space. The trailing pipe leaves the CodeSystem field empty.
            String line = "[Provider]|" + Objects.toString(perf.getRoot(), "") + "|" + Objects.toString(perf.getGivenName(), "") + " " + Objects.toString(perf.getLastName(), "") + "|\n";
            writer.write(line);
        }
    }


    /**
     * Writes one line per payer, and nothing when the list is empty.
     */
    private void generatePayer(Patient patient, BufferedWriter writer) throws IOException {
        for( Payer payer : patient.getPayerList()) {
            // Fields are sequence number, formatted coverage start and end, insurance type code
            // and display name. These are followed by ten more fields, of which the last holds a
            // single space before the newline.
            java.lang.String line1 = "[Payer]|" + Objects.toString(payer.getSequenceNumber(),"") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(payer.getCoverageStartDate()),"") +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(payer.getCoverageEndDate()),"") + "|" + Objects.toString(payer.getInsuranceTypeCode(),"") +
                    "|" + Objects.toString(payer.getInsuranceTypeDisplayName(),"") + "|||||||||| \n";
            writer.write(line1);
        }
    }

    /*
        [Encounter]	EncId	Code	CodeSystem	DisplayName	StartDate	EndDate	Location ID	Location LOINCCode	Location	Description	DischargeDateTime	DischargeStatus
        [Encounter]|EncId||||StartDate|EndDate|NPI||||||||||
        [Encounter]|ENC1602552959|FACENC|2.16.840.1.113883.5.4|Face to face encounter|20210124132200|20210124135200||FL|38293|USA|||||||
     */
    private void generateEncounters(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one line per encounter; an empty encounter collection writes nothing.
        for( Encounters enc : patient.getEncounters() ) {
            String perffirstName="", perflastName="", perfLoinc="";
            // Only the first performer is used, and the performers collection must be non-null
            // since iterator() is called on it directly. Without a performer, the root and name
            // fields stay "".
            if(enc.getEncounterPerformers().iterator().hasNext()) {
                EncounterPerformer encperf = enc.getEncounterPerformers().iterator().next();
                perffirstName = encperf.getPersonGivenName();
                perflastName = encperf.getPersonLastName();
                perfLoinc = encperf.getRoot();
            }
            // CollectionUtils.isNotEmpty is null-safe, so a null or empty location collection
            // yields no location, and the three location fields become "".
            EncounterLocation encounterLocation = CollectionUtils.isNotEmpty(enc.getEncounterLocations()) ? enc.getEncounterLocations().iterator().next() : null;
            String locationCode = encounterLocation != null ? encounterLocation.getCode() : "";
            String locationCodeSystem = encounterLocation != null ? encounterLocation.getCodeSystem() : "";
            String locationText = encounterLocation != null ? encounterLocation.getDisplayName() : "";
            // The layout runs: external resource id, code, code system, display name, formatted
            // start and end, negation flag as its toString, location code, location code system
            // and location name, then performer root, two empty fields, given name, one empty
            // field and last name. Seven empty fields come next, then reason code, system and
            // name, discharge disposition code, destination, and facility id and name.
            String line = "[Encounter]|" + Objects.toString(enc.getExternalResourceId(), "") + "|" + Objects.toString(enc.getCode(), "") + "|" + Objects.toString(enc.getCodeSystem(), "") +
                    "|" + Objects.toString(enc.getDisplayName(), "") +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(enc.getLowTime()), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(enc.getHighTime()), "") +
                    "|" + Objects.toString(enc.isNegationInd(), "") + "|" +
                    "" + Objects.toString(locationCode,"") + "|" + Objects.toString(locationCodeSystem,"") + "|" + Objects.toString(locationText,"") +
                    "" + "|" + Objects.toString(perfLoinc, "") + "|||" + Objects.toString(perffirstName, "") + "||" + Objects.toString(perflastName, "") +
                    "||||||||" + Objects.toString(enc.getReasonCode(), "") + "|" + Objects.toString(enc.getReasonCodeSystem(), "") + "|" + Objects.toString(enc.getReasonDisplayName(), "") +
                    "|" + Objects.toString(enc.getDischargeDisposition() != null ? enc.getDischargeDisposition().getCode() : "",  "") +
                    "|" + Objects.toString(enc.getDischargeDestination(), "") +
                    "|" + Objects.toString(enc.getDischargeFacilityId(), "") + "|" + Objects.toString(enc.getDischargeFacilityName(), "") + "\n";
            writer.write(line);
        }
    }

    /*
        [POCEncounter]	Code	CodeSystem	DisplayName	StartDate	EndDate	Location ID	Location LOINCCode	Location	Description	DischargeDateTime	DischargeStatus
     */
    private void generatePOCEncounter(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one line per point-of-care encounter, using the same first-performer and
        // first-location rules as generateEncounters.
        for( PocEncounter pocEncounter : patient.getPocEncounterList() ) {
            String perffirstName="", perflastName="", perfLoinc="";
            // The performers collection must be non-null here as well, because iterator() is
            // called on it directly.
            if(pocEncounter.getEncounterPerformers().iterator().hasNext()) {
                EncounterPerformer encperf = pocEncounter.getEncounterPerformers().iterator().next();
                perffirstName = encperf.getPersonGivenName();
                perflastName = encperf.getPersonLastName();
                perfLoinc = encperf.getRoot();
            }
            EncounterLocation encounterLocation = CollectionUtils.isNotEmpty(pocEncounter.getEncounterLocations()) ? pocEncounter.getEncounterLocations().iterator().next() : null;
            String locationCode = encounterLocation != null ? encounterLocation.getCode() : "";
            String locationCodeSystem = encounterLocation != null ? encounterLocation.getCodeSystem() : "";
            String locationText = encounterLocation != null ? encounterLocation.getDisplayName() : "";
            // Unlike the Encounter line, this one has no id, negation or reason fields. After the
            // end time come three empty fields, then the location code, system and name, the
            // performer root, three empty fields, the given name, one empty field, the last name
            // and seven trailing empty fields.
            String line = "[POCEncounter]|" + Objects.toString(pocEncounter.getCode(), "") + "|" + Objects.toString(pocEncounter.getCodeSystem(), "") + "|" + Objects.toString(pocEncounter.getDisplayName(), "") +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(pocEncounter.getLowTime()), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(pocEncounter.getHighTime()), "") + "||||" +
                    "" + Objects.toString(locationCode,"") + "|" + Objects.toString(locationCodeSystem,"") + "|" + Objects.toString(locationText,"")  +
                    "|" + Objects.toString(perfLoinc, "") + "||||" + Objects.toString(perffirstName,"")+ "||" + Objects.toString(perflastName,"")+ "|||||||\n";
            writer.write(line);
        }
    }

    /*
        [Procedure]	Code	CodeSystem	DisplayName	StartDate	EndDate	Negation	Priority	Locationlooinc	LocationName	LeadingInternalTable	LeadingInternalTablePatId	LeadingInternalTableTxnId	ReasonCode	ReasopnCodeSystem	ReasonDisplayName
        [Procedure]|Code|CodeSystem|DisplayName|StartDate|EndDate||PriorityCode|||||||||||
        [Procedure]|5934006|SNOMEDCT|Bone marrow biopsy|20210125132200|20210125132400||S|||||||||||
     */
    private void generateProcedure(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one line per procedure; the performer list must be non-null because size() is
        // called on it.
        for( Procedure proc : patient.getProcedures() ) {
            String perffirstName = "", perflastName = "", perflocal = "";
            // Only the first performer is used. Without one, the root and name fields are written
            // empty.
            if (proc.getProcedurePerformerList().size() > 0) {
                ProcedurePerformer procperf = proc.getProcedurePerformerList().get(0);
                perffirstName = procperf.getPersonGivenName();
                perflastName = procperf.getPersonLastName();
                perflocal = procperf.getRoot();
            }
            String negs = "";
            // Any non-zero negation value writes "Y" and zero writes an empty field; for example,
            // 1 and -1 both give "Y".
            if(proc.getNegationInd() != 0) {negs = "Y";}
            // After the negation flag come the priority code (empty when there is none), the
            // performer root, one empty field, the given name, one empty field and the last name.
            // Ten empty fields follow, then reason code, reason code system and reason display
            // name.
            String line = "[Procedure]|" + Objects.toString(proc.getCode(), "") + "|" + Objects.toString(proc.getCodeSystem(), "") +
                    "|" + Objects.toString(proc.getDisplayName(), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(proc.getLowTime()), "") +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(proc.getHighTime()), "") + "|" + negs +
                    "|" + Objects.toString(proc.getPriorityCode() != null ? proc.getPriorityCode().getCode() : "", "")+ "|" + Objects.toString(perflocal, "") + "||" + Objects.toString(perffirstName, "") + "||" +
                    Objects.toString(perflastName, "") + "|||||||||||" + Objects.toString(proc.getReasonCode(), "") + "|" + Objects.toString(proc.getReasonCodeSystem(), "") + "|" + Objects.toString(proc.getReasonDisplayName(), "") + "\n";
            writer.write(line);
        }
    }

    /*
        [Problem]	Id	CodeSystem	Name	TimeStart	TimeEnd	LeadingInternalTablePatId	LeadingInternalTableTxnId
        [Problem]	39848009	SNOMEDCT	Whooping cough	20210101000000		p1	ENC102
     */
    private void generateProblems(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one line per problem with code, code system, display name and formatted start and
        // end, followed by four empty fields.
        for( Problems prob : patient.getProblems()) {
            String line = "[Problem]|" + Objects.toString(prob.getCode(), "") + "|" + Objects.toString(prob.getCodeSystem(), "") +
                    "|" + Objects.toString(prob.getDisplayName(), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(prob.getLowTime()), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(prob.getHighTime()), "")
                    + "||||\n";
            writer.write(line);
        }
    }

    /*
        [Result]	Status	Level	LevelId	Code	CodeSystem	Name	StartTime	EndTime	Location	Value	Units	ValueCode	ValueCodeSystem	ValueName	ReferenceRange	AbnormalFlag	CriticalFlag
        [Result] |||| 24323F|LOINC|Potassium [Moles/volume] in Serum or Plasma|TBD|TBD||||||||||||N||
        [Result] |||| 24323F|LOINC|Potassium [Moles/volume] in Serum or Plasma|20210125132200|20210125132201||O|29.43|/mL||||||||N|
     */
    private void generateLabResults(Patient patient, BufferedWriter writer) throws IOException {
        // Lines are written per observation, not per result. A Results entry with no observations
        // writes nothing, and one with three observations writes three lines.
        for(Results result : patient.getResultsLst()) {
            for(ResultsObservation resultObs : result.getResultsObservations()) {
                // The tag is followed by a space, then three empty fields before the code. One
                // empty field sits between the end time and the status code. The reference range
                // field uses only the first range, and only when its type equals "ST" ignoring
                // case; for example, type "st" with value "3.5-5.1" writes "3.5-5.1", while type
                // "PQ" or no ranges writes "". Three more fields follow, the last holding a single
                // space.
                String line1 = "[Result] ||||" + Objects.toString(resultObs.getCode(), "") + "|" + Objects.toString(resultObs.getCodeSystem(), "") +
                        "|" + Objects.toString(resultObs.getDisplayName(), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(resultObs.getLowTime()), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(resultObs.getHighTime()), "") +
                        "||" + Objects.toString(resultObs.getResultStatusCode(), "") + "|" + Objects.toString(resultObs.getResultValue(), "") + "|" + Objects.toString(resultObs.getResultUnit(), "") +
                        "|" + Objects.toString(resultObs.getResultCode(), "") + "|" + Objects.toString(resultObs.getResultCodeSystem(), "") + "|" + Objects.toString(resultObs.getResultDisplayName(), "") +
                        "|" + Objects.toString(CollectionUtils.isNotEmpty(resultObs.getObsReferenceRange()) ? "ST".equalsIgnoreCase(resultObs.getObsReferenceRange().get(0).getRefValueType()) ? resultObs.getObsReferenceRange().get(0).getValue() : null : null, "") + "|||" + " \n";
                writer.write(line1);
            }
        }

    }

    /*
        [VitalSign]	Code	CodeSystem	DisplayName	StartDate	EndDate	Value	Units
        [VitalSign]|8310-5|LOINC|Body temperature||20210125132200|68|Celsius
     */
    private void generateVitalSigns(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one line per vital sign with eight fields and no trailing empty fields.
        for(Vitalsigns vitals : patient.getVitalSignsList()){
            String line = "[VitalSign]|" + Objects.toString(vitals.getCode(),"") + "|" + Objects.toString(vitals.getCodeSystem(),"") + "|" + Objects.toString(vitals.getDisplayName(),"")  +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(vitals.getLowTime()),"") + "|" +
                    Objects.toString(FormatVal.formatHL7TsDateTime(vitals.getHighTime()),"") + "|" + Objects.toString(vitals.getValue(),"") + "|" + Objects.toString(vitals.getUnit(),"") + "\n";
            writer.write(line);
        }
    }

    /*
        [Medication]	Code	CodeSystem	DisplayName	StartDate	EndDate	Negation	Active
     */
    private void generateMedication(Patient patient, BufferedWriter writer) throws IOException {
        // Only the first indication, order and dispense of each medication are used. Null-safe
        // isNotEmpty turns a null or empty collection into null, and the ternaries then write ""
        // for its fields.
        for (Medication medication : patient.getMedications()) {
            MedicationIndication medicationIndication = CollectionUtils.isNotEmpty(medication.getMedicationIndications()) ? medication.getMedicationIndications().iterator().next() : null;
            MedicationOrder medOrder = CollectionUtils.isNotEmpty(medication.getMedicationOrders()) ? medication.getMedicationOrders().iterator().next() : null;
            MedicationDispense medicationDispense = CollectionUtils.isNotEmpty(medication.getMedicationDispenses()) ? medication.getMedicationDispenses().iterator().next() : null;
            // After the negation and administered flags come dose value and unit, rate value and
            // unit, and the indication code, system and name. Next are the order prescription
            // date, the order start, the dispense date, the order quantity and repeat number, then
            // the provider, the electronic-transmission, over-the-counter and controlled-substance
            // flags, one empty field, the dispense quantity and the prescription service id.
            String line1 = "[Medication]|" + Objects.toString(medication.getCode(), "") + "|" + Objects.toString(medication.getCodeSystem(), "") +
                    "|" + Objects.toString(medication.getDisplayName(), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(medication.getLowTime()), "") +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(medication.getHighTime()), "") + "|" + Objects.toString(medication.isNegationInd(), "") +
                    "|" + Objects.toString(medication.isAdministered(), "") + "|" + Objects.toString(medication.getDoseValue(), "") +
                    "|" + Objects.toString(medication.getDoseUnit(), "") + "|" + Objects.toString(medication.getRateValue(), "") +
                    "|" + Objects.toString(medication.getRateUnit(), "") + "|" + Objects.toString(medicationIndication != null ? medicationIndication.getCode() : "", "") +
                    "|" + Objects.toString(medicationIndication != null ? medicationIndication.getCodeSystem() : "", "") + "|" + Objects.toString(medicationIndication != null ? medicationIndication.getDisplayName() : "", "") +
                    "|" + Objects.toString(medOrder != null ? FormatVal.formatHL7TsDateTime(medOrder.getPrescriptionDate()) : "", "") +
                    "|" + Objects.toString(medOrder != null ? FormatVal.formatHL7TsDateTime(medOrder.getLowTime()) : "", "") +
                    "|" + Objects.toString(medicationDispense != null ? FormatVal.formatHL7TsDateTime(medicationDispense.getDispenseDate()) : "", "") +
                    "|" + Objects.toString(medOrder != null ? medOrder.getQuantity() : "", "") +
                    "|" + Objects.toString(medOrder != null ? medOrder.getRepeatNumber() : "", "") +
                    "|" + Objects.toString(medication.getProvider(), "") +
                    "|" + Objects.toString(medication.getWasTransmittedElectronicallyBoolean(), "") +
                    "|" + Objects.toString(medication.getIsOverTheCounterMedication(), "") +
                    "|" + Objects.toString(medication.getIsControlledSubstance(), "") +
                    "||" + Objects.toString(medicationDispense != null ? medicationDispense.getQuantity() : "", "") +
                    "|" + Objects.toString(medication.getPrescriptionServiceId(), "") + "\n";
            writer.write(line1);
        }
    }

    /*
        Immunizations are written as [Immunization] records:
        Code	CodeSystem	DisplayName	StartDate	EndDate	Negation	DoseValue	DoseUnit	RouteCode	RouteCodeSystem	RouteDisplayName	IndicationCode	IndicationCodeSystem	IndicationDisplayName	PrescriptionDate	OrderStartDate		Quantity	RepeatNumber
     */
    private void generateImmunization(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one line per immunization, using only its first indication and first order. Each
        // of these is null when its collection is null or empty.
        for (Immunization immunization : patient.getImmunizationsLst()) {
            ImmunizationIndication immunizationIndication = CollectionUtils.isNotEmpty(immunization.getImmunizationIndications()) ? immunization.getImmunizationIndications().iterator().next() : null;
            ImmunizationOrder immunizationOrder= CollectionUtils.isNotEmpty(immunization.getImmunizationOrders()) ? immunization.getImmunizationOrders().iterator().next() : null;
            // The route code, code system and display name all come from one route object, and all
            // three are empty when it is null. The double pipe after the order start leaves one
            // empty field before the order quantity and repeat number.
            String line1 = "[Immunization]|" + Objects.toString(immunization.getCode(), "") + "|" + Objects.toString(immunization.getCodeSystem(), "") +
                    "|" + Objects.toString(immunization.getDisplayName(), "") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(immunization.getLowTime()), "") +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(immunization.getHighTime()), "") + "|" + Objects.toString(immunization.isNegationInd(), "") +
                    "|" + Objects.toString(immunization.getDoseValue(), "") + "|" + Objects.toString(immunization.getDoseUnit(), "") +
                    "|" +  Objects.toString(immunization.getRouteCode() != null ? immunization.getRouteCode().getCode() : "", "") +
                    "|" + Objects.toString(immunization.getRouteCode() != null ? immunization.getRouteCode().getCodeSystem() : "", "") +
                    "|" + Objects.toString(immunization.getRouteCode() != null ? immunization.getRouteCode().getDisplayName() : "", "") +
                    "|" + Objects.toString(immunizationIndication != null ? immunizationIndication.getCode() : "", "") +
                    "|" + Objects.toString(immunizationIndication != null ? immunizationIndication.getCodeSystem() : "", "") +
                    "|" + Objects.toString(immunizationIndication != null ? immunizationIndication.getDisplayName() : "", "") +
                    "|" + Objects.toString(immunizationOrder != null ? FormatVal.formatHL7TsDateTime(immunizationOrder.getPrescriptionDate()) : "", "") +
                    "|" + Objects.toString(immunizationOrder != null ? FormatVal.formatHL7TsDateTime(immunizationOrder.getLowTime()) : "", "") + "||" +
                    Objects.toString(immunizationOrder != null ? immunizationOrder.getQuantity() : "", "") +
                    "|" + Objects.toString(immunizationOrder != null ? immunizationOrder.getRepeatNumber() : "", "") + "\n";
            writer.write(line1);
        }
    }

    /*
        [SocialHistory] Code CodeSystem DisplayName Value Units Code CodeSystem DisplayName
        [SocialHistory] 229819007|PHVS_DispositionFromRetailPharmacy_CDC|Refused||||69730-0|
     */
    private void generateSocialHistory(Patient patient, BufferedWriter writer) throws IOException {
        // Writes one line per social history entry.
        for (SocialHistory socialHistory : patient.getSocialHistoryList()) {
            // After the value, separators are " | " rather than "|", so from the unit onward each
            // field carries a leading and a trailing space, and the line ends with a space before
            // the newline. For example, unit "mg" reads " mg " to a parser that splits on the pipe
            // without trimming.
            String line = "[SocialHistory]|" + Objects.toString(socialHistory.getCode(),"") + "|" + Objects.toString(socialHistory.getCodeSystem(),"") + "|" +
                    Objects.toString(socialHistory.getDisplayName(),"") + "|" + Objects.toString(FormatVal.formatHL7TsDateTime(socialHistory.getLowTime()),"") +
                    "|" + Objects.toString(FormatVal.formatHL7TsDateTime(socialHistory.getHighTime()),"") + "|" + Objects.toString(socialHistory.getResultValue(),"") + " | "
                    + Objects.toString(socialHistory.getResultUnit(),"") + " | " + Objects.toString(socialHistory.getResultCode(),"") + " | "
                    + Objects.toString(socialHistory.getResultCodeSystem(),"") + " | " + Objects.toString(socialHistory.getResultDisplayName(),"") + " \n";

            writer.write(line);
        }
    }
}
