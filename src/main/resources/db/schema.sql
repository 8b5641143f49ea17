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
  IsActive BIT DEFAULT 1 NOT NULL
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
