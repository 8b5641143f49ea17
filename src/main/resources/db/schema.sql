-- Tables of the SQL Server stand-in (stubs/sqlserverstub), created the first time a database is
-- opened. Plain SQL that H2 runs in MSSQLServer mode.
CREATE SCHEMA IF NOT EXISTS dbo;

-- LACE readmission-score batch (CM database)
CREATE TABLE dbo.LaceScoreSeed (
  LSId INT PRIMARY KEY,
  SNOMEDCTCode VARCHAR(20),
  SectionType VARCHAR(1),
  Section VARCHAR(100),
  Description VARCHAR(200),
  Code VARCHAR(20),
  Score INT
);

CREATE TABLE dbo.PatientDischargeEvent (
  EventId INT IDENTITY(1,1) PRIMARY KEY,
  Patient_Key INT NOT NULL,
  AdmitDate DATETIME,
  DischargeDate DATETIME,
  LOS INT,
  EncounterType VARCHAR(20),
  -- as the HL7 discharge case records it (uspPlatAddPatientDischargeEvents). EncounterType is
  -- the HL7 v2 patient class (PV1-2), E for emergency
  DischargeDisposition VARCHAR(20),
  EncounterDisplayName VARCHAR(100),
  ServingFacility VARCHAR(50),
  ServingFacilityName VARCHAR(200),
  ServingFacilityType VARCHAR(50),
  AssignedOn DATETIME,
  ResourceId VARCHAR(50),
  AttributedProviderID VARCHAR(50),
  AttributedProviderName VARCHAR(200),
  AttributedProviderType VARCHAR(50),
  AttributedProviderStatus VARCHAR(50),
  AttributedPracticeID VARCHAR(50),
  AttributedPracticeName VARCHAR(200),
  IsEligible BIT DEFAULT 0 NOT NULL,
  EventType VARCHAR(10),
  DiagnosisList VARCHAR(2000),
  LaceScore INT,
  LenghthOfStayScore INT,
  AcuityOfAdmissionScore INT,
  ComorbiditiesScore INT,
  EmergencyDeptVisitScore INT
);

CREATE TABLE dbo.PatientDiagnosis (
  Id INT IDENTITY(1,1) PRIMARY KEY,
  PatientID INT NOT NULL,
  EventId INT,
  CODESYSTEM_CODE VARCHAR(20),
  STARTDATE DATE,
  IsActive BIT DEFAULT 1 NOT NULL,
  -- as the HL7 discharge case records it (uspPlatAddPatientDischargeEventDiagnosis)
  ENDDATE DATE,
  DisplayName VARCHAR(500),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DiagnosisTypeCode VARCHAR(20),
  DiagnosisRankId VARCHAR(20),
  ResourceId VARCHAR(50)
);

-- Status_Id: 1 queued, 2 running, 3 completed, 4 failed
CREATE TABLE dbo.LaceScoreSchedulerQueue (
  Schedule_Id INT IDENTITY(1,1) PRIMARY KEY,
  Patient_Key INT NOT NULL,
  EventId INT NOT NULL,
  Status_Id INT DEFAULT 1 NOT NULL,
  Comment NVARCHAR(MAX),
  CreateDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- Portal enterprises and practices (PortalService through ts.dao.PortalDAO). ROOT and EXTENSION
-- are the ids senders use for them; ID is the portal's own.
CREATE SCHEMA IF NOT EXISTS PORTAL;

CREATE TABLE PORTAL.Enterprise (
  ID VARCHAR(50) PRIMARY KEY,
  NAME VARCHAR(200),
  ROOT VARCHAR(100)
);

CREATE TABLE PORTAL.Practice (
  ID VARCHAR(50) PRIMARY KEY,
  ENTERPRISE_ID VARCHAR(50) NOT NULL REFERENCES PORTAL.Enterprise (ID),
  NAME VARCHAR(200),
  ROOT VARCHAR(100),
  EXTENSION VARCHAR(100)
);

-- Seed look-ups (SeedDataService through ts.dao.SeedDataDAO)
CREATE SCHEMA IF NOT EXISTS PAT;

CREATE TABLE PAT.MiHIN_Facility_Crosswalk (
  MiHIN_FaiclityID VARCHAR(50) PRIMARY KEY,
  MiHIN_EnterpriseId VARCHAR(50) NOT NULL,
  MiHIN_EnterpriseName VARCHAR(200),
  MiHIN_FaiclityName VARCHAR(200),
  MiHIN_FacilityType VARCHAR(50),
  MiHIN_Facility_InternalID VARCHAR(50)
);

CREATE TABLE PAT.HL7v2TelecomUse_CCDMap (
  HL7v2Code VARCHAR(10) PRIMARY KEY,
  HL7v2Label VARCHAR(100) NOT NULL,
  CCDCode VARCHAR(10) NOT NULL
);

CREATE TABLE PAT.HL7v2AppointmentStatus_CCDMap (
  ID INT PRIMARY KEY,
  HL7v2Code VARCHAR(20) NOT NULL,
  CMCode VARCHAR(50) NOT NULL
);

CREATE TABLE PAT.HL7v2_WORKFLOW (
  ID INT PRIMARY KEY,
  SERVICE VARCHAR(50),
  WORKFLOWTYPE VARCHAR(50),
  ENTERPRISEID VARCHAR(50),
  PRACTICEID VARCHAR(200),
  SERVINGFACILITY VARCHAR(50),
  EVENTTYPE VARCHAR(10),
  ISELIGIBLEFORPSS BIT DEFAULT 0 NOT NULL,
  ISELIGIBLEFORTCM BIT DEFAULT 0 NOT NULL,
  ISELIGIBLEFORPQRS BIT DEFAULT 0 NOT NULL
);

CREATE TABLE PAT.HL7v2_TCM_Action (
  ID INT PRIMARY KEY,
  WFID INT NOT NULL REFERENCES PAT.HL7v2_WORKFLOW (ID),
  ENCOUNTERTYPE VARCHAR(20),
  ELIGIBLE BIT DEFAULT 0 NOT NULL,
  LACE BIT DEFAULT 0 NOT NULL
);

-- Encounter service codes: a procedure with one of these codes is taken as an encounter
CREATE TABLE PAT.ENCOUNTER_SEED_DATA (
  CODE VARCHAR(20) PRIMARY KEY,
  CODE_SYSTEM VARCHAR(100),
  CODE_SYSTEM_NAME VARCHAR(100),
  DISPLAY_NAME VARCHAR(200)
);

-- Patient registry and enterprise checks (PatientService / PatientDAO, platform database)
CREATE SCHEMA IF NOT EXISTS PAT;

CREATE TABLE PAT.PATIENT (
  ID BIGINT PRIMARY KEY,
  ID_ROOT VARCHAR(100),
  ID_EXTENSION VARCHAR(100),
  SSN VARCHAR(20),
  HIC VARCHAR(20),
  ITIN VARCHAR(20),
  DLN VARCHAR(30),
  GIVEN_NAME NVARCHAR(100),
  LAST_NAME NVARCHAR(100),
  MIDDLE_NAME NVARCHAR(100),
  PREFIX NVARCHAR(20),
  SUFFIX NVARCHAR(20),
  DATE_OF_BIRTH VARCHAR(30),
  DOB DATE,
  PLACE_OF_BIRTH NVARCHAR(200),
  GENDER_CODE VARCHAR(20), GENDER_CODE_SYSTEM VARCHAR(100), GENDER_CODE_SYSTEM_NAME VARCHAR(100), GENDER_DISPLAY_NAME VARCHAR(200), GENDER_VALUE_SET VARCHAR(100),
  RACE_CODE VARCHAR(20), RACE_CODE_SYSTEM VARCHAR(100), RACE_CODE_SYSTEM_NAME VARCHAR(100), RACE_DISPLAY_NAME VARCHAR(200), RACE_VALUE_SET VARCHAR(100),
  RELIGION_CODE VARCHAR(20), RELIGION_CODE_SYSTEM VARCHAR(100), RELIGION_CODE_SYSTEM_NAME VARCHAR(100), RELIGION_DISPLAY_NAME VARCHAR(200), RELIGION_VALUE_SET VARCHAR(100),
  ETHNICITY_CODE VARCHAR(20), ETHNICITY_CODE_SYSTEM VARCHAR(100), ETHNICITY_CODE_SYSTEM_NAME VARCHAR(100), ETHNICITY_DISPLAY_NAME VARCHAR(200), ETHNICITY_VALUE_SET VARCHAR(100),
  MARITALSTATUS_CODE VARCHAR(20), MARITALSTATUS_CODE_SYSTEM VARCHAR(100), MARITALSTATUS_CODE_SYSTEM_NAME VARCHAR(100), MARITALSTATUS_DISPLAY_NAME VARCHAR(200), MARITALSTATUS_VALUE_SET VARCHAR(100),
  LOAD_DATE DATETIME,
  PROCESSED_DATE DATETIME,
  IS_DECEASED BIT DEFAULT 0 NOT NULL,
  DECEASED_DATE DATETIME,
  MULTIPLE_BIRTH BIT DEFAULT 0 NOT NULL,
  BIRTH_ORDER INT,
  LIVING_WILL_CODE VARCHAR(20), LIVING_WILL_CODE_SYSTEM VARCHAR(100), LIVING_WILL_CODE_SYSTEM_NAME VARCHAR(100), LIVING_WILL_DISPLAY_NAME VARCHAR(200),
  POB_COUNTRY VARCHAR(100), POB_STATE VARCHAR(100), POB_CITY VARCHAR(100), POB_COUNTY VARCHAR(100), POB_STREET VARCHAR(200), POB_POSTALCODE VARCHAR(20),
  ENTERPRISE_ID VARCHAR(50),
  -- with enterprise merging, every practice of the patient, comma separated
  PRACTICE_ID VARCHAR(500),
  MPI_INDICATOR BIT DEFAULT 0 NOT NULL,
  modifiedDate DATETIME
);

-- One row per message received for a patient
CREATE TABLE PAT.RECORD (
  ID BIGINT PRIMARY KEY,
  PATIENT_ID BIGINT NOT NULL,
  LOADDATE DATETIME,
  ID_ROOT VARCHAR(100),
  ID_EXTENSION VARCHAR(100),
  RECORD_DATE DATETIME,
  SENDING_APPLICATION VARCHAR(100),
  SENDING_FACILITY VARCHAR(100),
  MESSAGE_TYPE VARCHAR(50),
  MESSAGE_VERSIONID VARCHAR(50),
  LANGUAGE_CODE VARCHAR(20),
  ENTERPRISE_ID VARCHAR(50),
  PRACTICE_ID VARCHAR(500)
);

-- PatientDAO reads the records as Pat.RECORD; H2 doesn't fold the schema name's case
CREATE SCHEMA IF NOT EXISTS Pat;
CREATE VIEW Pat.RECORD AS SELECT * FROM PAT.RECORD;

-- The MRNs (root: the practice's id root, extension: the MRN) a patient is known by
CREATE TABLE PAT.PATIENT_MRN_LIST (
  ID_ROOT VARCHAR(100),
  ID_EXTENSION VARCHAR(100) NOT NULL,
  PATIENT_ID BIGINT NOT NULL
);

CREATE TABLE PAT.PATIENT_LANGUAGE (
  ID BIGINT PRIMARY KEY,
  PATIENT_ID BIGINT NOT NULL,
  LANG_CODE VARCHAR(20), LANG_CODE_SYSTEM VARCHAR(100), LANG_CODE_SYSTEM_NAME VARCHAR(100), LANG_DISPLAY_NAME VARCHAR(200),
  PROF_LEVEL_CODE VARCHAR(20), PROF_LEVEL_CODE_SYSTEM VARCHAR(100), PROF_LEVEL_CODE_SYSTEM_NAME VARCHAR(100), PROF_LEVEL_DISPLAY_NAME VARCHAR(200),
  PREFERENCE_IND BIT DEFAULT 0 NOT NULL,
  MODE_CODE VARCHAR(20), MODE_CODE_SYSTEM VARCHAR(100), MODE_CODE_SYSTEM_NAME VARCHAR(100), MODE_DISPLAY_NAME VARCHAR(200)
);

-- The provider organization a patient came through (PatientService, when the organization has an id)
CREATE TABLE PAT.PATIENT_PROVIDER_ORGANIZATION (
  ID BIGINT NOT NULL,
  PATIENT_ID BIGINT NOT NULL,
  ENTERPRISE_ID VARCHAR(50),
  ENTERPRISE_ROOT VARCHAR(100),
  ENTERPRISE_EXTENSION VARCHAR(100),
  ENTERPRISE_NAME VARCHAR(200),
  PRACTICE_ID VARCHAR(50),
  PRACTICE_ROOT VARCHAR(100),
  PRACTICE_EXTENSION VARCHAR(100),
  PRACTICE_NAME VARCHAR(200),
  PRIMARY KEY (ID, PATIENT_ID)
);

-- Addresses and telecoms of encounter performers (AddressDAO / TelecomDAO); PARENT_ID is the performer
CREATE TABLE PAT.ENCOUNTER_PERFORMER_ADDRESS (
  ID BIGINT PRIMARY KEY,
  PARENT_ID BIGINT NOT NULL,
  STREET VARCHAR(500),
  ADDRESS_1 VARCHAR(200),
  ADDRESS_2 VARCHAR(200),
  CITY VARCHAR(100),
  COUNTY VARCHAR(100),
  STATE VARCHAR(100),
  POSTALCODE VARCHAR(20),
  COUNTRY VARCHAR(100),
  [USE] VARCHAR(20),
  EMAIL VARCHAR(200)
);

CREATE TABLE PAT.ENCOUNTER_PERFORMER_TELECOM (
  ID BIGINT PRIMARY KEY,
  PARENT_ID BIGINT NOT NULL,
  PHONE VARCHAR(100),
  [USE] VARCHAR(20)
);

-- Enterprise settings: patients merged across the enterprise's practices; MPI matching on
CREATE TABLE PAT.ENTERPRISEMERGING (
  ENTERPRISEID VARCHAR(50) PRIMARY KEY,
  MERGINGLEVEL BIT DEFAULT 0 NOT NULL
);

CREATE TABLE PAT.EMPI_Configuration (
  ENTERPRISEID VARCHAR(50) PRIMARY KEY,
  MPI BIT DEFAULT 1 NOT NULL
);

-- Attributed enterprises; ALLOWALLPRACTICES: patients of every practice are attributed, else only
-- those of the practices in PAT.ALLOWED_PRACTICES (the BPCI practices)
CREATE TABLE PAT.ENTERPRISE_ATTRIBUTED (
  ENTERPRISEID VARCHAR(50) PRIMARY KEY,
  ALLOWALLPRACTICES BIT DEFAULT 0 NOT NULL
);

CREATE TABLE PAT.ALLOWED_PRACTICES (
  ENTERPRISEID VARCHAR(50) NOT NULL,
  PRACTICEID VARCHAR(50) NOT NULL,
  PRIMARY KEY (ENTERPRISEID, PRACTICEID)
);

-- Attribution of patients of an attributed enterprise to a TIN and provider
CREATE TABLE PAT.Patient_Attributed (
  PATIENT_ID BIGINT NOT NULL,
  ENTERPRISE_ID VARCHAR(50) NOT NULL,
  MHPN_TIN VARCHAR(50),
  MHPN_TIN_NAME VARCHAR(200),
  ATTRIBUTED_PROVIDER_ID VARCHAR(50),
  ATTRIBUTED_PROVIDER_NAME VARCHAR(200),
  ATTRIBUTED_GROUP VARCHAR(100),
  ATTRIBUTED_PROVIDER__EMPSTATUS VARCHAR(50),
  PRIMARY KEY (PATIENT_ID, ENTERPRISE_ID)
);

-- Application settings (AppConfigService; CMUtil reads app_conf too) and the application's users
CREATE SCHEMA IF NOT EXISTS Security;

CREATE TABLE Security.app_conf (
  property VARCHAR(100) PRIMARY KEY,
  value NVARCHAR(1000)
);

CREATE TABLE Security.app_user (
  user_id VARCHAR(50) PRIMARY KEY,
  user_name NVARCHAR(200) NOT NULL,
  active BIT DEFAULT 1 NOT NULL
);

-- configuration (ConfigService through config.dao.ConfigDAOImpl): services, Kafka producers and
-- consumers, per-partition worker threads, feeds
CREATE SCHEMA IF NOT EXISTS PAT;

-- PARAMETERS: the post-office folders under URL, "key=value;key=value" (PTFFileUtil)
CREATE TABLE PAT.Service_Configuration (
  Code VARCHAR(50) PRIMARY KEY,
  URL VARCHAR(500),
  HOST VARCHAR(100),
  PORT VARCHAR(10),
  UserName VARCHAR(100),
  Password VARCHAR(500),
  PARAMETERS VARCHAR(2000),
  SERVICEPORT INT,
  DESTINATION_FOLDER VARCHAR(500),
  MAX_FILE_SIZE_KB BIGINT,
  LARGE_SIZE_FILE_PATH VARCHAR(500)
);

CREATE TABLE PAT.Producer_Configuration (
  Code VARCHAR(50) PRIMARY KEY,
  BootstrapServer VARCHAR(500) NOT NULL,
  KeySerializer VARCHAR(200),
  ValueSerializer VARCHAR(200),
  MaxRequestSize INT,
  IsStandAlone BIT DEFAULT 0 NOT NULL
);

CREATE TABLE PAT.Consumer_Configuration (
  Code VARCHAR(50) PRIMARY KEY,
  IsAutoCommitEnable BIT DEFAULT 0 NOT NULL,
  AutoCommitInterval INT,
  AutoOffsetReset VARCHAR(20),
  BatchCommitSize INT,
  BootstrapServer VARCHAR(500) NOT NULL,
  ConsumerGroupId VARCHAR(100),
  MaxFetchMessage INT,
  NoOfConsumer INT,
  OffsetStorage VARCHAR(50),
  PartitionStrategy VARCHAR(200),
  SessionTimeout INT,
  TopicName VARCHAR(100) NOT NULL,
  TopicPartition INT,
  MaxPartitionFetchBytes INT,
  ZooKeeperConnect VARCHAR(500),
  ExecutorThreads INT,
  CriticalRetry INT,
  ThreadSleepTime BIGINT
);

CREATE TABLE PAT.Partition_Configuration (
  TopicName VARCHAR(100) NOT NULL,
  TopicPartition INT NOT NULL,
  ExecutorThreads INT NOT NULL,
  PRIMARY KEY (TopicName, TopicPartition)
);

CREATE TABLE PAT.Feed_Configuration (
  ID INT IDENTITY(1,1) PRIMARY KEY,
  ENTERPRISE_ID VARCHAR(50) NOT NULL,
  PRACTICE_ID VARCHAR(50),
  SERVING_PRACTICE_ID VARCHAR(50),
  [PARTITION] INT NOT NULL,
  FEED_TYPE VARCHAR(20),
  INPUT_TYPE VARCHAR(50),
  PSS_DISABLED BIT DEFAULT 0 NOT NULL
);

-- PES: users' hierarchy levels, practices, providers and rule catalogs (PESService through
-- ts.dao.PESDAO, on the PES database). A user is at provider level when a provider is set, else
-- at practice level when a practice is set, else at enterprise level.
CREATE SCHEMA IF NOT EXISTS PES;

CREATE TABLE PES.Practice (
  Practice_Id VARCHAR(50) PRIMARY KEY,
  Enterprise_Id VARCHAR(50) NOT NULL,
  Practice_Name VARCHAR(200)
);

CREATE TABLE PES.Provider (
  Provider_Id VARCHAR(50) PRIMARY KEY,
  Practice_Id VARCHAR(50) NOT NULL REFERENCES PES.Practice (Practice_Id),
  Provider_Name VARCHAR(200)
);

CREATE TABLE PES.User_Hierarchy (
  User_Id VARCHAR(50) PRIMARY KEY,
  Enterprise_Id VARCHAR(50) NOT NULL,
  Practice_Id VARCHAR(50),
  Provider_Id VARCHAR(50)
);

CREATE TABLE PES.Catalog_Rule (
  Catalog_Code VARCHAR(50) NOT NULL,
  Rule_Code VARCHAR(50) NOT NULL,
  Rule_Name VARCHAR(200),
  PRIMARY KEY (Catalog_Code, Rule_Code)
);

-- care management: the CM database's patient and its clinical sections, written by CMService
-- through ts.dao.CMDAO and the section DAOs (stand-in procedures: CMProcedures). Patient_Key is
-- the CM patient; section rows are kept per resource id (ResourceId) of the platform entry.
CREATE SCHEMA IF NOT EXISTS DR;

CREATE TABLE dbo.Patient (
  Patient_Key INT IDENTITY(1,1) PRIMARY KEY,
  PPID BIGINT,
  MRN VARCHAR(100),
  FirstName VARCHAR(100),
  MiddleName VARCHAR(100),
  LastName VARCHAR(100),
  DOB DATE,
  Gender VARCHAR(20),
  HICN VARCHAR(100),
  SSN VARCHAR(20),
  Address VARCHAR(500),
  City VARCHAR(100),
  Zip VARCHAR(20),
  StateCode VARCHAR(20),
  CountryCode VARCHAR(20),
  PhoneHome VARCHAR(50),
  PhoneWork VARCHAR(50),
  PhoneMobile VARCHAR(50),
  PreferredPhone VARCHAR(50),
  Email VARCHAR(200),
  BirthCity VARCHAR(100),
  BirthStateCode VARCHAR(20),
  BirthCountryCode VARCHAR(20),
  BirthName VARCHAR(100),
  PatientRoot VARCHAR(100),
  IsDeceased BIT,
  DeceasedDate DATETIME,
  DocumentDate DATETIME,
  AttributedProviderID VARCHAR(100),
  AttributedProviderName VARCHAR(200),
  AttributedProviderType VARCHAR(100),
  AttributedProviderStatus VARCHAR(50)
);

CREATE TABLE dbo.PatientLanguage (
  Patient_Key INT NOT NULL,
  LanguageCode VARCHAR(50),
  LanguageName VARCHAR(100),
  ModeCode VARCHAR(50),
  ModeName VARCHAR(100),
  ProficiencyCode VARCHAR(50),
  ProficiencyName VARCHAR(100),
  IsPreferred BIT
);

CREATE TABLE dbo.PatientRace (
  Patient_Key INT NOT NULL,
  Code VARCHAR(50),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(200)
);

CREATE TABLE dbo.PatientEthnicity (
  Patient_Key INT NOT NULL,
  Code VARCHAR(50),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(200)
);

CREATE TABLE dbo.PatientMRN (
  Patient_Key INT NOT NULL,
  MRNRoot VARCHAR(100),
  MRN VARCHAR(100)
);

-- One row per practice (facility) the patient is seen at; IsLatest marks the practice of the
-- latest message within the enterprise.
CREATE TABLE dbo.PatientFacility (
  PPID BIGINT,
  Patient_Key INT NOT NULL,
  EnterpriseId VARCHAR(50),
  PracticeId VARCHAR(100),
  IsAttributed BIT,
  IsLatest BIT
);

-- An enterprise/practice that is an access point of a parent enterprise: a patient seen there has
-- its parent PPID in the parent enterprise (dbo.PatientFacility of the same Patient_Key).
CREATE TABLE dbo.AccessPoint (
  ChildEnterpriseId VARCHAR(50) NOT NULL,
  ChildPracticeId VARCHAR(100) NOT NULL,
  ParentEnterpriseId VARCHAR(50) NOT NULL
);

CREATE TABLE dbo.PatientAccessPoint (
  Patient_Key INT NOT NULL,
  PPID VARCHAR(50),
  ParentPPID VARCHAR(50),
  IsLatestEncounter BIT,
  IsEligibleForPSS BIT,
  SyncDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- Post-acute care facilities enrolled with an enterprise's practice, and the enterprise that runs them.
CREATE TABLE dbo.PACEnrollment (
  FacilityId VARCHAR(100) NOT NULL,
  EnterpriseId VARCHAR(50) NOT NULL,
  PracticeId VARCHAR(100) NOT NULL,
  PACEnterpriseId VARCHAR(50) NOT NULL
);

CREATE TABLE dbo.PatientEncounterDischarge (
  DischargeDetailId INT IDENTITY(1,1) PRIMARY KEY,
  EnterpriseId VARCHAR(50),
  PracticeId VARCHAR(100),
  Patient_Key INT NOT NULL,
  ResourceId BIGINT,
  IsExternalEncounter BIT,
  CreateDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- Status_Id: 1 queued
CREATE TABLE dbo.PatientScheduleQueue (
  Schedule_Id INT IDENTITY(1,1) PRIMARY KEY,
  Patient_Key INT NOT NULL,
  Status_Id INT DEFAULT 1 NOT NULL,
  CreateDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE dbo.PatientMedication (
  Patient_Key INT NOT NULL,
  dtFrom VARCHAR(20),
  dtTo VARCHAR(20),
  documentid VARCHAR(100),
  mrn VARCHAR(100),
  negation BIT,
  uuid VARCHAR(100),
  toDate VARCHAR(20),
  toTime VARCHAR(20),
  fromDt VARCHAR(20),
  fromTime VARCHAR(20),
  doseUnit VARCHAR(50),
  doseValue VARCHAR(50),
  periodUnit VARCHAR(50),
  periodValue VARCHAR(50),
  presOrderExpiryToDT DATETIME,
  dtDispensedInternalLogic DATETIME,
  DispenseQty VARCHAR(50),
  RepeatNumber VARCHAR(50),
  statusselectCode VARCHAR(50),
  medicationCode VARCHAR(100),
  medicationCodeSystem VARCHAR(100),
  medicationSystemName VARCHAR(100),
  medicationName VARCHAR(500),
  administrationCode VARCHAR(50),
  administrationCodeSystem VARCHAR(100),
  administrationCodeSystemName VARCHAR(100),
  administrationName VARCHAR(200),
  indicationCode VARCHAR(50),
  indicationCodeSystem VARCHAR(100),
  indicationCodeSystemName VARCHAR(100),
  indicationName VARCHAR(200),
  practitionerFamName VARCHAR(100),
  practitionerGivenName VARCHAR(100),
  practitionerSuffix VARCHAR(50),
  freeTextSig NVARCHAR(MAX),
  uploadDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10),
  Was_transmitted_electronically BIT,
  NumberOfPacksDispensed VARCHAR(50),
  RX_Identifier VARCHAR(100)
);

CREATE TABLE dbo.PatientLabResult (
  Patient_Key INT NOT NULL,
  PanelDate VARCHAR(20),
  PanelTime VARCHAR(20),
  RecordDate VARCHAR(20),
  RecordTime VARCHAR(20),
  DocumentId VARCHAR(100),
  MRN VARCHAR(100),
  UUID VARCHAR(100),
  NegationInd BIT,
  StatusCode VARCHAR(50),
  ObservationCode VARCHAR(100),
  ObservationCodeSystem VARCHAR(100),
  ObservationCodeSystemName VARCHAR(100),
  ObservationName VARCHAR(500),
  ResultType VARCHAR(20),
  ResultCode VARCHAR(100),
  ResultCodeSystem VARCHAR(100),
  ResultCodeSystemName VARCHAR(100),
  ResultName VARCHAR(500),
  ResultValue VARCHAR(200),
  ResultUnit VARCHAR(50),
  PanelCode VARCHAR(100),
  PanelCodeSystem VARCHAR(100),
  PanelCodeSystemName VARCHAR(100),
  PanelName VARCHAR(500),
  InterpretationCode VARCHAR(50),
  InterpretationCodeSystem VARCHAR(100),
  InterpretationCodeSystemName VARCHAR(100),
  InterpretationName VARCHAR(200),
  ReferenceRangeLow VARCHAR(50),
  ReferenceRangeHigh VARCHAR(50),
  ResultText NVARCHAR(MAX),
  SourceId VARCHAR(200),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientVitalSign (
  Patient_Key INT NOT NULL,
  RecordDate VARCHAR(20),
  RecordTime VARCHAR(20),
  VitalSign VARCHAR(100),
  DocumentId VARCHAR(100),
  MRN VARCHAR(100),
  UUID VARCHAR(100),
  NegationInd BIT,
  VitalCode VARCHAR(100),
  VitalCodeSystem VARCHAR(100),
  VitalCodeSystemName VARCHAR(100),
  VitalName VARCHAR(200),
  Unit VARCHAR(50),
  SourceId VARCHAR(200),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientGuardian (
  Patient_Key INT NOT NULL,
  DocumentId VARCHAR(100),
  LastName VARCHAR(100),
  FirstName VARCHAR(100),
  PrimaryPhone VARCHAR(50),
  AlternatePhone VARCHAR(50),
  GuardianCode VARCHAR(50),
  GuardianCodeSystem VARCHAR(100),
  GuardianCodeSystemName VARCHAR(100),
  GuardianName VARCHAR(200)
);

-- The performers (providers) of an encounter, by the encounter's resource id
CREATE TABLE DR.PatientEncounterProvider (
  Patient_Key INT NOT NULL,
  ResourceId BIGINT,
  ProviderTypeId INT,
  ProviderId VARCHAR(200),
  ProviderCode VARCHAR(50)
);

-- Providers of the patient's encounters and service events (Source: Encounter, POC_Encounter,
-- ServiceEvent)
CREATE TABLE dbo.PatientProvider (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  ProviderId VARCHAR(200),
  FirstName VARCHAR(100),
  LastName VARCHAR(100),
  Address1 VARCHAR(200),
  City VARCHAR(100),
  PostalCode VARCHAR(20),
  StateCode VARCHAR(20),
  CountryCode VARCHAR(20),
  IdRoot VARCHAR(100),
  IdExtension VARCHAR(100),
  Param14 VARCHAR(100),
  State VARCHAR(50),
  Country VARCHAR(50),
  Phone VARCHAR(50),
  TelecomUse VARCHAR(20),
  Param19 VARCHAR(100),
  ExternalProviderId VARCHAR(200),
  OrganizationId VARCHAR(200),
  Code VARCHAR(50),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(200),
  Param26 VARCHAR(100),
  Source VARCHAR(50),
  EnterpriseId VARCHAR(50),
  PracticeId VARCHAR(100),
  RoleCode VARCHAR(50)
);

CREATE TABLE dbo.PatientAllergy (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  AllergenCode VARCHAR(100),
  AllergenCodeSystem VARCHAR(100),
  AllergenCodeSystemName VARCHAR(100),
  AllergenName VARCHAR(500),
  AllergyTypeCode VARCHAR(50),
  AllergyTypeName VARCHAR(200),
  StatusCode VARCHAR(50),
  SeverityCode VARCHAR(50),
  SeverityName VARCHAR(200),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientAppointment (
  Patient_Key INT NOT NULL,
  EnterpriseId VARCHAR(50),
  PracticeId VARCHAR(100),
  AppointmentId VARCHAR(100),
  TypeCode VARCHAR(50),
  TypeName VARCHAR(200),
  StatusCode VARCHAR(50),
  StatusName VARCHAR(200),
  ReasonCode VARCHAR(50),
  ReasonName VARCHAR(200),
  StartDateTime DATETIME,
  EndDateTime DATETIME,
  Duration VARCHAR(20),
  DurationUnit VARCHAR(20),
  ProviderId VARCHAR(200),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientAssessment (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientEncounter (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  EncounterCode VARCHAR(100),
  EncounterCodeSystem VARCHAR(100),
  EncounterCodeSystemName VARCHAR(100),
  EncounterName VARCHAR(500),
  EncounterClass VARCHAR(50),
  AdmissionType VARCHAR(50),
  AdmitSource VARCHAR(50),
  AdmitDate DATETIME,
  DischargeDate DATETIME,
  DischargeDispositionCode VARCHAR(50),
  DischargeDispositionName VARCHAR(200),
  DischargeFacilityId VARCHAR(100),
  DischargeFacilityName VARCHAR(200),
  DischargeFacilityEnterprise VARCHAR(50),
  ServicingFacility VARCHAR(100),
  ServicingFacilityName VARCHAR(200),
  ExternalResourceId VARCHAR(100),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

-- Diagnoses of an encounter, by the encounter id the problem carries
CREATE TABLE dbo.PatientEncounterDiagnosis (
  EncounterId VARCHAR(100),
  DiagnosisCode VARCHAR(100),
  DiagnosisCodeSystem VARCHAR(100),
  DiagnosisCodeSystemName VARCHAR(100),
  DiagnosisName VARCHAR(500),
  DiagnosisTypeCode VARCHAR(50),
  StatusCode VARCHAR(50),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientFamilyHistory (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  RelatedSubjectCode VARCHAR(50),
  RelatedSubjectName VARCHAR(200),
  GenderCode VARCHAR(20),
  IsDeceased BIT,
  ObservationCode VARCHAR(100),
  ObservationCodeSystem VARCHAR(100),
  ObservationCodeSystemName VARCHAR(100),
  ObservationName VARCHAR(500),
  OnsetDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientFunctionalStatus (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  ResultType VARCHAR(20),
  ResultValue VARCHAR(200),
  ResultUnit VARCHAR(50),
  ResultCode VARCHAR(100),
  ResultName VARCHAR(500),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientGoal (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientImmunization (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  VaccineCode VARCHAR(100),
  VaccineCodeSystem VARCHAR(100),
  VaccineCodeSystemName VARCHAR(100),
  VaccineName VARCHAR(500),
  StatusCode VARCHAR(50),
  NegationInd BIT,
  AdministeredDate DATETIME,
  DoseValue VARCHAR(50),
  DoseUnit VARCHAR(50),
  RouteCode VARCHAR(50),
  RouteName VARCHAR(200),
  LotNumber VARCHAR(100),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientInstruction (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  InstructionText NVARCHAR(MAX),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientMedicalEquipment (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientMentalStatus (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

-- Plain notes and CCDA notes (NoteType)
CREATE TABLE dbo.PatientNote (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  NoteType VARCHAR(100),
  Title VARCHAR(500),
  NoteText NVARCHAR(MAX),
  NoteDate DATETIME,
  SenderName VARCHAR(200),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientSupportingPerson (
  Patient_Key INT NOT NULL,
  DocumentId VARCHAR(100),
  LastName VARCHAR(100),
  FirstName VARCHAR(100),
  RelationshipCode VARCHAR(50),
  RelationshipName VARCHAR(200),
  Phone VARCHAR(50),
  TelecomUse VARCHAR(20),
  StartDate DATETIME,
  EndDate DATETIME
);

CREATE TABLE dbo.PatientPayer (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  PayerName VARCHAR(200),
  InsuranceTypeCode VARCHAR(50),
  InsuranceTypeName VARCHAR(200),
  CoverageId VARCHAR(100),
  SubscriberId VARCHAR(100),
  SequenceNumber INT,
  CoverageStartDate DATETIME,
  CoverageEndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientPlanAndAssessment (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientPocEncounter (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientProblem (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  EncounterId VARCHAR(100),
  ProblemCode VARCHAR(100),
  ProblemCodeSystem VARCHAR(100),
  ProblemCodeSystemName VARCHAR(100),
  ProblemName VARCHAR(500),
  StatusCode VARCHAR(50),
  ProblemTypeCode VARCHAR(50),
  SeverityCode VARCHAR(50),
  DiagnosisTypeCode VARCHAR(50),
  OnsetDate DATETIME,
  ResolvedDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientProcedure (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  ProcedureCode VARCHAR(100),
  ProcedureCodeSystem VARCHAR(100),
  ProcedureCodeSystemName VARCHAR(100),
  ProcedureName VARCHAR(500),
  ProcedureType VARCHAR(50),
  NegationInd BIT,
  StartDate DATETIME,
  EndDate DATETIME,
  ReasonCode VARCHAR(50),
  ReasonName VARCHAR(200),
  ResourceId BIGINT,
  Action VARCHAR(10)
);

CREATE TABLE dbo.PatientSocialHistory (
  Patient_Key INT NOT NULL,
  MRN VARCHAR(100),
  DocumentId VARCHAR(100),
  Code VARCHAR(100),
  CodeSystem VARCHAR(100),
  CodeSystemName VARCHAR(100),
  DisplayName VARCHAR(500),
  ResultType VARCHAR(20),
  ResultValue VARCHAR(200),
  ResultUnit VARCHAR(50),
  ResultCode VARCHAR(100),
  ResultName VARCHAR(500),
  ResultText NVARCHAR(MAX),
  StartDate DATETIME,
  EndDate DATETIME,
  ResourceId BIGINT,
  Action VARCHAR(10)
);

-- enrich data (enrichdata.service.PTFEnrichdataService, platform database): settings, codes known
-- by display name per category (e.g. HCC_ECQM/Problem/), and the codes recovered from display names
CREATE SCHEMA IF NOT EXISTS ENRICH;

CREATE TABLE ENRICH.ENRICH_CONFIGURATION (
  NAME VARCHAR(50) PRIMARY KEY,
  ENABLED BIT DEFAULT 0 NOT NULL
);

CREATE TABLE ENRICH.CODE_DISPLAY_NAME (
  CATEGORY VARCHAR(100) NOT NULL,
  DISPLAY_NAME VARCHAR(500) NOT NULL,
  CODE VARCHAR(50) NOT NULL,
  PRIMARY KEY (CATEGORY, DISPLAY_NAME)
);

CREATE TABLE ENRICH.ENRICH_DATA (
  ID UUID PRIMARY KEY,
  ENTERPRISE_ROOT VARCHAR(100),
  PRACTICE_ROOT VARCHAR(100),
  DISPLAY_NAME VARCHAR(500),
  CODE VARCHAR(50),
  SOURCE_TYPE VARCHAR(50),
  CREATED_DATE DATETIME NOT NULL
);

-- claims (npm.service.PatientClaimService through the npm.dao DAOs, platform database; stand-in
-- procedures: ClaimsProcedures). A claims load: members, their medical claim lines and the
-- diagnoses, procedures and prescriptions of their claims (by ClaimNumber). ClaimProcessStatus:
-- IsArchived = 1 while a load waits to be turned into patients; TempProcessedClaimRecord: the
-- members queued for that, paged by RowID.
CREATE SCHEMA IF NOT EXISTS CLAIMS;

CREATE TABLE CLAIMS.MemberEligibility (
  ID INT IDENTITY(1,1) PRIMARY KEY,
  MemberID VARCHAR(50) NOT NULL,
  SSN VARCHAR(11),
  PrefixName VARCHAR(20),
  FirstName VARCHAR(100),
  MiddleName VARCHAR(100),
  LastName VARCHAR(100),
  SuffixName VARCHAR(20),
  MaidenName VARCHAR(100),
  GenderCode VARCHAR(10),
  DateOfBirth DATE,
  DateOfDeath DATE,
  Address1 VARCHAR(200),
  Address2 VARCHAR(200),
  City VARCHAR(100),
  State VARCHAR(50),
  Zip VARCHAR(20),
  Country VARCHAR(50),
  County VARCHAR(100),
  MaritalStatus VARCHAR(10),
  PrimaryLanguage VARCHAR(20),
  RaceCode VARCHAR(20),
  EthinicityCode VARCHAR(20)
);

CREATE TABLE CLAIMS.Medical (
  ID INT IDENTITY(1,1) PRIMARY KEY,
  ClaimNumber BIGINT NOT NULL,
  MemberID VARCHAR(50) NOT NULL,
  DateOfServiceStart DATE,
  DateOfServiceEnd DATE,
  DRGCode VARCHAR(10),
  ProcedureCode VARCHAR(20),
  LOINC_Code VARCHAR(20),
  LabResultValue VARCHAR(50),
  LabResultUnits VARCHAR(20),
  LabResultText VARCHAR(200),
  LabResultType VARCHAR(10),
  LabResultCode VARCHAR(50),
  PrincipalDiagnosis VARCHAR(20),
  AdmittingDiagnosis VARCHAR(20),
  AttendingProviderNPI VARCHAR(10),
  enterpriseid VARCHAR(50),
  ProcedureName VARCHAR(200),
  LabTestName VARCHAR(200)
);

CREATE TABLE CLAIMS.Diagnosis (
  ClaimNumber BIGINT NOT NULL,
  DiagnosisCode VARCHAR(20) NOT NULL,
  PresentOnAdmissionIndicator VARCHAR(1),
  CodeSystem_System VARCHAR(50),
  CodeSystem_SystemName VARCHAR(50),
  DiagnosisName VARCHAR(200)
);

CREATE TABLE CLAIMS.Procedures (
  ClaimNumber BIGINT NOT NULL,
  ProcedureCode VARCHAR(20) NOT NULL,
  CodeSystem_System VARCHAR(50),
  CodeSystem_SystemName VARCHAR(50)
);

CREATE TABLE CLAIMS.Prescription (
  ID INT IDENTITY(1,1) PRIMARY KEY,
  ClaimNumber BIGINT NOT NULL,
  MemberID VARCHAR(50) NOT NULL,
  NDC_Code VARCHAR(20),
  Dose DECIMAL(10,3),
  PerscriptionDate DATE,
  Route VARCHAR(20),
  RefillCounter INT,
  Frequency INT,
  RefillsAllowed INT,
  DispensedQty DECIMAL(10,2)
);

CREATE TABLE CLAIMS.ClaimProcessStatus (
  ID INT IDENTITY(1,1) PRIMARY KEY,
  IsArchived BIT DEFAULT 0 NOT NULL,
  IsProcessed BIT DEFAULT 0 NOT NULL,
  DateArchived DATETIME,
  DateProcessed DATETIME,
  LAST_PROCESSED_ROW_ID BIGINT DEFAULT 0 NOT NULL
);

CREATE TABLE CLAIMS.TempProcessedClaimRecord (
  RowID INT IDENTITY(1,1) PRIMARY KEY,
  CreateDate DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL,
  MemberId VARCHAR(50) NOT NULL,
  IsProcessed BIT DEFAULT 0 NOT NULL
);

-- portal and monitoring: the portal's settings (ClientSideConfigService), the data-recurrence
-- checks (an enterprise's, or one practice's, files of a type are expected every RECURRENCE;
-- WARNING and ERROR are the delays that raise a warning or an error), EMPI quarantine items
-- (EmpiDataService) and the consumers pinged over JMX with the log of each ping (MonitoringService)
CREATE SCHEMA IF NOT EXISTS PORTAL;

CREATE TABLE PORTAL.AppConfig (
  PROPERTY VARCHAR(200) NOT NULL,
  VALUE NVARCHAR(2000)
);

-- PRACTICE_ID NULL or -1: every practice of the enterprise; FILE_TYPE NULL: every file type
CREATE TABLE PORTAL.DataRecurrence_Config (
  ID INT IDENTITY(1,1) PRIMARY KEY,
  ENTERPRISE_ID VARCHAR(50) NOT NULL,
  PRACTICE_ID VARCHAR(50),
  FILE_TYPE VARCHAR(50),
  RECURRENCE VARCHAR(50),
  WARNING VARCHAR(50),
  ERROR VARCHAR(50),
  STATE VARCHAR(50),
  LAST_RECEIVED_DATE DATETIME,
  LAST_EMAIL_SENT DATETIME
);

CREATE SCHEMA IF NOT EXISTS PAT;

CREATE TABLE PAT.EMPI_Quarantine (
  ID INT IDENTITY(1,1) PRIMARY KEY,
  ENTERPRISE_ID VARCHAR(50) NOT NULL,
  PATIENT_ID BIGINT,
  STATUS VARCHAR(50),
  CREATED_DATE DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

CREATE SCHEMA IF NOT EXISTS MONITORING;

CREATE TABLE MONITORING.Consumer_Configuration (
  CONSUMER_CODE VARCHAR(50) PRIMARY KEY,
  CONSUMER_NAME VARCHAR(200),
  CONSUMER_HOST VARCHAR(200),
  JMX_PORT VARCHAR(10),
  ACTIVE BIT DEFAULT 1 NOT NULL
);

-- STATUS: the consumer was up; EMAIL_STATUS: an alert e-mail was sent
CREATE TABLE MONITORING.Consumer_Log (
  ID BIGINT IDENTITY(1,1) PRIMARY KEY,
  CONSUMER_CODE VARCHAR(50),
  CONSUMER_NAME VARCHAR(200),
  CONSUMER_HOST VARCHAR(200),
  CONSUMER_JMX_PORT VARCHAR(10),
  LOG_TIME DATETIME,
  STATUS BIT,
  EMAIL_STATUS BIT
);

-- logs: section (data-quality) log of ingested files, workflow-by-enrollment log of processed
-- messages (CM, QUALITY: the state of each workflow the patient is enrolled in, NULL when not
-- enrolled; LOGTIME: the message's log id), and the SIU appointment event log
CREATE SCHEMA IF NOT EXISTS PAT;

CREATE TABLE PAT.Section_Log (
  LOG_ID BIGINT IDENTITY(1,1) PRIMARY KEY,
  ID BIGINT,
  ENTERPRISE_ID VARCHAR(50),
  PRACTICE_ID VARCHAR(50),
  FileName NVARCHAR(500),
  Description NVARCHAR(MAX),
  CreatedOn DATETIME,
  MRN VARCHAR(100),
  PATIENT_ID BIGINT,
  Channel VARCHAR(50),
  Service_name VARCHAR(100),
  FileStatus VARCHAR(20)
);

CREATE TABLE PAT.Workflow_By_Enrolment_Log (
  ID BIGINT IDENTITY(1,1) PRIMARY KEY,
  ENTERPRISE_ID VARCHAR(50),
  PRACTICE_ID VARCHAR(50),
  PATIENT_ID BIGINT,
  LOGTIME VARCHAR(36),
  CM VARCHAR(20),
  QUALITY VARCHAR(20),
  ProcessedOn DATETIME
);

CREATE SCHEMA IF NOT EXISTS SIU;

-- APPOINTMENT_STATUS: the CCDA code of the filler status (PAT.HL7v2AppointmentStatus_CCDMap.ID)
CREATE TABLE SIU.EVENT_LOGS (
  ID BIGINT IDENTITY(1,1) PRIMARY KEY,
  MRN VARCHAR(100),
  ENTERPRISE_ID VARCHAR(50),
  PRACTICE_ID VARCHAR(50),
  FIRST_NAME NVARCHAR(100),
  LAST_NAME NVARCHAR(100),
  MIDDLE_NAME NVARCHAR(100),
  DATE_OF_BIRTH DATE,
  GENDER VARCHAR(20),
  EVENT VARCHAR(20),
  APPOINTMENT_STATUS SMALLINT,
  APPOINTMENT_STATUS_CODE VARCHAR(50),
  LOG_TIME DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- USMM: lab-order (ORM) export settings per lab system (USMMDAO, platform database); outFilePath is
-- the folder the HL7 v2 files are written to. Code display names of the drool database
-- (DroolService, on the PES database), by code system name (LOINC, ICD10, C4, HPC, NDC) and code.
CREATE SCHEMA IF NOT EXISTS USMM;

CREATE TABLE USMM.Config (
  enterpriseId VARCHAR(50),
  practiceId VARCHAR(50),
  labSystemId VARCHAR(50) NOT NULL,
  fileName VARCHAR(200),
  lastFileGenerationDate DATETIME,
  lastProcessedDate DATETIME,
  outFilePath VARCHAR(500)
);

CREATE TABLE dbo.CodeDisplayName (
  CodeSystemName VARCHAR(50) NOT NULL,
  Code VARCHAR(50) NOT NULL,
  DisplayName VARCHAR(500),
  PRIMARY KEY (CodeSystemName, Code)
);
