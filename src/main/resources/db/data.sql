-- Seed rows of the SQL Server stand-in, loaded after db/schema.sql.

-- LACE scoring seed: L (length of stay), A (acuity), C (comorbidities, matched by diagnosis code,
-- each SNOMED CT concept counted once) and E (emergency visits).
INSERT INTO dbo.LaceScoreSeed (LSId, SNOMEDCTCode, SectionType, Section, Description, Code, Score) VALUES
(1, NULL, 'L', 'Length of stay', 'Less than 1 day', 'LOS<1', 0),
(2, NULL, 'L', 'Length of stay', '1 day', 'LOS1', 1),
(3, NULL, 'L', 'Length of stay', '2 days', 'LOS2', 2),
(4, NULL, 'L', 'Length of stay', '3 days', 'LOS3', 3),
(5, NULL, 'L', 'Length of stay', '4 to 6 days', 'LOS4-6', 4),
(6, NULL, 'L', 'Length of stay', '7 to 13 days', 'LOS7-13', 5),
(7, NULL, 'L', 'Length of stay', '14 days or more', 'LOS14+', 7),
(8, NULL, 'A', 'Acuity of admission', 'Emergent admission', 'ACUTE', 3),
(9, '22298006', 'C', 'Comorbidity', 'Previous myocardial infarction', 'I21.9', 1),
(10, '22298006', 'C', 'Comorbidity', 'Previous myocardial infarction', 'I25.2', 1),
(11, '62914000', 'C', 'Comorbidity', 'Cerebrovascular disease', 'I63.9', 1),
(12, '62914000', 'C', 'Comorbidity', 'Cerebrovascular disease', 'I67.9', 1),
(13, '400047006', 'C', 'Comorbidity', 'Peripheral vascular disease', 'I73.9', 1),
(14, '73211009', 'C', 'Comorbidity', 'Diabetes without complications', 'E11.9', 1),
(15, '73211009', 'C', 'Comorbidity', 'Diabetes without complications', 'E10.9', 1),
(16, '42343007', 'C', 'Comorbidity', 'Congestive heart failure', 'I50.9', 2),
(17, '42343007', 'C', 'Comorbidity', 'Congestive heart failure', 'I50.22', 2),
(18, '74627003', 'C', 'Comorbidity', 'Diabetes with end organ damage', 'E11.22', 2),
(19, '74627003', 'C', 'Comorbidity', 'Diabetes with end organ damage', 'E11.40', 2),
(20, '13645005', 'C', 'Comorbidity', 'Chronic pulmonary disease', 'J44.9', 2),
(21, '13645005', 'C', 'Comorbidity', 'Chronic pulmonary disease', 'J44.1', 2),
(22, '235856003', 'C', 'Comorbidity', 'Mild liver disease', 'K73.9', 2),
(23, '235856003', 'C', 'Comorbidity', 'Mild liver disease', 'K76.0', 2),
(24, '363346000', 'C', 'Comorbidity', 'Any tumor', 'C34.90', 2),
(25, '363346000', 'C', 'Comorbidity', 'Any tumor', 'C50.919', 2),
(26, '52448006', 'C', 'Comorbidity', 'Dementia', 'F03.90', 3),
(27, '52448006', 'C', 'Comorbidity', 'Dementia', 'G30.9', 3),
(28, '105969002', 'C', 'Comorbidity', 'Connective tissue disease', 'M32.9', 3),
(29, '105969002', 'C', 'Comorbidity', 'Connective tissue disease', 'M34.9', 3),
(30, '62479008', 'C', 'Comorbidity', 'AIDS', 'B20', 4),
(31, '19943007', 'C', 'Comorbidity', 'Moderate or severe liver disease', 'K74.60', 4),
(32, '128462008', 'C', 'Comorbidity', 'Metastatic solid tumor', 'C79.9', 6),
(33, '128462008', 'C', 'Comorbidity', 'Metastatic solid tumor', 'C78.00', 6),
(34, NULL, 'E', 'Emergency department visits in the previous six months', 'No visits', 'ED0', 0),
(35, NULL, 'E', 'Emergency department visits in the previous six months', '1 visit', 'ED1', 1),
(36, NULL, 'E', 'Emergency department visits in the previous six months', '2 visits', 'ED2', 2),
(37, NULL, 'E', 'Emergency department visits in the previous six months', '3 visits', 'ED3', 3),
(38, NULL, 'E', 'Emergency department visits in the previous six months', '4 or more visits', 'ED4+', 4);

-- Portal enterprises and practices (PortalService)
INSERT INTO PORTAL.Enterprise (ID, NAME, ROOT) VALUES
('1001', 'Lakeside Health Network', '2.999.1001'),
('1002', 'Riverbend Medical Group', '2.999.1002');

INSERT INTO PORTAL.Practice (ID, ENTERPRISE_ID, NAME, ROOT, EXTENSION) VALUES
('2001', '1001', 'Lakeside Family Practice', '2.999.1001.1', 'LFP'),
('2002', '1001', 'Lakeside Cardiology', '2.999.1001.1', 'LCARD'),
('2003', '1001', 'Lakeside General Hospital', '2.999.1001.2', 'LGH'),
('2101', '1002', 'Riverbend Internal Medicine', '2.999.1002.1', 'RIM');

-- Seed look-ups (SeedDataService). Crosswalk: facility ids of HL7 v2 senders; the internal id,
-- when set, is the practice id the facility is filed under.
INSERT INTO PAT.MiHIN_Facility_Crosswalk (MiHIN_FaiclityID, MiHIN_EnterpriseId, MiHIN_EnterpriseName, MiHIN_FaiclityName,
  MiHIN_FacilityType, MiHIN_Facility_InternalID) VALUES
('FAC-LGH', '1001', 'Lakeside Health Network', 'Lakeside General Hospital', 'Hospital', '2003'),
('FAC-LUC', '1001', 'Lakeside Health Network', 'Lakeside Urgent Care', 'Urgent Care', NULL),
('FAC-RBH', '1002', 'Riverbend Medical Group', 'Riverbend Hospital', 'Hospital', NULL);

-- HL7 v2 telecom use (table 0201) to CCD telecom use
INSERT INTO PAT.HL7v2TelecomUse_CCDMap (HL7v2Code, HL7v2Label, CCDCode) VALUES
('PRN', 'Primary Residence Number', 'HP'),
('ORN', 'Other Residence Number', 'H'),
('WPN', 'Work Number', 'WP'),
('VHN', 'Vacation Home Number', 'HV'),
('ASN', 'Answering Service Number', 'AS'),
('EMR', 'Emergency Number', 'EC'),
('BPN', 'Beeper Number', 'PG'),
('PRS', 'Personal', 'MC');

-- HL7 v2 appointment filler status (table 0278); ID is the code written to the SIU event log
INSERT INTO PAT.HL7v2AppointmentStatus_CCDMap (ID, HL7v2Code, CMCode) VALUES
(1, 'Pending', 'Pending'),
(2, 'Waitlist', 'Waitlisted'),
(3, 'Booked', 'Scheduled'),
(4, 'Started', 'Arrived'),
(5, 'Complete', 'Completed'),
(6, 'Cancelled', 'Cancelled'),
(7, 'Dc', 'Discontinued'),
(8, 'Deleted', 'Deleted'),
(9, 'Blocked', 'Blocked'),
(10, 'Overbook', 'Scheduled'),
(11, 'Noshow', 'No Show');

-- HL7 v2 workflows: TCM on discharges (A03) from Lakeside General Hospital
INSERT INTO PAT.HL7v2_WORKFLOW (ID, SERVICE, WORKFLOWTYPE, ENTERPRISEID, PRACTICEID, SERVINGFACILITY, EVENTTYPE,
  ISELIGIBLEFORPSS, ISELIGIBLEFORTCM, ISELIGIBLEFORPQRS) VALUES
(1, 'CM', 'TCM', '1001', '2001', '2003', 'A03', 0, 1, 0),
(2, 'CM', 'TCM', '1001', '2001', '2003', 'A01', 0, 0, 0);

INSERT INTO PAT.HL7v2_TCM_Action (ID, WFID, ENCOUNTERTYPE, ELIGIBLE, LACE) VALUES
(1, 1, 'I', 1, 1),
(2, 1, 'E', 1, 0),
(3, 1, 'O', 0, 0);

INSERT INTO PAT.ENCOUNTER_SEED_DATA (CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME) VALUES
('99203', '2.16.840.1.113883.6.12', 'CPT-4', 'Office or other outpatient visit, new patient'),
('99213', '2.16.840.1.113883.6.12', 'CPT-4', 'Office or other outpatient visit, established patient'),
('99214', '2.16.840.1.113883.6.12', 'CPT-4', 'Office or other outpatient visit, established patient'),
('99221', '2.16.840.1.113883.6.12', 'CPT-4', 'Initial hospital care'),
('99283', '2.16.840.1.113883.6.12', 'CPT-4', 'Emergency department visit');

-- Patient registry and enterprise settings (PatientService). Lakeside (1001): no merging, MPI on,
-- not attributed. Riverbend (1002): patients merged across its practices, MPI off, attributed for
-- its practice 2101 only, with one attributed patient.
INSERT INTO PAT.ENTERPRISEMERGING (ENTERPRISEID, MERGINGLEVEL) VALUES ('1001', 0), ('1002', 1);

INSERT INTO PAT.EMPI_Configuration (ENTERPRISEID, MPI) VALUES ('1001', 1), ('1002', 0);

INSERT INTO PAT.ENTERPRISE_ATTRIBUTED (ENTERPRISEID, ALLOWALLPRACTICES) VALUES ('1002', 0);

INSERT INTO PAT.ALLOWED_PRACTICES (ENTERPRISEID, PRACTICEID) VALUES ('1002', '2101');

INSERT INTO PAT.PATIENT (ID, ID_ROOT, ID_EXTENSION, GIVEN_NAME, LAST_NAME, DATE_OF_BIRTH, DOB, GENDER_CODE, GENDER_CODE_SYSTEM,
  GENDER_DISPLAY_NAME, LOAD_DATE, ENTERPRISE_ID, PRACTICE_ID, MPI_INDICATOR, modifiedDate) VALUES
(1, '2.999.1002.1', 'RIM-0001', 'Harriet', 'Okafor', '19480719', '1948-07-19', 'F', '2.16.840.1.113883.5.1', 'Female',
  '2024-01-15 09:30:00', '1002', '2101', 1, '2024-01-15 09:30:00');

INSERT INTO PAT.RECORD (ID, PATIENT_ID, LOADDATE, ID_ROOT, ID_EXTENSION, RECORD_DATE, SENDING_APPLICATION, MESSAGE_TYPE,
  ENTERPRISE_ID, PRACTICE_ID) VALUES
(1, 1, '2024-01-15 09:30:00', '2.999.1002.1', 'RIM-0001', '2024-01-15 09:00:00', 'Riverbend EHR', 'CCDA', '1002', '2101');

INSERT INTO PAT.PATIENT_MRN_LIST (ID_ROOT, ID_EXTENSION, PATIENT_ID) VALUES ('2.999.1002.1', 'RIM-0001', 1);

INSERT INTO PAT.Patient_Attributed (PATIENT_ID, ENTERPRISE_ID, MHPN_TIN, MHPN_TIN_NAME, ATTRIBUTED_PROVIDER_ID,
  ATTRIBUTED_PROVIDER_NAME, ATTRIBUTED_GROUP, ATTRIBUTED_PROVIDER__EMPSTATUS) VALUES
(1, '1002', '46-1234567', 'Riverbend Internal Medicine', '1234567893', 'Alan Brooks', 'Riverbend Medical Group', 'Employed');

-- Application settings: the CM service's (cm.service.*) and others; the application's users
INSERT INTO Security.app_conf (property, value) VALUES
('cm.service.url', 'http://localhost:8080/CMService/'),
('cm.service.user', 'ptf-cm'),
('cm.service.timeout', '300000'),
('portal.service.url', 'http://localhost:8080/AltedorPortal/AltedorService/');

INSERT INTO Security.app_user (user_id, user_name, active) VALUES
('u1001', 'Dana Whitfield', 1),
('u1002', 'Marcus Lee', 1),
('u1003', 'Former Operator', 0);

-- configuration (ConfigService). Kafka rows point at the local broker of the README
-- (ZooKeeper 127.0.0.1:2181, broker 127.0.0.1:9092). Passwords are stored encrypted; none here.
INSERT INTO PAT.Service_Configuration (Code, URL, HOST, PORT, UserName, Password, PARAMETERS, SERVICEPORT,
  DESTINATION_FOLDER, MAX_FILE_SIZE_KB, LARGE_SIZE_FILE_PATH) VALUES
('POST_OFFICE', 'target/postoffice', '127.0.0.1', '445', NULL, NULL,
 'inboxFolder=inbox;lowPriorityInboxFolder=inbox_low;inprocessFolder=inprocess;errorFolder=error;processedFolder=processed;empiFolder=empi;restrictedFolder=restricted',
 8081, 'outbox', 10240, 'large'),
('TRANSFORMER', 'target/transformer', '127.0.0.1', '445', NULL, NULL,
 'inboxFolder=inbox;lowPriorityInboxFolder=inbox_low;inprocessFolder=inprocess;errorFolder=error;processedFolder=processed;empiFolder=empi;restrictedFolder=restricted',
 8082, 'outbox', 10240, 'large');

INSERT INTO PAT.Producer_Configuration (Code, BootstrapServer, KeySerializer, ValueSerializer, MaxRequestSize, IsStandAlone) VALUES
('POST_OFFICE', '127.0.0.1:9092', 'org.apache.kafka.common.serialization.StringSerializer',
 'org.apache.kafka.common.serialization.ByteArraySerializer', 10485760, 0);

INSERT INTO PAT.Consumer_Configuration (Code, IsAutoCommitEnable, AutoCommitInterval, AutoOffsetReset, BatchCommitSize,
  BootstrapServer, ConsumerGroupId, MaxFetchMessage, NoOfConsumer, PartitionStrategy, SessionTimeout, TopicName,
  TopicPartition, MaxPartitionFetchBytes, ZooKeeperConnect, ExecutorThreads, CriticalRetry, ThreadSleepTime) VALUES
('TRANSFORMER', 0, 1000, 'earliest', 10, '127.0.0.1:9092', 'TRANSFORMER_GROUP', 10485760, 1,
 'org.apache.kafka.clients.consumer.RangeAssignor', 30000, 'Transformer_T', 1, 10485760, '127.0.0.1:2181', 4, 3, 5000),
('CONSOLIDATION', 0, 1000, 'earliest', 10, '127.0.0.1:9092', 'CONSOLIDATION_GROUP', 10485760, 1,
 'org.apache.kafka.clients.consumer.RangeAssignor', 30000, 'PatConsolidation_T', 2, 10485760, '127.0.0.1:2181', 4, 3, 5000);

-- Worker threads per partition; a topic's other partitions use the consumer's ExecutorThreads
INSERT INTO PAT.Partition_Configuration (TopicName, TopicPartition, ExecutorThreads) VALUES
('Transformer_T', 0, 2),
('PatConsolidation_T', 0, 2),
('PatConsolidation_T', 1, 3);

INSERT INTO PAT.Feed_Configuration (ENTERPRISE_ID, PRACTICE_ID, SERVING_PRACTICE_ID, [PARTITION], FEED_TYPE, INPUT_TYPE, PSS_DISABLED) VALUES
('1001', '2001', '2003', 0, 'ADT', 'rawhl7v2', 0),
('1001', '2002', NULL, 1, NULL, 'rawcda', 1);

-- PES (PESService): enterprise XY with practices VHS and VHC; users at each level
INSERT INTO PES.Practice (Practice_Id, Enterprise_Id, Practice_Name) VALUES
('VHC', 'XY', 'Valley Heart Clinic'),
('VHS', 'XY', 'Valley Health Services'),
('RBM', 'RB', 'Riverbend Medicine');

INSERT INTO PES.Provider (Provider_Id, Practice_Id, Provider_Name) VALUES
('1093817465', 'VHS', 'Ann Lee'),
('1184726350', 'VHS', 'Raj Patel'),
('1275635241', 'VHC', 'Maria Gomez');

INSERT INTO PES.User_Hierarchy (User_Id, Enterprise_Id, Practice_Id, Provider_Id) VALUES
('42389', 'XY', NULL, NULL),
('42390', 'XY', 'VHS', NULL),
('42391', 'XY', 'VHS', '1093817465');

INSERT INTO PES.Catalog_Rule (Catalog_Code, Rule_Code, Rule_Name) VALUES
('CCM', 'CCM_DM', 'Diabetes mellitus'),
('CCM', 'CCM_HTN', 'Essential hypertension'),
('CARE_GAPS', 'CG_A1C', 'HbA1c test in the last 12 months');

-- enrich data: codes are recovered for eCQM; SNOMED CT codes of problems sent by name only
INSERT INTO ENRICH.ENRICH_CONFIGURATION (NAME, ENABLED) VALUES ('ECQM', 1);

INSERT INTO ENRICH.CODE_DISPLAY_NAME (CATEGORY, DISPLAY_NAME, CODE) VALUES
('HCC_ECQM/Problem/', 'Essential hypertension', '59621000'),
('HCC_ECQM/Problem/', 'Type 2 diabetes mellitus', '44054006'),
('HCC_ECQM/Problem/', 'Asthma', '195967001');

-- claims: a load of two members waiting to be turned into patients. CLM-1001 has an inpatient stay
-- (claim 500101) and an office visit with a lab (500102), CLM-1002 a screening colonoscopy
-- (500201); both have pharmacy claims.
INSERT INTO CLAIMS.MemberEligibility (MemberID, SSN, PrefixName, FirstName, MiddleName, LastName, SuffixName, MaidenName,
  GenderCode, DateOfBirth, DateOfDeath, Address1, Address2, City, State, Zip, Country, County, MaritalStatus,
  PrimaryLanguage, RaceCode, EthinicityCode) VALUES
('CLM-1001', '999-01-1001', 'Mrs', 'Margaret', 'Ann', 'Okafor', NULL, 'Bell', 'F', '1952-07-14', NULL, '14 Harbor Lane', 'Apt 2',
  'Lakeside', 'MI', '49001', 'US', 'Kalamazoo', 'M', 'en', '2054-5', '2186-5'),
('CLM-1002', '999-01-1002', 'Mr', 'Daniel', NULL, 'Reyes', 'Jr', NULL, 'M', '1978-11-02', NULL, '301 Orchard Road', NULL,
  'Lakeside', 'MI', '49002', 'US', 'Kalamazoo', 'S', 'es', '2106-3', '2135-2');

INSERT INTO CLAIMS.Medical (ClaimNumber, MemberID, DateOfServiceStart, DateOfServiceEnd, DRGCode, ProcedureCode, LOINC_Code,
  LabResultValue, LabResultUnits, LabResultText, LabResultType, LabResultCode, PrincipalDiagnosis, AdmittingDiagnosis,
  AttendingProviderNPI, enterpriseid, ProcedureName, LabTestName) VALUES
(500101, 'CLM-1001', '2024-01-08', '2024-01-11', '293', '8872', '33762-6', '1850', 'pg/mL', NULL, NULL, NULL, '4280', '78605',
  '1093817465', '1001', 'Diagnostic ultrasound of heart', 'NT-proBNP'),
(500102, 'CLM-1001', '2024-02-20', '2024-02-20', NULL, NULL, '4548-4', '7.9', '%', NULL, NULL, NULL, '25000', NULL,
  '1093817465', '1001', NULL, 'Hemoglobin A1c'),
(500201, 'CLM-1002', '2024-03-05', '2024-03-05', NULL, '4523', NULL, NULL, NULL, NULL, NULL, NULL, 'V7651', NULL,
  '1184726305', '1001', 'Colonoscopy', NULL);

INSERT INTO CLAIMS.Diagnosis (ClaimNumber, DiagnosisCode, PresentOnAdmissionIndicator, CodeSystem_System, CodeSystem_SystemName,
  DiagnosisName) VALUES
(500101, '4280', 'Y', '2.16.840.1.113883.6.103', 'ICD-9-CM', 'Congestive heart failure, unspecified'),
(500101, '4019', 'Y', '2.16.840.1.113883.6.103', 'ICD-9-CM', 'Unspecified essential hypertension'),
(500102, '25000', NULL, '2.16.840.1.113883.6.103', 'ICD-9-CM', 'Diabetes mellitus without mention of complication'),
(500201, 'V7651', NULL, '2.16.840.1.113883.6.103', 'ICD-9-CM', 'Special screening for malignant neoplasms of colon');

INSERT INTO CLAIMS.Procedures (ClaimNumber, ProcedureCode, CodeSystem_System, CodeSystem_SystemName) VALUES
(500101, '93306', '2.16.840.1.113883.6.12', 'CPT-4'),
(500102, '83036', '2.16.840.1.113883.6.12', 'CPT-4'),
(500201, '45378', '2.16.840.1.113883.6.12', NULL);

INSERT INTO CLAIMS.Prescription (ClaimNumber, MemberID, NDC_Code, Dose, PerscriptionDate, Route, RefillCounter, Frequency,
  RefillsAllowed, DispensedQty) VALUES
(700101, 'CLM-1001', '00378018001', 40, '2024-01-12', 'PO', 2, 1, 5, 30),
(700102, 'CLM-1001', '00093721401', 500, '2024-02-21', 'PO', 0, 2, 3, 60),
(700201, 'CLM-1002', '00185014401', 10, '2024-03-06', 'PO', 1, 1, 1, 14);

INSERT INTO CLAIMS.ClaimProcessStatus (IsArchived, IsProcessed, DateArchived, DateProcessed, LAST_PROCESSED_ROW_ID) VALUES
(1, 0, '2024-04-01 02:00:00', NULL, 0);

-- USMM: lab orders of Lakeside Family Practice go to the lab system ORCHARD, written under the
-- working directory; display names of the codes of the claim files
INSERT INTO USMM.Config (enterpriseId, practiceId, labSystemId, fileName, lastFileGenerationDate, lastProcessedDate, outFilePath) VALUES
('1001', '2001', 'ORCHARD', NULL, NULL, NULL, './data/usmm-out');

INSERT INTO dbo.CodeDisplayName (CodeSystemName, Code, DisplayName) VALUES
('LOINC', '4548-4', 'Hemoglobin A1c/Hemoglobin.total in Blood'),
('LOINC', '2345-7', 'Glucose [Mass/volume] in Serum or Plasma'),
('ICD10', 'E11.9', 'Type 2 diabetes mellitus without complications'),
('ICD10', 'I10', 'Essential (primary) hypertension'),
('C4', '83036', 'Hemoglobin; glycosylated (A1C)'),
('C4', '99213', 'Office or other outpatient visit for the evaluation and management of an established patient');
