/*
 * Fills the segments of an HL7 v2.3 order message, using the HAPI v23 model types, from the
 * application's patient, encounter, observation and payer entities. Each protected create method
 * writes into the segment or group it is handed (MSH, PID, PV1, ORC, OBR, DG1, GT1, IN1), and
 * createOrder chains ORC, OBR and the DG1 list for one order. Private helpers map the shared data
 * types, such as person names, addresses, provider names and phone numbers, so one mapping is
 * reused across segments. Optional source values are mostly copied only when present. The writers
 * other than MSH, PID and PV1 catch exceptions themselves, so a failure part way leaves that
 * segment partly filled instead of stopping the message.
 */
package com.altedor.ptf.common.ts.output.usmm.hl7v2.message;

import ca.uhn.hl7v2.Version;
import ca.uhn.hl7v2.model.DataTypeException;
import ca.uhn.hl7v2.model.v23.datatype.CE;
import ca.uhn.hl7v2.model.v23.datatype.PL;
import ca.uhn.hl7v2.model.v23.datatype.XAD;
import ca.uhn.hl7v2.model.v23.datatype.XCN;
import ca.uhn.hl7v2.model.v23.datatype.XON;
import ca.uhn.hl7v2.model.v23.datatype.XPN;
import ca.uhn.hl7v2.model.v23.group.ORM_O01_ORDER;
import ca.uhn.hl7v2.model.v23.group.ORM_O01_ORDER_DETAIL;
import ca.uhn.hl7v2.model.v23.segment.DG1;
import ca.uhn.hl7v2.model.v23.segment.GT1;
import ca.uhn.hl7v2.model.v23.segment.IN1;
import ca.uhn.hl7v2.model.v23.segment.MSH;
import ca.uhn.hl7v2.model.v23.segment.OBR;
import ca.uhn.hl7v2.model.v23.segment.ORC;
import ca.uhn.hl7v2.model.v23.segment.PID;
import ca.uhn.hl7v2.model.v23.segment.PV1;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Indication;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientContact;
import com.altedor.ptf.common.ts.entity.PatientGuarantor;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Holds no per-instance state. The segment writers only fill the HAPI structures passed in, so the
 * caller owns the message and decides which segments are created and in what order.
 */
public class BaseHL7V2MessageBuilder {

    /**
     * Shared singleton helper, obtained once when the class loads. Only createPIDSegment uses it,
     * to look up the patient's MRN identifiers.
     */
    private static PTFUtilService ptfUtilService=PTFUtilServiceImpl.getInstance();

    /**
     * Writes the fixed header values: the standard HL7 v2 field separator and encoding characters,
     * constant sending and receiving application and facility names, version 2.3 from the HAPI
     * Version enum, and the current time. Any HAPI data type error propagates to the caller.
     */
    protected void createMshSegment(MSH messageHeader) throws Exception {
        messageHeader.getFieldSeparator().setValue("|");
        messageHeader.getEncodingCharacters().setValue("^~\\&");
        messageHeader.getSendingApplication().getHd1_NamespaceID().setValue("Sample Health Hub");
        messageHeader.getSendingFacility().getHd1_NamespaceID().setValue("2.16.840.1.113883.3.6418");
        // The timestamp is taken when this method runs, so each message built gets its own time.
        messageHeader.getDateTimeOfMessage().getTs1_TimeOfAnEvent().setValue(FormatVal.formatHL7TsDateTime(new Date()));
        messageHeader.getVersionID().setValue(Version.V23.getVersion());
        messageHeader.getMsh5_ReceivingApplication().getHd1_NamespaceID().setValue("Orchard");
        messageHeader.getMsh6_ReceivingFacility().getHd1_NamespaceID().setValue("Lab");
    }

    /**
     * Maps the patient entity into PID. Identifiers come from the MRN set held by the util
     * service, and names and address go through the shared helpers. Coded values such as sex,
     * race, marital status, religion and ethnic group are written only when the entity has a
     * non-blank code.
     */
    protected void createPIDSegment(PID patientInfo, Patient patientProfile) throws Exception {
        Set<ID> mrnList = ptfUtilService.findMRNList(patientProfile.getId());
        // With no MRNs on record, the patient's own id extension is used as the alternate patient
        // ID, so PID still carries an identifier.
        if(CollectionUtils.isNotEmpty(mrnList)){
            for (Iterator<ID> iterator = mrnList.iterator(); iterator.hasNext(); ) {
                ID mrnListId = iterator.next();
                if(mrnListId.getExtension().equals(patientProfile.getIdExtension())){
                    // the patient's own MRN goes to the alternate patient id
                    patientInfo.getAlternatePatientID().getID().setValue(mrnListId.getExtension());
                } else {
                    // any other MRN goes to the internal id
                    patientInfo.getPatientIDInternalID(0).getID().setValue(mrnListId.getExtension());
                }
            }
        } else {
            patientInfo.getAlternatePatientID().getID().setValue(patientProfile.getIdExtension());
        }

        // PID-1 is the constant 1, and nothing here numbers multiple patients.
        patientInfo.getPid1_SetIDPatientID().setValue("1");

        XPN patientName=patientInfo.getPatientName(0);
        setXPN(patientName,patientProfile);

        // Date of birth is copied as a string, so it must already be in HL7 TS form. Unlike the
        // Date-typed fields elsewhere, no formatting is applied here.
        if(StringUtils.isNotBlank(patientProfile.getDateOfBirth())){
            patientInfo.getDateOfBirth().getTs1_TimeOfAnEvent().setValue(patientProfile.getDateOfBirth());
        }

        if(patientProfile.getGender()!=null && StringUtils.isNotBlank(patientProfile.getGender().getCode())) {
            patientInfo.getSex().setValue(patientProfile.getGender().getCode());
        }

        if(patientProfile.getRace()!=null && StringUtils.isNotBlank(patientProfile.getRace().getCode())) {
            patientInfo.getRace().setValue(patientProfile.getRace().getCode());
        }

        // Only the first address and the first telecom of each collection are used, and the
        // collection's iteration order decides which entry that is.
        if(CollectionUtils.isNotEmpty(patientProfile.getAddresses())){
            Address address=patientProfile.getAddresses().iterator().next();
            setAddress(patientInfo.getPatientAddress(0), address);
        }
        if(CollectionUtils.isNotEmpty(patientProfile.getTelecoms())){
            Telecom telecom=patientProfile.getTelecoms().iterator().next();
            if(StringUtils.isNotBlank(telecom.getPhone())) {
                // The phone text passes through normalizeNumber, which strips a tel: prefix.
                patientInfo.getPhoneNumberHome(0).getXtn1_9999999X99999CAnyText().setValue(normalizeNumber(telecom.getPhone()));
            }
        }
        if(patientProfile.getMaritalStatus()!=null &&StringUtils.isNotBlank(patientProfile.getMaritalStatus().getCode())) {
            patientInfo.getMaritalStatus(0).setValue(patientProfile.getMaritalStatus().getCode());
        }
        if(patientProfile.getReilgion()!=null && StringUtils.isNotBlank(patientProfile.getReilgion().getCode())) {
            patientInfo.getReligion().setValue(patientProfile.getReilgion().getCode());
        }
        if(StringUtils.isNotBlank(patientProfile.getSsnExt())) {
            patientInfo.getSSNNumberPatient().setValue(patientProfile.getSsnExt());
        }

        // The mother's identifier is the one of the "Mother" contact, as the HL7 v2 parsers make it
        // of PID-21.
        for (PatientContact contact : patientProfile.getPatientContacts()) {
            // The match on the display name is exact and case-sensitive. If several contacts
            // qualify, the last one in the loop overwrites PID-21.
            if("Mother".equals(contact.getRelationShipDisplayName()) && StringUtils.isNotBlank(contact.getIdExtension())) {
                patientInfo.getMotherSIdentifier().getCx1_ID().setValue(contact.getIdExtension());
            }
        }

        if(patientProfile.getEthnicity()!=null && StringUtils.isNotBlank(patientProfile.getEthnicity().getCode())) {
            patientInfo.getEthnicGroup().setValue(patientProfile.getEthnicity().getCode());
        }

        if(StringUtils.isNotBlank(patientProfile.getBirthPlace())) {
            patientInfo.getBirthPlace().setValue(patientProfile.getBirthPlace());
        }
    }

    /**
     * Maps an encounter into PV1. Most fields are copied only when the entity value is non-blank,
     * and dates are formatted with FormatVal. The first encounter performer, if any, fills both
     * the attending and the admitting doctor.
     */
    protected void createPv1Segment(PV1 pv1, Encounters encounter) throws Exception {
        pv1.getSetIDPatientVisit().setValue("1");
        // PV1-2 first gets the default O. The next lines overwrite the same field with the
        // encounter class when that is non-blank, so O stands only when no class is given.
        pv1.getPatientClass().setValue("O");
        if(StringUtils.isNotBlank(encounter.getEncClass())) {
            pv1.getPv12_PatientClass().setValue(encounter.getEncClass());
        }
        if(StringUtils.isNotBlank(encounter.getAdmissionType())) {
            pv1.getPv14_AdmissionType().setValue(encounter.getAdmissionType());
        }
        if(StringUtils.isNotBlank(encounter.getHospitalService())) {
            pv1.getPv110_HospitalService().setValue(encounter.getHospitalService());
        }
        if(StringUtils.isNotBlank(encounter.getReAdmissionIndicator())) {
            pv1.getPv113_ReadmissionIndicator().setValue(encounter.getReAdmissionIndicator());
        }
        if(StringUtils.isNotBlank(encounter.getAdmitSource())) {
            pv1.getPv114_AdmitSource().setValue(encounter.getAdmitSource());
        }
        if(StringUtils.isNotBlank(encounter.getPatientType())) {
            pv1.getPv118_PatientType().setValue(encounter.getPatientType());
        }
        if(StringUtils.isNotBlank(encounter.getExternalResourceId())) {
            pv1.getPv119_VisitNumber().getCx1_ID().setValue(encounter.getExternalResourceId());
        }
        // Only the object is null-checked here, so its code is written even when it is blank.
        if(encounter.getDischargeDisposition()!=null) {
            pv1.getPv136_DischargeDisposition().setValue(encounter.getDischargeDisposition().getCode());
        }
        if(StringUtils.isNotBlank(encounter.getServicingFacility())) {
            pv1.getPv139_ServicingFacility().setValue(encounter.getServicingFacility());
        }
        if(StringUtils.isNotBlank(encounter.getBedStatus())) {
            pv1.getPv140_BedStatus().setValue(encounter.getBedStatus());
        }
        if(encounter.getLowTime()!=null) {
            pv1.getPv144_AdmitDateTime().getTs1_TimeOfAnEvent().setValue(FormatVal.formatHL7TsDateTime(encounter.getLowTime()));
        }
        if(encounter.getHighTime()!=null) {
            pv1.getPv145_DischargeDateTime().getTs1_TimeOfAnEvent().setValue(FormatVal.formatHL7TsDateTime(encounter.getHighTime()));
        }
        if(StringUtils.isNotBlank(encounter.getAlternateExternalResourceId())) {
            pv1.getPv150_AlternateVisitID().getCx1_ID().setValue(encounter.getAlternateExternalResourceId());
        }

        // The PV1-3 point of care is a constant and is not taken from the encounter.
        pv1.getPv13_AssignedPatientLocation().getPointOfCare().setValue("In Home Assessment");

        // The first performer of the collection is written twice, as PV1-7 attending and PV1-17
        // admitting doctor, so both fields carry the same person.
        if(CollectionUtils.isNotEmpty(encounter.getEncounterPerformers())){
            EncounterPerformer performer=encounter.getEncounterPerformers().iterator().next();
            setPerformer(pv1.getPv17_AttendingDoctor(0),performer,encounter.getServicingFacility());
            setPerformer(pv1.getPv117_AdmittingDoctor(0),performer,encounter.getServicingFacility());
        }
    }

    /**
     * Copies an encounter location into a PL, writing each component only when it is non-blank.
     * The facility is built from the first id of the represented organization via
     * PTFPatientUtil.getIdFromRootAndExt. Any exception is printed and swallowed, leaving the
     * earlier components set.
     */
    protected void setLocation(PL pl, EncounterLocation encounterLocation){
        try{
            if(StringUtils.isNotBlank(encounterLocation.getPointOfCare()))
                pl.getPointOfCare().setValue(encounterLocation.getPointOfCare());
            if(StringUtils.isNotBlank(encounterLocation.getRoom()))
                pl.getRoom().setValue(encounterLocation.getRoom());
            if(StringUtils.isNotBlank(encounterLocation.getBed()))
                pl.getBed().setValue(encounterLocation.getBed());
            if(encounterLocation.getParticipantRole()!=null && encounterLocation.getParticipantRole().getRepresentedOrganization()!=null){
                List<ID> id = encounterLocation.getParticipantRole().getRepresentedOrganization().getIdList();
                if(CollectionUtils.isNotEmpty(id)){
                    pl.getFacility().getHd1_NamespaceID().setValue(PTFPatientUtil.getIdFromRootAndExt(id.get(0).getRoot(),id.get(0).getExtension()));
                }
            }
            if(StringUtils.isNotBlank(encounterLocation.getLocationStatus()))
                pl.getLocationStatus().setValue(encounterLocation.getLocationStatus());
            if(StringUtils.isNotBlank(encounterLocation.getLocationType()))
                pl.getPersonLocationType().setValue(encounterLocation.getLocationType());
            if(StringUtils.isNotBlank(encounterLocation.getBuilding()))
                pl.getBuilding().setValue(encounterLocation.getBuilding());
            if(StringUtils.isNotBlank(encounterLocation.getFloor()))
                pl.getFloor().setValue(encounterLocation.getFloor());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills a provider XCN from a performer. The ID number is built from root and extension only
     * when root is non-blank, and given and family names are copied when present. The assigning
     * facility, from the organization root and extension, is written unconditionally.
     */
    protected void setPerformer(XCN xcn, EncounterPerformer encounterPerformer, String servingFacility){
        try{
            if(StringUtils.isNotBlank(encounterPerformer.getRoot()))
                xcn.getXcn1_IDNumber().setValue(PTFPatientUtil.getIdFromRootAndExt(encounterPerformer.getRoot(),encounterPerformer.getExtension()));

            if(StringUtils.isNotBlank(encounterPerformer.getPersonGivenName()))
                xcn.getGivenName().setValue(encounterPerformer.getPersonGivenName());
            if(StringUtils.isNotBlank(encounterPerformer.getPersonLastName()))
                xcn.getFamilyName().setValue(encounterPerformer.getPersonLastName());

            xcn.getAssigningFacilityID().getHd1_NamespaceID().setValue(PTFPatientUtil.getIdFromRootAndExt(encounterPerformer.getOrgIdRoot(),encounterPerformer.getOrgIdExtension()));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one order in the fixed sequence ORC, OBR, then the DG1 list, all from the same
     * observation. This is why ORC-2 and OBR-2 carry the same placer number.
     */
    protected void createOrder(ORM_O01_ORDER order, PocObservation pocObservation) {
        createORCSegment(order.getORC(),pocObservation);

        createOBRSegment(order.getORDER_DETAIL().getOBR(),pocObservation);

        createDiagnosis(order.getORDER_DETAIL(),pocObservation.getIndications());
    }

    protected void createORCSegment(ORC orc, PocObservation pocObservation) {
        try {
            // NW is the HL7 order control code for a new order.
            orc.getOrderControl().setValue("NW");
            // The placer order number is the observation's id as text. createOBRSegment writes the
            // same value, so the two segments can be matched.
            orc.getPlacerOrderNumber(0).getEi1_EntityIdentifier().setValue(String.valueOf(pocObservation.getId()));

            // Only the first author is used, and only when it and its assigned author are
            // non-null.
            if(CollectionUtils.isNotEmpty(pocObservation.getAuthors()) && pocObservation.getAuthors().get(0)!=null) {
                Author author = pocObservation.getAuthors().get(0);
                XCN orderingProvider = orc.getOrderingProvider(0); // 12
                if(author.getAssignedAuthor()!=null) {

                    setXCN(orderingProvider,author.getAssignedAuthor());


                }
            }

        } catch (DataTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes GT1 from the patient's guarantor when one exists. Otherwise the patient is written as
     * their own guarantor, using the patient's name, first address, birth date, sex and first
     * phone. Exceptions are printed, and the segment stays as filled so far.
     */
    protected void createGT1Segment(GT1 gt1, com.altedor.ptf.common.ts.entity.Patient patientProfile) {
        try {
            if(patientProfile.getPatientGuarantor()!=null){
                PatientGuarantor guarantor =  patientProfile.getPatientGuarantor();
                gt1.getSetIDGuarantor().setValue("1");
                XPN gt3 = gt1.getGt13_GuarantorName(0);
                // The guarantor's whole name value goes into the given name component, and the
                // family name is left empty.
                gt3.getGivenName().setValue(guarantor.getName());


                if(CollectionUtils.isNotEmpty(guarantor.getAddressList())){
                    Address address=guarantor.getAddressList().get(0);
                    XAD gt5=gt1.getGt15_GuarantorAddress(0);
                    setAddress(gt5,address);
                }


                // Unlike the fallback branch, sex and birth date are written without a presence
                // check. The birth date is a Date here and is formatted, while the patient's
                // dateOfBirth below is already text.
                gt1.getGt19_GuarantorSex().setValue(guarantor.getGender());
                gt1.getGt18_GuarantorDateTimeOfBirth().getTimeOfAnEvent().setValue(FormatVal.formatHL7TsDateTime((guarantor.getBirthDdate())));

                if(CollectionUtils.isNotEmpty(guarantor.getTelecomList())){
                    Telecom telecom=guarantor.getTelecomList().get(0);
                    if(StringUtils.isNotBlank(telecom.getPhone())) {
                        gt1.getGuarantorPhNumHome(0).get9999999X99999CAnyText().setValue(normalizeNumber(telecom.getPhone()));
                    }
                }
            } else {
                gt1.getSetIDGuarantor().setValue("1");
                setXPN(gt1.getGt13_GuarantorName(0),patientProfile);
                if(CollectionUtils.isNotEmpty(patientProfile.getAddresses())){
                    setAddress(gt1.getGt15_GuarantorAddress(0),patientProfile.getAddresses().iterator().next());
                }
                // The patient's date of birth is copied as is, the same way PID-7 is filled.
                gt1.getGt18_GuarantorDateTimeOfBirth().getTimeOfAnEvent().setValue(patientProfile.getDateOfBirth());
                if(patientProfile.getGender()!=null) {
                    gt1.getGt19_GuarantorSex().setValue(patientProfile.getGender().getCode());
                }
                if(CollectionUtils.isNotEmpty(patientProfile.getTelecoms())){
                    Telecom telecom=patientProfile.getTelecoms().iterator().next();
                    if(StringUtils.isNotBlank(telecom.getPhone())) {
                        gt1.getGuarantorPhNumHome(0).get9999999X99999CAnyText().setValue(normalizeNumber(telecom.getPhone()));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills OBR for an observation. It writes set ID 1, a placer order number matching ORC, and a
     * universal service identifier from the observation code, display name and code system name.
     * The observation time comes from lowTime when present, and OBR-16 takes the first author the
     * same way ORC-12 does.
     */
    protected void createOBRSegment(OBR obr, PocObservation pocObservation) {
        try {
            obr.getObr1_SetIDObservationRequest().setValue("1");
            obr.getPlacerOrderNumber(0).getEi1_EntityIdentifier().setValue(String.valueOf(pocObservation.getId()));
            obr.getUniversalServiceIdentifier().getIdentifier().setValue(pocObservation.getCode());
            obr.getUniversalServiceIdentifier().getText().setValue(pocObservation.getDisplayName());
            obr.getUniversalServiceIdentifier().getNameOfCodingSystem().setValue(pocObservation.getCodeSystemName());
            if(pocObservation.getLowTime()!=null) {
                obr.getObr7_ObservationDateTime().getTs1_TimeOfAnEvent().setValue(FormatVal.formatHL7TsDateTime(pocObservation.getLowTime()));
            }
            if(CollectionUtils.isNotEmpty(pocObservation.getAuthors()) && pocObservation.getAuthors().get(0)!=null) {
                Author author = pocObservation.getAuthors().get(0);
                XCN orderingProvider = obr.getOrderingProvider(0);
                if(author.getAssignedAuthor()!=null) {

                    setXCN(orderingProvider,author.getAssignedAuthor());
                }
            }
        } catch (DataTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an assigned author into an XCN, taking the first entry of each list. The first ID gives
     * the ID number, and the associated person's first name gives given, family, suffix and
     * prefix. The first organization ID gives the assigning facility. Each part is skipped when
     * its list is empty, and a failure is printed, keeping whatever was written before it.
     */
    private void setXCN(XCN orderingProvider, AssignedEntity assignedAuthor) {
        try {
            if(CollectionUtils.isNotEmpty(assignedAuthor.getIdList())) {
                ID providerID=assignedAuthor.getIdList().get(0);
                // The ID number combines root and extension with
                // PTFPatientUtil.getIdFromRootAndExt, the same combination used for facility ids.
                String id=PTFPatientUtil.getIdFromRootAndExt(providerID.getRoot(),providerID.getExtension());
                orderingProvider.getIDNumber().setValue(id);
            }
            if(assignedAuthor.getAssociatedPerson()!=null) {
                if(CollectionUtils.isNotEmpty(assignedAuthor.getAssociatedPerson().getNameArray())) {
                    Name personName=assignedAuthor.getAssociatedPerson().getNameArray().get(0);
                    if(CollectionUtils.isNotEmpty(personName.getGivenArray()))
                        orderingProvider.getGivenName().setValue(personName.getGivenArray().get(0).getValue());
                    if(CollectionUtils.isNotEmpty(personName.getFamilyArray()))
                        orderingProvider.getFamilyName().setValue(personName.getFamilyArray().get(0).getValue());
                    if(CollectionUtils.isNotEmpty(personName.getSuffixArray()))
                        orderingProvider.getSuffixEgJRorIII().setValue(personName.getSuffixArray().get(0).getValue());
                    if(CollectionUtils.isNotEmpty(personName.getPrefixArray()))
                        orderingProvider.getPrefixEgDR().setValue(personName.getPrefixArray().get(0).getValue());
                }
            }
            if(assignedAuthor.getRepresentedOrganization()!=null){
                if(CollectionUtils.isNotEmpty(assignedAuthor.getRepresentedOrganization().getIdList())){
                    ID id = assignedAuthor.getRepresentedOrganization().getIdList().get(0);
                    orderingProvider.getAssigningFacilityID().getHd1_NamespaceID().setValue(PTFPatientUtil.getIdFromRootAndExt(id.getRoot(),id.getExtension()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the patient's name parts into an XPN. The checks are null-only, so an empty string is
     * still written to its component.
     */
    private void setXPN(XPN patientName, Patient patientProfile) {
        try {
            if(patientProfile.getLastName()!=null) {
                patientName.getFamilyName().setValue(patientProfile.getLastName());
            }
            if(patientProfile.getGivenName()!=null) {
                patientName.getGivenName().setValue(patientProfile.getGivenName());
            }
            if(patientProfile.getMiddleName()!=null) {
                patientName.getMiddleInitialOrName().setValue(patientProfile.getMiddleName());
            }
            if(patientProfile.getSuffix()!=null) {
                patientName.getSuffixEgJRorIII().setValue(patientProfile.getSuffix());
            }
            if(patientProfile.getPrefix()!=null) {
                patientName.getPrefixEgDR().setValue(patientProfile.getPrefix());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Numbers DG1 repetitions only over non-null indications, so positions and set IDs stay
     * contiguous. For example, with [A, null, B], A goes to DG1 repetition 0 with set ID 1 and B
     * goes to repetition 1 with set ID 2.
     */
    protected void createDiagnosis(ORM_O01_ORDER_DETAIL orderDetail, List<Indication> diagnosis) {
        int index=0;
        for(Indication diag : diagnosis){
            if(diag!=null){
                createDG1Segment(orderDetail.getDG1(index),diag,index);
                index++;
            }
        }
    }

    /**
     * The set ID is the zero-based index plus one. The diagnosis code CE takes the code, display
     * name and code system name from the indication.
     */
    protected void createDG1Segment(DG1 dg1, Indication diagnosis, int index) {
        try{
            dg1.getDg11_SetIDDiagnosis().setValue(String.valueOf(index+1));
            CE diagnosisCode = dg1.getDiagnosisCode();
            diagnosisCode.getIdentifier().setValue(diagnosis.getCode());
            diagnosisCode.getText().setValue(diagnosis.getDisplayName());
            diagnosisCode.getNameOfCodingSystem().setValue(diagnosis.getCodeSystemName());
        } catch(Exception ex){

        }
    }

    /**
     * Street address prefers the first entry of the street list and falls back to address1 when
     * that list is empty. City, state, postal code, country, and address use as address type are
     * copied without checks, so null or blank values go straight to the setters.
     */
    private void setAddress(XAD xad, Address address) {
        try {
            if(CollectionUtils.isNotEmpty(address.getStreet())){
                xad.getStreetAddress().setValue(address.getStreet().get(0));
            } else {
                xad.getStreetAddress().setValue(address.getAddress1());
            }

            //city
            xad.getCity().setValue(address.getCity());
            //state
            xad.getStateOrProvince().setValue(address.getState());
            //zip
            xad.getZipOrPostalCode().setValue(address.getPostalCode());
            //country
            xad.getCountry().setValue(address.getCountry());

            xad.getAddressType().setValue(address.getUse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills IN1 from a payer. The set ID is the payer's sequence number when it is positive,
     * otherwise 1; for example, sequence 2 gives set ID 2 and sequence 0 gives 1. Coverage dates
     * are formatted only when present, addresses go through setAddress, and the first
     * financial-responsibility phone is normalized.
     */
    protected void createIN1Segment(IN1 insurance, Payer payer) {
        try {
            if(payer.getSequenceNumber()>0) {
                insurance.getIn11_SetIDInsurance().setValue(String.valueOf(payer.getSequenceNumber()));
            } else {
                insurance.getIn11_SetIDInsurance().setValue("1");
            }
            XON insuranceCompany = insurance.getIn14_InsuranceCompanyName();
            // The company name comes from the insurance type display name.
            insuranceCompany.getOrganizationName().setValue(payer.getInsuranceTypeDisplayName());
            insurance.getPolicyNumber().setValue(payer.getCoverageId());
            if(payer.getCoverageStartDate()!=null) {
                insurance.getIn112_PlanEffectiveDate().setValue(FormatVal.formatHL7TsDateTime(payer.getCoverageStartDate()));
            }
            if(payer.getCoverageEndDate()!=null) {
                insurance.getIn113_PlanExpirationDate().setValue(FormatVal.formatHL7TsDateTime(payer.getCoverageEndDate()));
            }

            if(payer.getFinancialRespAddress()!=null){
                Address address = payer.getFinancialRespAddress();
                XAD xad = insurance.getInsuranceCompanyAddress();
                setAddress(xad,address);
            }

            if(CollectionUtils.isNotEmpty(payer.getFinancialRespTelecom())) {
                Telecom telecom = payer.getFinancialRespTelecom().get(0);
                insurance.getInsuranceCoPhoneNumber(0).getXtn1_9999999X99999CAnyText().setValue(normalizeNumber(telecom.getPhone()));
            }

            // The insured person's name in IN1-16 takes the payer's patient name fields without
            // checks.
            XPN xpn = insurance.getIn116_NameOfInsured();
            xpn.getFamilyName().setValue(payer.getPatientLastName());
            xpn.getGivenName().setValue(payer.getPatientFirstName());
            xpn.getPrefixEgDR().setValue(payer.getPatientPrefixName());

            if(payer.getPatientAddress()!=null){
                Address address = payer.getPatientAddress();
                XAD xad = insurance.getIn119_InsuredSAddress();
                setAddress(xad,address);
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Strips every tel: scheme prefix from a phone value; for example, tel:5550100 becomes
     * 5550100. Null or unprefixed input is returned unchanged.
     */
    private String normalizeNumber(String number) {
        if(number!=null && number.contains("tel:")) {
            number=number.replace("tel:","");
        }
        return number;

    }

}
