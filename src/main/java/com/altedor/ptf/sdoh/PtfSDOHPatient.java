/*
 * Holds one patient's data as a flat set of private String fields that are read and written
 * through plain get/set methods. Every accessor touches exactly one field and stores or returns
 * the reference as given, with no parsing, validation, copying or cross-field checks. So no call
 * order is required, and related values such as the 12-, 24- and 60-suffixed counts are never kept
 * consistent with each other. Every field starts out null: the early groups through an explicit
 * initialiser and the later groups through the language default for reference fields. Dates,
 * counts, amounts and flags all stay text, and any conversion is left to the code that fills or
 * reads the record.
 */
package com.altedor.ptf.sdoh;

/**
 * Patient record holding a large set of String fields for the patient's
 * identifiers, demographics, address, contact, employment, relatives, linkage,
 * bankruptcy, property, judgment, vehicle, lien, license, criminal and risk data.
 */
public class PtfSDOHPatient {
  /**
   * The explicit "= null" on this and the following fields gives the same starting value Java
   * assigns to any uninitialised reference field. A getter for any of them therefore returns null
   * until its setter has been called, and callers must treat null as "never set" rather than as an
   * empty value.
   */
  private String sourceId = null;
  private String patientId = null;
  private String providerOrgName = null;
  private String providerOrgId = null;
  private String rowId = null;
  private String orgClientUniqueId = null;
  /**
   * The SSN is kept as the exact String supplied. Nothing here checks its length or format or
   * strips separators, and because it is never converted to a number, leading zeros survive. For
   * example, a value beginning with "0" keeps that digit, whereas Integer.parseInt would drop it.
   */
  private String sSN = null;
  private String firstName = null;
  private String titleName = null;
  private String middleName = null;
  private String nameSuffix = null;
  private String fullName = null;
  private String namePlaceHolder = null;
  private String lastName = null;
  /**
   * Dates are plain text in whatever format the filler used, and this class does not normalise
   * them. Comparing two of these strings with compareTo orders them correctly only when every
   * value shares one fixed-width, most-significant-first format. With a month-first layout without
   * leading zeros, a month "10" value sorts before a month "9" value, because the character '1'
   * precedes '9'.
   */
  private String dateOfBirth = null;
  /**
   * Age and date of birth are stored independently. Nothing derives one from the other, so a
   * caller can set values that disagree, and a maintainer must not assume currentAge tracks
   * dateOfBirth.
   */
  private String currentAge = null;
  /**
   * The names female, gender and voterRegistrationsGender are three separate fields. Setting one
   * leaves the others untouched, so code that needs a single answer has to choose which field to
   * read.
   */
  private String female = null;
  private String ageNewestRecord = null;
  private String ageOldestRecord = null;
  private String creditBureauRecord = null;
  private String lastNameChangeAge = null;
  /**
   * The 06, 12 and 60 suffixes name three separate Strings. No check enforces that a
   * shorter-window value is at most the longer one, so "5" for the 06 field beside "2" for the 60
   * field is stored without complaint.
   */
  private String lastNameChangeCount06 = null;
  private String lastNameChangeCount12 = null;
  private String lastNameChangeCount60 = null;
  private String prospectBankingExperience = null;
  private String recentActivityIndex = null;
  private String recentUpdate = null;
  private String ageRiskIndicator = null;
  private String correlationRiskLevel = null;
  private String onlineDirectory = null;
  private String srcsConfirmIDAddrCount = null;
  private String verificationFailure = null;
  private String verifiedAddress = null;
  private String verifiedDOB = null;
  private String verifiedName = null;
  private String gender = null;

  /**
   * The address parts and fullAddress are independent fields. Calling a setter for address1, city
   * or zIP does not rebuild fullAddress, so a caller that changes a part must also set fullAddress
   * itself if the two are expected to match.
   */
  private String address1 = null;
  private String address2 = null;
  private String city = null;
  /**
   * The ZIP and ZIP+4 values are held as text, so a code such as "01234" keeps its leading zero.
   * Converting it with Integer.parseInt would yield 1234, and turning that back into a String
   * would lose the first digit.
   */
  private String zIP = null;
  private String fullAddress = null;
  private String addressFlag = null;
  private String addressZip4 = null;
  private String address3 = null;
  private String state = null;
  private String county = null;
  private String addressDateFirstSeen = null;
  private String addressDateLastSeen = null;
  private String addressPlaceHolder = null;
  private String addressScore1 = null;
  private String addressScore2 = null;
  /**
   * The currAddr group sits beside a later currAddr group that has no initialiser. Both begin as
   * null, so declaration place and initialiser style make no difference to what a getter returns
   * before a set.
   */
  private String currAddrAgeLastSale = null;
  private String currAddrAgeNewestRecord = null;
  private String currAddrAgeOldestRecord = null;
  private String currAddrApplicantOwned = null;
  private String currAddrAVMValue = null;
  private String currAddrAVMValue12 = null;
  private String currAddrAVMValue60 = null;
  private String currAddrBlockIndex = null;
  private String addressScore3 = null;
  /**
   * The change counts mix month and year suffixes, from 3 months up to 7 years. Each is an
   * independent String with no ordering check between windows, and the class does not compute any
   * of them from address history.
   */
  private String countAddressChangesLast3Months = null;
  private String countAddressChangesLast6Month = null;
  private String countAddressChangesLast12Month = null;
  private String countAddressChangesLast24Month = null;
  private String countAddressChangesLast36Month = null;
  private String countAddressChangesLast7Year = null;
  private String subjectAddrCount = null;
  private String subjectAddrRecentCount = null;
  private String subjectLastNameCount = null;
  /**
   * The subject and variation counts are stored as text. A caller doing arithmetic must parse them
   * first, for example Integer.parseInt("3") + 1 gives 4, whereas "3" + 1 gives the String "31" by
   * concatenation.
   */
  private String subjectSSNCount = null;
  private String subjectSSNRecentCount = null;
  private String variationDOBCount = null;
  private String variationDOBCountNew = null;
  private String variationIdentityCount = null;
  private String variationMSourcesSSNCount = null;
  private String variationMSourcesSSNUnrelCount = null;
  private String variationRiskLevel = null;

  /**
   * The phone fields hold a single number, type and score each, so this record keeps one
   * associated phone rather than a list.
   */
  private String associatePhoneNo = null;
  private String associatePhoneType = null;
  private String phoneScore = null;
  private String phonePlaceHolder = null;

  /**
   * The employer and premium-employer groups are parallel five-field sets with matching suffixes.
   * Nothing copies values between them, so a caller that fills one group leaves the other null.
   */
  private String employerBusinessName = null;
  private String employerFullAddress = null;
  private String employerPhone = null;
  private String employerDateFirstSeen = null;
  private String employerDateLastSeen = null;

  private String premiumEmployerBusinessName = null;
  private String premiumEmployerFullAddress = null;
  private String premiumEmployerPhone = null;
  private String premiumEmployerDateFirstSeen = null;
  private String premiumEmployerDateLastSeen = null;

  /**
   * A single email String; the class neither validates its form nor allows more than one address.
   */
  private String email = null;

  /**
   * Each relatives attribute is one String. The record therefore carries one slot per attribute
   * rather than a collection, and the same holds for the associates and neighbors fields below.
   */
  private String relativesDateOfBirth = null;
  private String relativesFullName = null;
  private String relativesPhone = null;
  private String relativesPhoneType = null;
  private String relativesPhoneScore = null;
  private String relativesFullAddress = null;



  /**
   * The associates fields mirror the relatives layout one for one. The count fields that follow
   * them are separate text values and are not derived from how many associates are set.
   */
  private String associatesDateOfBirth = null;
  private String associatesFullName = null;
  private String associatesPhone = null;
  private String associatesPhoneType = null;
  private String associatesPhoneScore = null;
  private String associatesFullAddress = null;
  private String assocCreditBureauOnlyCount = null;
  private String assocCreditBureauOnlyCountMonth = null;
  private String assocCreditBureauOnlyCountNew = null;
  private String assocHighRiskTopologyCount = null;
  private String assocSuspicousIdentitiesCount = null;



  private String neighborsDateOfBirth = null;
  private String neighborsFullName = null;

  /**
   * The underscore in screen_Date is part of the field name. Any code that refers to the field by
   * name through reflection must use it exactly, underscore included.
   */
  private String screen_Date = null;
  private String screeningPracticeOID = null;
  private String screeningPracticeName = null;

  private String hubReferralDate = null;
  private String cCService = null;
  private String patientAssistedInMIBridge = null;

  /**
   * The Q1 and Q2 answers for each topic are plain text. Nothing limits their values, and a null
   * answer cannot be told apart from one that was never asked unless the filler sets a value.
   */
  private String healthcareQ1 = null;
  private String healthcareQ2 = null;
  private String foodQ1 = null;
  private String employmentQ1 = null;
  private String housingShelterQ1 = null;
  private String utilitiesQ1 = null;
  private String familyCareQ1 = null;
  private String educationQ1 = null;
  private String transportationQ1 = null;
  private String safetyQ1 = null;
  private String stree = null;
  private String anxity = null;
  private String depression = null;
  private String generalQ1 = null;
  private String generalQ2 = null;

  /**
   * For each topic the Opened, Closed and Status values are stored in separate fields. None of
   * them is derived from the others, so a Status value does not change when an Opened or Closed
   * value is set, and callers must update all three together when they need them to agree.
   */
  private String linkageOpenedHealthCareQ1 = null;
  private String linkageOpenedHealthCareQ2 = null;
  private String linkageOpenedFoodQ1 = null;
  private String linkageOpenedEmploymentQ1 = null;
  private String linkageOpenedHousingShelterQ1 = null;
  private String linkageOpenedUtilitiesQ1 = null;
  private String linkageOpenedFamilyCareQ1 = null;
  private String linkageOpenedEducationQ1 = null;
  private String linkageOpenedTransportationQ1 = null;
  private String linkageOpenedSafetyQ1 = null;
  private String linkageOpenedGeneralQ1 = null;
  private String linkageOpenedGeneralQ2 = null;
  private String linkageClosedHealthcareQ1 = null;
  private String linkageClosedHealthcareQ2 = null;
  private String linkageOpenedFoodQ2 = null;
  private String linkageClosedEmploymentQ1 = null;
  private String linkageClosed_HousingShelterQ1 = null;
  private String linkageClosedUtilitiesQ1 = null;
  private String linkageClosedFamilyCareQ1 = null;
  private String linkageClosedEducationQ1 = null;
  private String linkageClosedTransportationQ1 = null;
  private String linkageClosedSafetyQ1 = null;
  private String linkageClosedGeneralQ1 = null;
  private String linkageClosedGeneralQ2 = null;
  private String linkageStatusHealthcareQ1 = null;
  private String linkageStatusHealthcareQ2 = null;
  private String linkageStatusFoodQ1 = null;
  private String linkageStatusEmploymentQ1 = null;
  private String linkageStatusHousingShelterQ1 = null;
  private String linkageStatusUtilitiesQ1 = null;
  private String linkageStatusFamilyCareQ1 = null;
  private String linkageStatusEducationQ1 = null;
  private String linkageStatusTransportationQ1 = null;
  private String linkageStatusSafetyQ1 = null;
  private String linkageStatusGeneralQ1 = null;
  private String linkageStatusGeneralQ2 = null;

  /**
   * The bankruptcy chapter, dates and flags are independent Strings, and the date fields follow
   * the format rule noted on the date-of-birth field.
   */
  private String bankruptcyChapter = null;
  private String bankruptcyFileDate = null;

  private String bankruptcyDischargeDate = null;
  private String bankruptcyClosedDate = null;
  private String bankruptcyNoticeType = null;
  private String bankruptcyDismissedDate = null;
  private String bankruptcyTransferredDate = null;

  private String bankruptcyFlag = null;

  private String bankruptcy341Date = null;
  private String bankruptcyVoluntaryFlag = null;
  private String bankruptcyAssetsIndicator = null;
  /**
   * The original, converted and plain chapter values are three distinct fields. Setting
   * bankruptcyConvertedChapter does not alter bankruptcyChapter, so readers must pick the field
   * that matches their need.
   */
  private String bankruptcyOriginalChapter = null;
  private String bankruptcyConvertedChapter = null;
  private String openBankruptcyCount = null;
  private String bankruptcyUpdatedDate = null;


  /**
   * The property group holds one property's attributes as text, so this record describes a single
   * property rather than a list.
   */
  private String propertyOwnerIndicator = null;
  private String livingAddressPropertyValue = null;
  private String propertySaleDate = null;
  private String propertyDefaultDate = null;
  private String propertyLisPendensDate = null;
  private String propertyDocumentType = null;
  private String propertyHomestead = null;
  private String propertyAddressCity = null;
  private String propertyAddressState = null;
  private String propertyAddressZip = null;
  private String propertyAddressZip4 = null;
  private String propertyAddressCounty = null;
  private String propertyAddressDateFirstSeen = null;
  private String propertyAddressDateLastSeen = null;
  private String propertyPurchaseDate = null;
  /**
   * Rates, terms and amounts stay as text, so numeric work needs a parse first. new
   * BigDecimal("4.25") keeps the exact decimal, while Double.parseDouble may not represent every
   * such value exactly.
   */
  private String propertyMortgageInterestRate = null;
  private String propertyMortgageLoanType = null;
  private String propertyMortgageDeedType = null;
  private String propertyMortgageTerm = null;
  private String propertyMortgageDate = null;
  private String propertyMortgageDueDate = null;
  private String propertyMortgageRecordingDate = null;
  private String propertyMtgSecCat = null;
  private String propertyMortgageInterestRateType = null;
  private String propertyEquityFlag = null;
  private String propertyRefiFlag = null;
  private String propertyLender = null;
  private String propertyLenderDateFirstSeen = null;
  private String propertyDateFirstSeenAsOwner = null;
  private String propertyDateLastSeenAsOwner = null;
  private String propertyLivingSquareFeet = null;
  private String propertyYearBuilt = null;
  private String propertyTaxYear = null;
  private String propertyTaxAmount = null;
  private String propertyAssessedYear = null;
  private String propertyAssessedValue = null;
  private String propertyTotalValue = null;
  private String propertyLandValue = null;
  private String propertyImprovementValue = null;
  private String propertyBedRooms = null;
  private String propertyOwnerRelationshipType = null;
  private String propertySaleAmount = null;
  private String propertyAbsenteeIndicator = null;
  private String propertyPropertyIndicator = null;
  private String propertyInterFamily = null;
  private String propertyDeedSecCat = null;
  private String propertyUniversalLandUse = null;
  private String propertyResaleNewConstruction = null;
  private String propertyDeleted = null;
  /**
   * ownedPropertyCount, propOwnedCount and hHPropCurrOwnedCnt are separate fields. Setting one
   * never updates the others, so they can hold different counts at the same time.
   */
  private String ownedPropertyCount = null;
  private String valueOfMostRecentPurchasedProperty = null;
  private String totalPropertyAmountOwned = null;
  private String totalPropertyLivingSquareFeet = null;
  private String propertyLandSquareFeet = null;


  /**
   * The judgment filing fields describe one filing plus a count field. The count is stored, not
   * computed from the other fields, so it can be set to any text regardless of which detail fields
   * are filled.
   */
  private String personalJudgmentFilingCount = null;
  private String personalJudgmentFilingFilingType = null;
  private String personalJudgmentFilingAction = null;
  private String personalJudgmentFilingTotalJudgmentAmount = null;
  private String personalJudgmentFilingInterestRate = null;
  private String personalJudgmentFilingBackSupportAmount = null;
  private String personalJudgmentFilingInstallmentJudgmentIndicator = null;
  private String personalJudgmentFilingStayOrderedIndicator = null;
  private String personalJudgmentFilingDeedCategoryType = null;
  private String personalJudgmentFilingDamarDocumentType = null;
  private String personalJudgmentFilingRecordingDate = null;
  private String personalJudgmentFilingAbstractIssuedDate = null;
  private String personalJudgmentFilingStayOrderedDate = null;
  private String personalJudgmentFilingTransferredDate = null;
  private String personalJudgmentFilingWithdrawnDate = null;
  private String personalJudgmentFilingClaimDate = null;
  private String personalJudgmentFilingObjectionDate = null;
  private String personalJudgmentFilingReportDate = null;
  private String personalJudgmentFilingclosedDate = null;
  private String personalJudgmentFilingReopenedDate = null;
  private String personalJudgmentFilingDischargeDate = null;
  private String personalJudgmentFilingDismissalDate = null;
  private String personalJudgmentFilingConvertedDate = null;
  private String personalJudgmentFilingFilingDate = null;
  private String personalJudgmentFilingReleaseDate = null;

  /**
   * The vehicle description fields cover one vehicle. Dimensions, weights and MSRP are text and
   * must be parsed before comparison; for example, as Strings "900" sorts after "1200" because '9'
   * follows '1'.
   */
  private String vehiclesVehicleType = null;
  private String vehiclesModelYear = null;
  private String vehiclesMake = null;
  private String vehiclesModel = null;
  private String vehiclesSeries = null;
  private String vehiclesWeight = null;
  private String vehiclesLength = null;
  private String vehiclesPrimaryColor = null;
  private String vehiclesBodyStyle = null;
  private String vehiclesMSRP = null;
  private String vehiclesPossibleCurrentVehicle = null;
  private String vehiclesLicensePlateDateLastSeen = null;
  private String vehiclesDoors = null;
  private String vehiclesRestraintType = null;
  private String vehiclesGrossVehicleWeightRange = null;
  private String vehiclesGrossVehicleWeightRating = null;
  private String vehiclesHeight = null;
  private String vehiclesWidth = null;
  private String vehiclesWheelBase = null;
  private String vehiclesWheelDimensions = null;
  private String vehiclesMaxPayload = null;
  private String vehiclesDriveType = null;
  private String vehiclesFuel = null;

  /**
   * The registration periods are fixed slots for registrants 1 to 5, so a sixth period has nowhere
   * to go in this record. currentOwnedVehicleCount is declared between the fifth start and end
   * dates, but declaration order has no effect here because every initialiser is the constant
   * null.
   */
  private String vehiclesRegistrant1RegisteredStartDate = null;
  private String vehiclesRegistrant1RegisteredEndDate = null;
  private String vehiclesRegistrant2RegisteredStartDate = null;
  private String vehiclesRegistrant2RegisteredEndDate = null;
  private String vehiclesRegistrant3RegisteredStartDate = null;
  private String vehiclesRegistrant3RegisteredEndDate = null;
  private String vehiclesRegistrant4RegisteredStartDate = null;
  private String vehiclesRegistrant4RegisteredEndDate = null;
  private String vehiclesRegistrant5RegisteredStartDate = null;
  private String currentOwnedVehicleCount = null;

  private String vehiclesRegistrant5RegisteredEndDate = null;

  /**
   * The indicator and driversLicenseNumber further down are separate fields, so setting a number
   * does not set the indicator.
   */
  private String driversLicenseIndicator = null;

  /**
   * The lien filing fields follow the judgment layout: one count field plus one filing's type,
   * amounts and dates, all as text and all independent of each other.
   */
  private String personalLienFilingCount = null;
  private String personalLienFilingFilingType = null;
  private String personalLienFilingAction = null;
  private String personalLienFilingTotalLienAmount = null;
  private String personalLienFilingDeedCategoryType = null;
  private String personalLienFilingDamarDocumentType = null;
  private String personalLienFilingClaimDate = null;
  private String personalLienFilingClosedDate = null;
  private String personalLienFilingConvertedDate = null;
  private String personalLienFilingDischargeDate = null;
  private String personalLienFilingDismissalDate = null;
  private String personalLienFilingFilingDate = null;
  private String personalLienFilingLastRefileOrLienExtensionDate = null;
  private String personalLienFilingObjectionDate = null;
  private String personalLienFilingRecordingDate = null;
  private String personalLienFilingReleaseDate = null;
  private String personalLienFilingReopenedDate = null;
  private String personalLienFilingReportDate = null;
  private String personalLienFilingTaxLienDate = null;
  private String personalLienFilingTransferredDate = null;
  private String personalLienFilingWithdrawnDate = null;
  private String personalLienFilingFederalTaxLienArea = null;
  private String personalLienFilingKindOfTax = null;
  private String personalLienFilingTaxPeriodMinimum = null;
  private String personalLienFilingTaxPeriodMaximum = null;

  /**
   * This count is a standalone field, separate from the hHCrtRec fields declared later in the
   * class. Only the name ties them together.
   */
  private String hHCrtRecLienJudgMmbrCnt12Mo = null;

  /**
   * lienFiledCount and lienReleasedCount, with their 12, 24 and 60 windows, are stored rather than
   * computed. The Total fields are also not sums of any stored counts.
   */
  private String lienCount = null;
  private String lienFiledAge = null;
  private String lienFiledCount = null;
  private String lienFiledCount12 = null;
  private String lienFiledCount24 = null;
  private String lienFiledCount60 = null;
  private String lienFiledTotal = null;
  private String lienReleasedAge = null;
  private String lienReleasedCount = null;
  private String lienReleasedCount12 = null;
  private String lienReleasedCount24 = null;
  private String lienReleasedCount60 = null;
  private String lienReleasedTotal = null;
  private String raACrtRecBkrptMmbrCnt36Mo = null;
  private String raACrtRecEvictionMmbrCnt = null;
  private String raACrtRecEvictionMmbrCnt12Mo = null;
  private String raACrtRecLienJudgAmtMax = null;
  private String raACrtRecLienJudgMmbrCnt = null;
  private String raACrtRecLienJudgMmbrCnt12Mo = null;
  private String relativesBankruptcyCount = null;
  /**
   * The three voter registration values are independent, and voterRegistrationsGender does not
   * feed the gender field.
   */
  private String voterRegistrationsDateOfRegistration = null;
  private String voterRegistrationsParty = null;
  private String voterRegistrationsGender = null;
  private String driversLicenseNumber = null;

  /**
   * The professional license field names are used exactly as declared, including the shortened
   * endings on the first two. Reflective or name-based access must match them character for
   * character.
   */
  private String professionalLicenseAddressDateFirstSe = null;
  private String professionalLicenseAddressDateLastSee = null;
  private String professionalLicenseTradeType = null;
  private String professionalLicenseType = null;
  private String professionalLicenseLicenseClass = null;
  private String professionalLicenseGraduationDate = null;
  private String professionalLicenseIssueDate = null;
  private String professionalLicenseCurrentIssueDate = null;
  private String professionalLicenseExpirationDate = null;
  private String professionalLicenseDisciplinaryAction = null;
  private String professionalLicenseAdditionalTypes = null;
  private String professionalLicenseJobFunctions = null;
  private String professionalLicenseSpecialties = null;

  /**
   * The criminal fields from here on are split into crime, arrest and warrant detail groups, each
   * holding one record's values as text.
   */
  private String criminalSuspectSexOffender = null;
  private String criminalSuspectMatchCodes = null;

  /**
   * The crime detail fields describe one crime entry. Costs, fines and counts are stored unparsed,
   * and the many date fields follow the same text-ordering rule as the other dates.
   */
  private String criminalCrimeDetailsStatus = null;
  private String criminalCrimeDetailsStatusDate = null;
  private String criminalCrimeDetailsWarrant = null;
  private String criminalCrimeDetailsWarrantDate = null;
  private String criminalCrimeDetailsCrimeType = null;
  private String criminalCrimeDetailsCategory = null;
  private String criminalCrimeDetailsClassification = null;
  private String criminalCrimeDetailsGradeOfOffense = null;
  private String criminalCrimeDetailsDegreeOfOffense = null;
  private String criminalCrimeDetailsCounts = null;
  private String criminalCrimeDetailsCasetype = null;
  private String criminalCrimeDetailsStatute = null;
  private String criminalCrimeDetailsViolation = null;
  private String criminalCrimeDetailsCourtCosts = null;
  private String criminalCrimeDetailsFines = null;
  private String criminalCrimeDetailsProbation = null;
  private String criminalCrimeDetailsDisposition = null;
  private String criminalCrimeDetailsChargesFiledDate = null;
  private String criminalCrimeDetailsOffenseDate = null;
  private String criminalCrimeDetailsViolationDate = null;
  private String criminalCrimeDetailsArrestDate = null;
  private String criminalCrimeDetailsConvictionDate = null;
  private String criminalCrimeDetailsDispositionDate = null;
  private String criminalCrimeDetailsRegistrationDate = null;
  private String criminalCrimeDetailsRegistrationEndDate = null;
  private String criminalCrimeDetailsPredator = null;

  /**
   * The arrest detail values are independent of the crime detail group, so an arrest date here is
   * not linked to criminalCrimeDetailsArrestDate.
   */
  private String criminalArrestDetailsChargeClass = null;
  private String criminalArrestDetailsCharges = null;
  private String criminalArrestDetailsCurrentStatus = null;
  private String criminalArrestDetailsBail = null;
  private String criminalArrestDetailsBond = null;
  private String criminalArrestDetailsFine = null;
  private String criminalArrestDetailsBookingDate = null;
  private String criminalArrestDetailsSupervisionType = null;
  private String criminalArrestDetailsSupervisionDate = null;
  private String criminalArrestDetailsConfineDate = null;
  private String criminalArrestDetailsReleaseDate = null;

  /**
   * The warrant detail fields form one group, yet criminalWarrantDetailsPurgeAmount and
   * criminalWarrantDetailsCurrentStatus are declared further down. That placement changes nothing
   * at run time, because each is an ordinary null-initialised field.
   */
  private String criminalWarrantDetailsOffenseType = null;
  private String criminalWarrantDetailsOffenseDate = null;
  private String criminalWarrantDetailsWarrantType = null;
  private String criminalWarrantDetailsWarrantDate = null;
  private String criminalWarrantDetailsWarrantEnterDate = null;
  private String criminalWarrantDetailsWarrantTerminationDate = null;
  private String criminalWarrantDetailsLastSeenDate = null;
  private String criminalWarrantDetailsSupervisionType = null;
  private String criminalWarrantDetailsSupervisionDate = null;
  private String criminalWarrantDetailsArrestDate = null;
  private String criminalWarrantDetailsBail = null;
  private String criminalWarrantDetailsBailReturnable = null;

  /**
   * The summary counts and indices here are text with windowed variants (12, 60 and so on) that
   * are not checked against each other or against the detail groups above.
   */
  private String crtRecCnt = null;
  private String crtRecSeverityIndex = null;
  private String derogAge = null;
  private String derogCount = null;
  private String derogRecentCount = null;
  private String derogSeverityIndex = null;
  private String hHCrtRecMmbrCnt = null;
  private String hHCrtRecMmbrCnt12Mo = null;
  private String raACrtRecMmbrCnt = null;
  private String raACrtRecMmbrCnt12Mo = null;
  private String arrestAge = null;
  private String arrestCount = null;
  private String arrestCount12 = null;
  private String arrestCount60 = null;
  private String crtRecMsdmeanCnt = null;
  private String crtRecMsdmeanCnt12Mo = null;
  private String crtRecMsdmeanTimeNewest = null;
  private String felonyAge = null;
  private String felonyCount = null;
  private String felonyCount12 = null;
  private String felonyCount60 = null;
  private String hHCrtRecFelonyMmbrCnt = null;
  private String hHCrtRecFelonyMmbrCnt12Mo = null;
  private String hHCrtRecMsdmeanMmbrCnt = null;
  private String hHCrtRecMsdmeanMmbrCnt12Mo = null;
  private String historicalAddrCorrectional = null;
  private String raACrtRecFelonyMmbrCnt = null;
  private String raACrtRecFelonyMmbrCnt12Mo = null;
  private String raACrtRecMsdmeanMmbrCnt = null;
  private String raACrtRecMsdmeanMmbrCnt12Mo = null;
  private String relativesFelonyCount = null;
  private String criminalWarrantDetailsPurgeAmount = null;
  private String criminalWarrantDetailsCurrentStatus = null;


  /**
   * The risk level fields are separate Strings. No overall level is derived from them here, so a
   * combined value has to be computed by the caller.
   */
  private String assocRiskLevel = null;
  private String componentCharRiskLevel = null;
  private String divRiskLevel = null;
  private String identityRiskLevel = null;
  private String iDVerRiskLevel = null;
  private String searchComponentRiskLevel = null;
  private String searchVelocityRiskLevel = null;
  private String sourceRiskLevel = null;
  private String sourceWatchList = null;
  private String validationRiskLevel = null;

  /**
   * dateOfDeath is stored without any link to currentAge or dateOfBirth, so setting it changes no
   * other field.
   */
  private String dateOfDeath = null;

  /**
   * relativesCount and associatesCount are stored, not counted from the single relatives and
   * associates slots above.
   */
  private String relativesCount = null;
  private String associatesCount = null;
  private String countOfRelativesLivingInSameAddress = null;
  private String livingAloneIndicator = null;
  /**
   * The decrease indicators come in six windows from 3 months to 7 years, and each is set on its
   * own. A value in the 3-month field does not imply anything is set in the longer windows.
   */
  private String indicatorRelativeDecreasedLast3Month = null;
  private String indicatorRelativeDecreasedLast6Month = null;
  private String indicatorRelativeDecreasedLast12Month = null;
  private String indicatorRelativeDecreasedLast24Month = null;
  private String indicatorRelativeDecreasedLast36Month = null;
  private String indicatorRelativeDecreasedLast7Year = null;

  /**
   * The bankruptcy window counts continue with the 36-month and 7-year fields further down. All
   * six are independent, so a reader wanting a consistent series must check the values themselves.
   */
  private String bankruptcyCountLast3Month = null;
  private String bankruptcyCountLast6Month = null;
  private String bankruptcyCountLast12Month = null;
  private String bankruptcyCountLast24Month = null;

  private String bankruptcyAge = null;
  private String bankruptcyCount = null;
  private String bankruptcyCount60 = null;
  private String bankruptcyStatus = null;
  private String bankruptcyType = null;
  private String crtRecLienJudgTimeNewest = null;
  private String evictionAge = null;
  private String evictionCount = null;
  private String evictionCount12 = null;
  private String evictionCount60 = null;
  private String hHCrtRecBkrptMmbrCnt = null;
  private String hHCrtRecBkrptMmbrCnt12Mo = null;
  private String hHCrtRecBkrptMmbrCnt24Mo = null;
  private String hHCrtRecEvictionMmbrCnt = null;
  private String hHCrtRecEvictionMmbrCnt12Mo = null;
  private String hHCrtRecLienJudgAmtTtl = null;
  private String hHCrtRecLienJudgMmbrCnt = null;

  /**
   * The judgment and lien window fields come in pairs of a count and an amount per window. Nothing
   * ties an amount to its count, so a non-zero amount with a null count is accepted.
   */
  private String bankruptcyCountLast36Month = null;
  private String bankruptcyCountLast7Year = null;
  private String judgementFilingsCountLast3Month = null;
  private String judgementFilingsCountLast6Month = null;
  private String judgementFilingsCountLast12Month = null;
  private String judgementFilingsCountLast24Month = null;
  private String judgementFilingsCountLast36Month = null;
  private String judgementFilingsCountLast7Year = null;
  /**
   * Amounts are text, so adding them needs parsing. new BigDecimal("1200.50").add(new
   * BigDecimal("300")) gives 1500.50, whereas "1200.50" + "300" concatenates to "1200.50300".
   */
  private String totalAmountOfJudgementFilingsLast3Month = null;
  private String totalAmountOfJudgementFilingsLast6Month = null;
  private String totalAmountOfJudgementFilingsLast12Month = null;
  private String totalAmountOfJudgementFilingsLast24Month = null;
  private String totalAmountOfJudgementFilingsLast36Month = null;
  private String totalAmountOfJudgementFilingsLast7Year = null;
  private String openJudgementFilingsCount = null;
  private String totalAmountOfOpenJudgementFilings = null;
  private String lienFilingsCountLast3Month = null;
  private String lienFilingsCountLast6Month = null;
  private String lienFilingsCountLast12Month = null;
  private String lienFilingsCountLast24Month = null;
  private String lienFilingsCountLast36Month = null;
  private String lienFilingsCountLast7Year = null;
  private String lienFilingsSumAmountLast3Month = null;
  private String lienFilingsSumAmountLast6Month = null;
  private String lienFilingsSumAmountLast12Month = null;
  private String lienFilingsSumAmountLast24Month = null;
  private String lienFilingsSumAmountLast36Month = null;
  private String lienFilingsSumAmountLast7Year = null;
  private String openLienFilingsCount = null;
  private String totalAmountOfOpenLienFilings = null;
  /**
   * The two employment indicators are separate from the employer name fields, so setting an
   * employer name leaves the indicator null unless it is set too.
   */
  private String employmentIndicator = null;
  private String premiumEmploymentIndicator = null;
  /**
   * The field names in this run are used as declared. Any code that addresses them by name must
   * match that exact spelling.
   */
  private String propertyPurcahsedLast3Month = null;
  private String propertyPurcahsedLast6Month = null;
  private String propertyPurcahsedLast12Month = null;
  private String propertyPurcahsedLast24Month = null;
  private String propertyPurcahsedLast36Month = null;
  private String propertyPurcahsedLast7Year = null;
  /**
   * The current vehicle fields duplicate the shape of the vehicles group but are separate storage.
   * Updating vehiclesMake does not update currentVehiclesMake.
   */
  private String currentVehiclesMake = null;
  private String currentVehiclesModel = null;
  private String currentVehiclesModelYear = null;
  private String currentVehiclesVehicleType = null;
  private String currentVehiclesBodyStyle = null;
  private String vehiclePurchasedDate = null;
  private String accidentAge = null;
  private String accidentCount = null;

  /**
   * These three change counts are separate from the countAddressChanges fields above, even where
   * the windows look alike.
   */
  private String addrChangeCount01 = null;
  private String addrChangeCount03 = null;
  private String addrChangeCount06 = null;

    /**
     * From here on, the fields have no initialiser. They still start as null because that is the
     * default for reference fields, so they behave exactly like the explicitly initialised ones
     * above.
     */
    private String currAddrBurglaryIndex;
    private String currAddrBurglaryIndex12;
    private String currAddrBurglaryIndex24;
    private String currAddrCarTheftIndex;
    private String currAddrCountyIndex;
    private String currAddrCrimeIndex;
    private String currAddrDwellType;
    private String currAddrFamilyOwned;
    private String currAddrLastSalesPrice;
    private String currAddrLenOfRes;
    private String currAddrMedianIncome;
    private String currAddrMedianValue;
    private String currAddrMortgageType;
    private String currAddrMurderIndex;
    private String currAddrOccupantOwned;
    private String currAddrTaxMarketValue;
    private String currAddrTaxValue;
    private String currAddrTaxYr;
    private String currAddrTractIndex;

    /**
     * A single marital status String, stored exactly as set.
     */
    private String prospectMaritalStatus;

    /**
     * The first and last purchase values are set independently, and no check keeps the first
     * earlier than the last.
     */
    private String lifeEvTimeFirstAssetPurchase;
    private String lifeEvTimeLastAssetPurchase;

    /**
     * propertyOwner and propertyOwnerIndicator are two separate fields with no synchronisation
     * between them.
     */
    private String propertyOwner;
    private String hHPropCurrOwnedCnt;
    private String propOwnedCount;
    private String propPurchasedCount12;
    private String propPurchasedCount24;
    private String propPurchasedCount60;
    private String propCurrOwnedAVMTtl;
    private String hHPropCurrAVMHighest;
    private String resCurrBusinessCnt;
    private String resCurrMortgageAmount;
    private String resCurrAVMRatioDiff12Mo;
    private String resCurrAVMRatioDiff60Mo;
    private String resCurrOwnershipIndex;
    private String propSoldCount12;
    private String propSoldCount60;
    private String hHPropCurrOwnerMmbrCnt;
    private String raAPropCurrOwnerMmbrCnt;
    private String propEverOwnedCnt;
    private String propOwnedHistoricalCount;
    private String propNewestSalePrice;
    private String propNewestSalePurchaseIndex;
    private String propAgeOldestPurchase;
    private String propAgeNewestPurchase;
    private String propAgeNewestSale;
    private String raAPropOwnerAVMHighest;
    private String raAPropOwnerAVMMed;
    private String relativesPropOwnedCount;
    private String propOwnedTaxTotal;
    /**
     * The _12 and _24 suffixes here use an underscore, unlike the plain numeric suffixes
     * elsewhere. The underscore is part of the name that reflection sees.
     */
    private String propOwnedTaxTotal_12;
    private String propOwnedTaxTotal_24;
    private String relativesPropOwnedTaxTotal;

    /**
     * The household counts by age band are stored one by one. hHCnt is not their sum and can be
     * set to any text.
     */
    private String assetOwner;
    private String hHCnt;
    private String hHTeenagerMmbrCnt;
    private String hHYoungAdultMmbrCnt;
    private String hHMiddleAgemmbrCnt;
    private String hHElderlyMmbrCnt;
    private String hHSeniorMmbrCnt;
    private String aircraftCount60;
    private String hHPPCurrOwnedCnt;
    private String hHPPCurrOwnedWtrcrftCnt;
    private String aircraftOwner;
    private String pPCurrOwnedCnt;
    private String watercraftCount;
    private String watercraftCount60;
    private String watercraftCount24;
    private String watercraftCount12;
    private String watercraftOwner;
    private String pPCurrOwner;
    private String raAPPCurrOwnerMmbrCnt;
    private String raAPPCurrOwnerAircrftMmbrCnt;
    private String raAPPCurrOwnerWtrcrftMmbrCnt;
    private String raAElderlyMmbrCnt;

    /**
     * wealthIndex is a single text value, and nothing computes it from the income or property
     * fields.
     */
    private String wealthIndex;

	// Household / relative / community attributes
	private String raAHHCnt;
	private String raAMiddleAgeMmbrCnt;
	private String raAMmbrCnt;
	private String raASeniorMmbrCnt;
	private String raATeenageMmbrCnt;
	private String raAYoungAdultMmbrCnt;
	private String relativesDistanceClosest;
	/**
	 * sT is stored and returned only through setsT and getsT, with no transformation in either
	 * direction.
	 */
	private String sT;
	// Education / college attributes
	private String educationAttendedCollege;
	private String educationFieldofStudyType;
	private String educationInstitutionPrivate;
	private String educationInstitutionRating;
	private String educationProgram2Yr;
	private String educationProgram4Yr;
	private String educationProgramGraduate;
	private String hHCollege2yrAttendedMmbrCnt;
	private String hHCollege4yrAttendedMmbrCnt;
	private String hHCollegeAttendedMmbrCnt;
	private String hHCollegeGradAttendedMmbrCnt;
	private String hHCollegePrivateMmbrCnt;
	private String hHCollegeTierMmbrHighest;
	private String prospectCollegeAttended;
	private String prospectCollegeAttending;
	private String prospectCollegeProgramType;
	private String prospectCollegeTier;
	private String raACollege2yrAttendedMmbrCnt;
	private String raACollege4yrAttendedMmbrCnt;
	private String raACollegeAttendedMmbrCnt;
	private String raACollegeGradAttendedMmbrCnt;
	private String raACollegeLowTierMmbrCnt;
	private String raACollegeMidTierMmbrCnt;
	private String raACollegePrivateMmbrCnt;
	private String raACollegeTopTierMmbrCnt;
	// Search / locator attributes
	private String pRSearchAddrIdentities;
	private String pRSearchIdentityAddrs;
	private String pRSearchIdentityPhones;
	private String pRSearchIdentitySSNs;
	private String pRSearchLocateCount;
	private String pRSearchLocateCount01;
	private String pRSearchLocateCount03;
	private String pRSearchLocateCount06;
	private String pRSearchLocateCount12;
	private String pRSearchLocateCount24;
	private String pRSearchOtherCount;
	private String pRSearchOtherCount03;
	private String pRSearchOtherCount12;
	private String pRSearchPersonalFinanceCount;
	private String pRSearchPersonalFinanceCount12;
	private String pRSearchPersonalFinanceCount24;
	private String pRSearchPhoneIdentities;
	private String pRSearchSSNIdentities;
	private String searchAddrSearchCount;
	private String searchPhoneSearchCount;
	private String searchSSNSearchCount;
	private String searchUnverifiedAddrCountYear;
	private String searchUnverifiedDOBCountYear;
	private String searchUnverifiedPhoneCountYear;
	private String searchUnverifiedSSNCountYear;
	// Financial / income attributes
	private String estimatedAnnualIncome;
	private String estimatedAnnualIncome12;
	private String estimatedAnnualIncome24;
	private String hHEstimatedIncomeRange;
	private String prospectEstimatedIncomeRange;
	private String raAMedIncomeRange;
	// Address / identity attributes
	private String businessInputAddrCount;
	private String divAddrIdentityCount;
	private String divAddrIdentityCountNew;
	private String divAddrIdentityMSourceCount;
	private String divAddrSSNCount;
	private String divAddrSSNCountNew;
	private String divAddrSSNMSourceCount;

	/**
	 * This block uses the same plain String storage as the lines before it. Its setters, further
	 * down, name their parameter str instead of the field name.
	 */
	private String divAddrSuspIdentityCountNew;
	private String divSearchAddrSuspIdentityCount;
	private String iDVerAddressAssocCount;
	private String inputAddrAgeLastSale;
	private String inputAddrAgeNewestRecord;
	private String inputAddrAgeOldestRecord;
	private String inputAddrApplicantOwned;
	private String inputAddrAVMValue;
	private String inputAddrAVMValue12;
	private String inputAddrAVMValue60;
	private String inputAddrBlockIndex;
	private String inputAddrBurglaryIndex;
	private String inputAddrBusinessCount;
	private String inputAddrCarTheftIndex;
	private String inputAddrCountyIndex;
	private String inputAddrCrimeIndex;
	private String inputAddrDelivery;
	private String inputAddrDwellType;
	private String inputAddrErrorCode;
	private String inputAddrFamilyOwned;
	private String inputAddrHighRisk;
	private String inputAddrHistoricalMatch;
	private String inputAddrLastSalesPrice;
	private String inputAddrLenOfRes;
	private String inputAddrMedianIncome;
	private String inputAddrMedianValue;
	private String inputAddrMobilityIndex;
	private String inputAddrMortgageType;
	private String inputAddrMultiFamilyCount;
	private String inputAddrMurderIndex;
	private String inputAddrNotPrimaryRes;
	private String inputAddrOccupantOwned;
	private String inputAddrProblems;
	private String inputAddrSICCode;
	private String inputAddrSingleFamilyCount;
	private String inputAddrTaxMarketValue;
	private String inputAddrTaxValue;
	private String inputAddrTaxYr;
	private String inputAddrTractIndex;
	private String inputAddrVacantPropCount;
	private String inputAddrValidation;
	private String resInputAVMRatioDiff12Mo;
	private String resInputAVMRatioDiff60Mo;
	private String resInputBusinessCnt;
	private String resInputMortgageAmount;
	private String resInputOwnershipIndex;
	/**
	 * As with the other suffixed fields, _12 and _24 are distinct fields, and the underscore is
	 * part of each name.
	 */
	private String sFDUAddrIdentitiesCount;
	private String sFDUAddrIdentitiesCount_12;
	private String sFDUAddrIdentitiesCount_24;
	private String sFDUAddrSSNCount;
	private String divSSNAddrMSourceCount;
	private String divSSNIdentityMSourceCount;
	private String divSSNIdentityMSourceUrelCount;
	private String divSSNLNameCountNew;
	private String iDVerSSNCreditBureauCount;
	private String iDVerSSNCreditBureauDelete;
	/**
	 * The names starting with sSN begin with a lowercase letter followed by uppercase letters.
	 * Their accessors therefore use forms like getsSN3Years so that bean naming resolves back to
	 * the same field name.
	 */
	private String sSN3Years;
	private String sSNAddrCount;
	private String sSNAddrRecentCount;
	private String sSNAfter5;
	private String sSNFoundOther;
	private String sSNHighIssueAge;
	private String sSNIdentitiesCount;
	private String sSNIdentitiesRecentCount;
	private String sSNIssueState;
	private String sSNLastNameCount;
	private String sSNLowIssueAge;
	private String sSNNonUS;
	private String sSNNotFound;
	private String sSNProblems;
	private String sSNRecent;
	/**
	 * verifiedSSN is set on its own and is not derived from sSN or from any of the sSN check
	 * fields around it.
	 */
	private String verifiedSSN;
	private String hHInterestSportPersonMmbrCnt;
	private String interestSportPerson;
	private String raAInterestSportPersonMmbrCnt;
	/**
	 * A single text field read by getAddrMostRecentCrimeDiff; the getter returns null until the
	 * field is assigned.
	 */
	private String addrMostRecentCrimeDiff;

    /**
     * The parameter has the same name as the field, so the this. prefix is what directs the
     * assignment to the field. Without it, the line would assign the parameter to itself and the
     * field would stay null.
     */
    public void setAircraftCount60(String aircraftCount60) {
        this.aircraftCount60 = aircraftCount60;
    }

    /**
     * Returns the stored reference, or null before any set. Because String is immutable, a caller
     * cannot change the stored value through the returned reference.
     */
    public String getAircraftOwner() {
        return aircraftOwner;
    }

    public void setAircraftOwner(String aircraftOwner) {
        this.aircraftOwner = aircraftOwner;
    }

    /**
     * Returns the asset owner value as last set, with no default applied when it is null.
     */
    public String getAssetOwner() {
        return assetOwner;
    }

    public void setAssetOwner(String assetOwner) {
        this.assetOwner = assetOwner;
    }

    /**
     * The lowercase h after "get" matters under java.beans introspection. Stripping "get" leaves
     * "hHPPCurrOwnedCnt", and decapitalize keeps it unchanged because the first character is
     * already lowercase, so the property name equals the field name. Writing getHHPPCurrOwnedCnt
     * instead would leave "HHPPCurrOwnedCnt" unchanged too, since decapitalize keeps names whose
     * first two letters are capitals, and the property name would then differ from the field.
     */
    public String gethHPPCurrOwnedCnt() {
        return hHPPCurrOwnedCnt;
    }

    /**
     * The setter uses the same casing as gethHPPCurrOwnedCnt, so introspection pairs them as one
     * read-write property. If the two were renamed with different casing, they would show up as
     * two separate properties.
     */
    public void sethHPPCurrOwnedCnt(String hHPPCurrOwnedCnt) {
        this.hHPPCurrOwnedCnt = hHPPCurrOwnedCnt;
    }

    public String gethHPPCurrOwnedWtrcrftCnt() {
        return hHPPCurrOwnedWtrcrftCnt;
    }

    public void sethHPPCurrOwnedWtrcrftCnt(String hHPPCurrOwnedWtrcrftCnt) {
        this.hHPPCurrOwnedWtrcrftCnt = hHPPCurrOwnedWtrcrftCnt;
    }

    /**
     * Returns the highest value stored as text. Nothing here compares it with other property
     * values or checks that it is numeric.
     */
    public String gethHPropCurrAVMHighest() {
        return hHPropCurrAVMHighest;
    }

    public void sethHPropCurrAVMHighest(String hHPropCurrAVMHighest) {
        this.hHPropCurrAVMHighest = hHPropCurrAVMHighest;
    }

    public String gethHPropCurrOwnedCnt() {
        return hHPropCurrOwnedCnt;
    }

    public void sethHPropCurrOwnedCnt(String hHPropCurrOwnedCnt) {
        this.hHPropCurrOwnedCnt = hHPropCurrOwnedCnt;
    }

    public String gethHPropCurrOwnerMmbrCnt() {
        return hHPropCurrOwnerMmbrCnt;
    }

    public void sethHPropCurrOwnerMmbrCnt(String hHPropCurrOwnerMmbrCnt) {
        this.hHPropCurrOwnerMmbrCnt = hHPropCurrOwnerMmbrCnt;
    }

    /**
     * Reading this value has no side effects. A null result means setLifeEvTimeFirstAssetPurchase
     * has not been called or was called with null.
     */
    public String getLifeEvTimeFirstAssetPurchase() {
        return lifeEvTimeFirstAssetPurchase;
    }

    public void setLifeEvTimeFirstAssetPurchase(String lifeEvTimeFirstAssetPurchase) {
        this.lifeEvTimeFirstAssetPurchase = lifeEvTimeFirstAssetPurchase;
    }

    public String getLifeEvTimeLastAssetPurchase() {
        return lifeEvTimeLastAssetPurchase;
    }

    public void setLifeEvTimeLastAssetPurchase(String lifeEvTimeLastAssetPurchase) {
        this.lifeEvTimeLastAssetPurchase = lifeEvTimeLastAssetPurchase;
    }

    /**
     * Under java.beans rules, "pPCurrOwnedCnt" starts with a lowercase letter and is kept as is,
     * so the property name matches the field exactly.
     */
    public String getpPCurrOwnedCnt() {
        return pPCurrOwnedCnt;
    }

    public void setpPCurrOwnedCnt(String pPCurrOwnedCnt) {
        this.pPCurrOwnedCnt = pPCurrOwnedCnt;
    }

    /**
     * Same naming pattern as getpPCurrOwnedCnt, which gives the property name "pPCurrOwner".
     */
    public String getpPCurrOwner() {
        return pPCurrOwner;
    }

    public void setpPCurrOwner(String pPCurrOwner) {
        this.pPCurrOwner = pPCurrOwner;
    }

    /**
     * This getter uses the ordinary form. Stripping "get" leaves "PropAgeNewestPurchase", and
     * since its second character is lowercase, decapitalize lowers the first letter to give
     * "propAgeNewestPurchase", the field name.
     */
    public String getPropAgeNewestPurchase() {
        return propAgeNewestPurchase;
    }

    public void setPropAgeNewestPurchase(String propAgeNewestPurchase) {
        this.propAgeNewestPurchase = propAgeNewestPurchase;
    }

    public String getPropAgeNewestSale() {
        return propAgeNewestSale;
    }

    public void setPropAgeNewestSale(String propAgeNewestSale) {
        this.propAgeNewestSale = propAgeNewestSale;
    }

    public String getPropAgeOldestPurchase() {
        return propAgeOldestPurchase;
    }

    public void setPropAgeOldestPurchase(String propAgeOldestPurchase) {
        this.propAgeOldestPurchase = propAgeOldestPurchase;
    }

    /**
     * Returns the stored total as text. It is not summed from any other field in this class.
     */
    public String getPropCurrOwnedAVMTtl() {
        return propCurrOwnedAVMTtl;
    }

    public void setPropCurrOwnedAVMTtl(String propCurrOwnedAVMTtl) {
        this.propCurrOwnedAVMTtl = propCurrOwnedAVMTtl;
    }

    public String getPropertyOwner() {
        return propertyOwner;
    }

    public void setPropertyOwner(String propertyOwner) {
        this.propertyOwner = propertyOwner;
    }

    public String getPropEverOwnedCnt() {
        return propEverOwnedCnt;
    }

    public void setPropEverOwnedCnt(String propEverOwnedCnt) {
        this.propEverOwnedCnt = propEverOwnedCnt;
    }

    public String getPropNewestSalePrice() {
        return propNewestSalePrice;
    }

    public void setPropNewestSalePrice(String propNewestSalePrice) {
        this.propNewestSalePrice = propNewestSalePrice;
    }

    public String getPropNewestSalePurchaseIndex() {
        return propNewestSalePurchaseIndex;
    }

    public void setPropNewestSalePurchaseIndex(String propNewestSalePurchaseIndex) {
        this.propNewestSalePurchaseIndex = propNewestSalePurchaseIndex;
    }

    public String getPropOwnedCount() {
        return propOwnedCount;
    }

    public void setPropOwnedCount(String propOwnedCount) {
        this.propOwnedCount = propOwnedCount;
    }

    public String getPropOwnedHistoricalCount() {
        return propOwnedHistoricalCount;
    }

    public void setPropOwnedHistoricalCount(String propOwnedHistoricalCount) {
        this.propOwnedHistoricalCount = propOwnedHistoricalCount;
    }

    /**
     * Plain getter. Its 12 and 24 variants below are independent fields, not computed from this
     * one.
     */
    public String getPropOwnedTaxTotal() {
        return propOwnedTaxTotal;
    }

    public void setPropOwnedTaxTotal(String propOwnedTaxTotal) {
        this.propOwnedTaxTotal = propOwnedTaxTotal;
    }

    /**
     * The property name keeps the underscore: "PropOwnedTaxTotal_12" decapitalises to
     * "propOwnedTaxTotal_12".
     */
    public String getPropOwnedTaxTotal_12() {
        return propOwnedTaxTotal_12;
    }

    public void setPropOwnedTaxTotal_12(String propOwnedTaxTotal_12) {
        this.propOwnedTaxTotal_12 = propOwnedTaxTotal_12;
    }

    public String getPropOwnedTaxTotal_24() {
        return propOwnedTaxTotal_24;
    }

    public void setPropOwnedTaxTotal_24(String propOwnedTaxTotal_24) {
        this.propOwnedTaxTotal_24 = propOwnedTaxTotal_24;
    }

    /**
     * The 12, 24 and 60 purchase counts are returned exactly as set. A 12 value larger than the 60
     * value is not rejected.
     */
    public String getPropPurchasedCount12() {
        return propPurchasedCount12;
    }

    public void setPropPurchasedCount12(String propPurchasedCount12) {
        this.propPurchasedCount12 = propPurchasedCount12;
    }

    public String getPropPurchasedCount24() {
        return propPurchasedCount24;
    }

    public void setPropPurchasedCount24(String propPurchasedCount24) {
        this.propPurchasedCount24 = propPurchasedCount24;
    }

    public String getPropPurchasedCount60() {
        return propPurchasedCount60;
    }

    public void setPropPurchasedCount60(String propPurchasedCount60) {
        this.propPurchasedCount60 = propPurchasedCount60;
    }

    public String getPropSoldCount12() {
        return propSoldCount12;
    }

    public void setPropSoldCount12(String propSoldCount12) {
        this.propSoldCount12 = propSoldCount12;
    }

    public String getPropSoldCount60() {
        return propSoldCount60;
    }

    public void setPropSoldCount60(String propSoldCount60) {
        this.propSoldCount60 = propSoldCount60;
    }

    /**
     * Stripping "get" leaves "RaAPPCurrOwnerAircrftMmbrCnt". Its second character 'a' is
     * lowercase, so decapitalize lowers the first letter and gives "raAPPCurrOwnerAircrftMmbrCnt",
     * matching the field.
     */
    public String getRaAPPCurrOwnerAircrftMmbrCnt() {
        return raAPPCurrOwnerAircrftMmbrCnt;
    }

    public void setRaAPPCurrOwnerAircrftMmbrCnt(String raAPPCurrOwnerAircrftMmbrCnt) {
        this.raAPPCurrOwnerAircrftMmbrCnt = raAPPCurrOwnerAircrftMmbrCnt;
    }

    public String getRaAPPCurrOwnerMmbrCnt() {
        return raAPPCurrOwnerMmbrCnt;
    }

    public void setRaAPPCurrOwnerMmbrCnt(String raAPPCurrOwnerMmbrCnt) {
        this.raAPPCurrOwnerMmbrCnt = raAPPCurrOwnerMmbrCnt;
    }

    public String getRaAPPCurrOwnerWtrcrftMmbrCnt() {
        return raAPPCurrOwnerWtrcrftMmbrCnt;
    }

    public void setRaAPPCurrOwnerWtrcrftMmbrCnt(String raAPPCurrOwnerWtrcrftMmbrCnt) {
        this.raAPPCurrOwnerWtrcrftMmbrCnt = raAPPCurrOwnerWtrcrftMmbrCnt;
    }

    public String getRaAPropCurrOwnerMmbrCnt() {
        return raAPropCurrOwnerMmbrCnt;
    }

    public void setRaAPropCurrOwnerMmbrCnt(String raAPropCurrOwnerMmbrCnt) {
        this.raAPropCurrOwnerMmbrCnt = raAPropCurrOwnerMmbrCnt;
    }

    public String getRaAPropOwnerAVMHighest() {
        return raAPropOwnerAVMHighest;
    }

    public void setRaAPropOwnerAVMHighest(String raAPropOwnerAVMHighest) {
        this.raAPropOwnerAVMHighest = raAPropOwnerAVMHighest;
    }

    public String getRaAPropOwnerAVMMed() {
        return raAPropOwnerAVMMed;
    }

    public void setRaAPropOwnerAVMMed(String raAPropOwnerAVMMed) {
        this.raAPropOwnerAVMMed = raAPropOwnerAVMMed;
    }

    public String getRelativesPropOwnedCount() {
        return relativesPropOwnedCount;
    }

    public void setRelativesPropOwnedCount(String relativesPropOwnedCount) {
        this.relativesPropOwnedCount = relativesPropOwnedCount;
    }

    public String getRelativesPropOwnedTaxTotal() {
        return relativesPropOwnedTaxTotal;
    }

    public void setRelativesPropOwnedTaxTotal(String relativesPropOwnedTaxTotal) {
        this.relativesPropOwnedTaxTotal = relativesPropOwnedTaxTotal;
    }

    /**
     * The watercraft count and its 12, 24 and 60 variants are four independent fields, each
     * returned as set with no ordering check.
     */
    public String getWatercraftCount() {
        return watercraftCount;
    }

    public void setWatercraftCount(String watercraftCount) {
        this.watercraftCount = watercraftCount;
    }

    public String getWatercraftCount12() {
        return watercraftCount12;
    }

    public void setWatercraftCount12(String watercraftCount12) {
        this.watercraftCount12 = watercraftCount12;
    }

    public String getWatercraftCount24() {
        return watercraftCount24;
    }

    public void setWatercraftCount24(String watercraftCount24) {
        this.watercraftCount24 = watercraftCount24;
    }

    public String getWatercraftCount60() {
        return watercraftCount60;
    }

    public void setWatercraftCount60(String watercraftCount60) {
        this.watercraftCount60 = watercraftCount60;
    }

    public String getWatercraftOwner() {
        return watercraftOwner;
    }

    public void setWatercraftOwner(String watercraftOwner) {
        this.watercraftOwner = watercraftOwner;
    }

    /**
     * Returns the index exactly as stored; the class does no range or format check on it.
     */
    public String getWealthIndex() {
        return wealthIndex;
    }

    public void setWealthIndex(String wealthIndex) {
        this.wealthIndex = wealthIndex;
    }

    /**
     * The plain, 12 and 24 burglary index values are separate fields that no code here keeps in
     * step.
     */
    public String getCurrAddrBurglaryIndex() {
        return currAddrBurglaryIndex;
    }

    public void setCurrAddrBurglaryIndex(String currAddrBurglaryIndex) {
        this.currAddrBurglaryIndex = currAddrBurglaryIndex;
    }

    public String getCurrAddrBurglaryIndex12() {
        return currAddrBurglaryIndex12;
    }

    public void setCurrAddrBurglaryIndex12(String currAddrBurglaryIndex12) {
        this.currAddrBurglaryIndex12 = currAddrBurglaryIndex12;
    }

    public String getCurrAddrBurglaryIndex24() {
        return currAddrBurglaryIndex24;
    }

    public void setCurrAddrBurglaryIndex24(String currAddrBurglaryIndex24) {
        this.currAddrBurglaryIndex24 = currAddrBurglaryIndex24;
    }

    public String getCurrAddrCarTheftIndex() {
        return currAddrCarTheftIndex;
    }

    public void setCurrAddrCarTheftIndex(String currAddrCarTheftIndex) {
        this.currAddrCarTheftIndex = currAddrCarTheftIndex;
    }

    public String getCurrAddrCountyIndex() {
        return currAddrCountyIndex;
    }

    public void setCurrAddrCountyIndex(String currAddrCountyIndex) {
        this.currAddrCountyIndex = currAddrCountyIndex;
    }

    public String getCurrAddrCrimeIndex() {
        return currAddrCrimeIndex;
    }

    public void setCurrAddrCrimeIndex(String currAddrCrimeIndex) {
        this.currAddrCrimeIndex = currAddrCrimeIndex;
    }

    public String getCurrAddrDwellType() {
        return currAddrDwellType;
    }

    public void setCurrAddrDwellType(String currAddrDwellType) {
        this.currAddrDwellType = currAddrDwellType;
    }

    public String getCurrAddrFamilyOwned() {
        return currAddrFamilyOwned;
    }

    public void setCurrAddrFamilyOwned(String currAddrFamilyOwned) {
        this.currAddrFamilyOwned = currAddrFamilyOwned;
    }

    /**
     * The price is text, so sorting these values as Strings compares character by character. For
     * example, "95000" sorts after "100000" because '9' follows '1'.
     */
    public String getCurrAddrLastSalesPrice() {
        return currAddrLastSalesPrice;
    }

    public void setCurrAddrLastSalesPrice(String currAddrLastSalesPrice) {
        this.currAddrLastSalesPrice = currAddrLastSalesPrice;
    }

    public String getCurrAddrLenOfRes() {
        return currAddrLenOfRes;
    }

    public void setCurrAddrLenOfRes(String currAddrLenOfRes) {
        this.currAddrLenOfRes = currAddrLenOfRes;
    }

    public String getCurrAddrMedianIncome() {
        return currAddrMedianIncome;
    }

    public void setCurrAddrMedianIncome(String currAddrMedianIncome) {
        this.currAddrMedianIncome = currAddrMedianIncome;
    }

    public String getCurrAddrMedianValue() {
        return currAddrMedianValue;
    }

    public void setCurrAddrMedianValue(String currAddrMedianValue) {
        this.currAddrMedianValue = currAddrMedianValue;
    }

    public String getCurrAddrMortgageType() {
        return currAddrMortgageType;
    }

    public void setCurrAddrMortgageType(String currAddrMortgageType) {
        this.currAddrMortgageType = currAddrMortgageType;
    }

    public String getCurrAddrMurderIndex() {
        return currAddrMurderIndex;
    }

    public void setCurrAddrMurderIndex(String currAddrMurderIndex) {
        this.currAddrMurderIndex = currAddrMurderIndex;
    }

    public String getCurrAddrOccupantOwned() {
        return currAddrOccupantOwned;
    }

    public void setCurrAddrOccupantOwned(String currAddrOccupantOwned) {
        this.currAddrOccupantOwned = currAddrOccupantOwned;
    }

    public String getCurrAddrTaxMarketValue() {
        return currAddrTaxMarketValue;
    }

    public void setCurrAddrTaxMarketValue(String currAddrTaxMarketValue) {
        this.currAddrTaxMarketValue = currAddrTaxMarketValue;
    }

    public String getCurrAddrTaxValue() {
        return currAddrTaxValue;
    }

    public void setCurrAddrTaxValue(String currAddrTaxValue) {
        this.currAddrTaxValue = currAddrTaxValue;
    }

    /**
     * The tax year stays text, so a caller needing arithmetic on it must parse it first.
     */
    public String getCurrAddrTaxYr() {
        return currAddrTaxYr;
    }

    public void setCurrAddrTaxYr(String currAddrTaxYr) {
        this.currAddrTaxYr = currAddrTaxYr;
    }

    public String getCurrAddrTractIndex() {
        return currAddrTractIndex;
    }

    public void setCurrAddrTractIndex(String currAddrTractIndex) {
        this.currAddrTractIndex = currAddrTractIndex;
    }

    /**
     * The ratio difference is kept as text. Parse it with BigDecimal or Double before comparing it
     * with a threshold.
     */
    public String getResCurrAVMRatioDiff12Mo() {
        return resCurrAVMRatioDiff12Mo;
    }

    public void setResCurrAVMRatioDiff12Mo(String resCurrAVMRatioDiff12Mo) {
        this.resCurrAVMRatioDiff12Mo = resCurrAVMRatioDiff12Mo;
    }

    public String getResCurrAVMRatioDiff60Mo() {
        return resCurrAVMRatioDiff60Mo;
    }

    public void setResCurrAVMRatioDiff60Mo(String resCurrAVMRatioDiff60Mo) {
        this.resCurrAVMRatioDiff60Mo = resCurrAVMRatioDiff60Mo;
    }

    public String getResCurrBusinessCnt() {
        return resCurrBusinessCnt;
    }

    public void setResCurrBusinessCnt(String resCurrBusinessCnt) {
        this.resCurrBusinessCnt = resCurrBusinessCnt;
    }

    public String getResCurrMortgageAmount() {
        return resCurrMortgageAmount;
    }

    public void setResCurrMortgageAmount(String resCurrMortgageAmount) {
        this.resCurrMortgageAmount = resCurrMortgageAmount;
    }

    public String getResCurrOwnershipIndex() {
        return resCurrOwnershipIndex;
    }

    public void setResCurrOwnershipIndex(String resCurrOwnershipIndex) {
        this.resCurrOwnershipIndex = resCurrOwnershipIndex;
    }

    /**
     * Bean naming resolves this getter to the property "hHCnt" because the first letter after
     * "get" is lowercase.
     */
    public String gethHCnt() {
        return hHCnt;
    }

    public void sethHCnt(String hHCnt) {
        this.hHCnt = hHCnt;
    }

    public String gethHElderlyMmbrCnt() {
        return hHElderlyMmbrCnt;
    }

    public void sethHElderlyMmbrCnt(String hHElderlyMmbrCnt) {
        this.hHElderlyMmbrCnt = hHElderlyMmbrCnt;
    }

    /**
     * The getter name keeps the field's exact casing, "hHMiddleAgemmbrCnt". Name-based access must
     * use that spelling rather than the "MmbrCnt" form of its neighbours.
     */
    public String gethHMiddleAgemmbrCnt() {
        return hHMiddleAgemmbrCnt;
    }

    public void sethHMiddleAgemmbrCnt(String hHMiddleAgemmbrCnt) {
        this.hHMiddleAgemmbrCnt = hHMiddleAgemmbrCnt;
    }

    public String gethHSeniorMmbrCnt() {
        return hHSeniorMmbrCnt;
    }

    public void sethHSeniorMmbrCnt(String hHSeniorMmbrCnt) {
        this.hHSeniorMmbrCnt = hHSeniorMmbrCnt;
    }

    public String gethHTeenagerMmbrCnt() {
        return hHTeenagerMmbrCnt;
    }

    public void sethHTeenagerMmbrCnt(String hHTeenagerMmbrCnt) {
        this.hHTeenagerMmbrCnt = hHTeenagerMmbrCnt;
    }

    public String gethHYoungAdultMmbrCnt() {
        return hHYoungAdultMmbrCnt;
    }

    public void sethHYoungAdultMmbrCnt(String hHYoungAdultMmbrCnt) {
        this.hHYoungAdultMmbrCnt = hHYoungAdultMmbrCnt;
    }

    public String getProspectMaritalStatus() {
        return prospectMaritalStatus;
    }

    public void setProspectMaritalStatus(String prospectMaritalStatus) {
        this.prospectMaritalStatus = prospectMaritalStatus;
    }

    public String getRaAElderlyMmbrCnt() {
        return raAElderlyMmbrCnt;
    }

	/**
	 * A one-line setter that behaves like the multi-line ones: it assigns the argument, null
	 * included, to the field.
	 */
	public void setRaAElderlyMmbrCnt(String raAElderlyMmbrCnt) { this.raAElderlyMmbrCnt = raAElderlyMmbrCnt; }

	/**
	 * "RaAHHCnt" has a lowercase second character, so bean introspection lowers the first letter
	 * and gives "raAHHCnt", the field name.
	 */
	public String getRaAHHCnt() {
		return raAHHCnt;
	}
	public void setRaAHHCnt(String raAHHCnt) {
		this.raAHHCnt = raAHHCnt;
	}
	public String getRaAMiddleAgeMmbrCnt() {
		return raAMiddleAgeMmbrCnt;
	}
	public void setRaAMiddleAgeMmbrCnt(String raAMiddleAgeMmbrCnt) { this.raAMiddleAgeMmbrCnt = raAMiddleAgeMmbrCnt; }
	public String getRaAMmbrCnt() {
		return raAMmbrCnt;
	}
	public void setRaAMmbrCnt(String raAMmbrCnt) {
		this.raAMmbrCnt = raAMmbrCnt;
	}
	public String getRaASeniorMmbrCnt() {
		return raASeniorMmbrCnt;
	}
	public void setRaASeniorMmbrCnt(String raASeniorMmbrCnt) { this.raASeniorMmbrCnt = raASeniorMmbrCnt; }
	public String getRaATeenageMmbrCnt() {
		return raATeenageMmbrCnt;
	}
	public void setRaATeenageMmbrCnt(String raATeenageMmbrCnt) { this.raATeenageMmbrCnt = raATeenageMmbrCnt; }
	public String getRaAYoungAdultMmbrCnt() {
		return raAYoungAdultMmbrCnt;
	}
	public void setRaAYoungAdultMmbrCnt(String raAYoungAdultMmbrCnt) { this.raAYoungAdultMmbrCnt = raAYoungAdultMmbrCnt; }

	/**
	 * Here the setter is declared before its getter. Method order has no effect, and introspection
	 * still pairs them by name.
	 */
	public void setRelativesDistanceClosest(String relativesDistanceClosest) { this.relativesDistanceClosest = relativesDistanceClosest; }
	public String getRelativesDistanceClosest() { return this.relativesDistanceClosest; }

	/**
	 * Under java.beans rules, "sT" starts with a lowercase letter and is kept unchanged, so this
	 * setter and getsT form the property "sT".
	 */
	public void setsT(String sT) {
		this.sT = sT;
	}
	public String getsT() { return this.sT; }

	/**
	 * The education getters and setters below each map to one field with no shared state, so they
	 * can be called in any order.
	 */
	public String getEducationAttendedCollege() {
		return educationAttendedCollege;
	}

	public void setEducationAttendedCollege(String educationAttendedCollege) {
		this.educationAttendedCollege = educationAttendedCollege;
	}

	public String getEducationFieldofStudyType() {
		return educationFieldofStudyType;
	}

	public void setEducationFieldofStudyType(String educationFieldofStudyType) {
		this.educationFieldofStudyType = educationFieldofStudyType;
	}

	public String getEducationInstitutionPrivate() {
		return educationInstitutionPrivate;
	}

	public void setEducationInstitutionPrivate(String educationInstitutionPrivate) {
		this.educationInstitutionPrivate = educationInstitutionPrivate;
	}

	public String getEducationInstitutionRating() {
		return educationInstitutionRating;
	}

	public void setEducationInstitutionRating(String educationInstitutionRating) {
		this.educationInstitutionRating = educationInstitutionRating;
	}

	public String getEducationProgram2Yr() {
		return educationProgram2Yr;
	}

	public void setEducationProgram2Yr(String educationProgram2Yr) {
		this.educationProgram2Yr = educationProgram2Yr;
	}

	public String getEducationProgram4Yr() {
		return educationProgram4Yr;
	}

	public void setEducationProgram4Yr(String educationProgram4Yr) {
		this.educationProgram4Yr = educationProgram4Yr;
	}

	public String getEducationProgramGraduate() {
		return educationProgramGraduate;
	}

	public void setEducationProgramGraduate(String educationProgramGraduate) {
		this.educationProgramGraduate = educationProgramGraduate;
	}

	/**
	 * The lowercase h after "get" keeps the derived property name equal to the field, as with the
	 * other hH accessors.
	 */
	public String gethHCollege2yrAttendedMmbrCnt() {
		return hHCollege2yrAttendedMmbrCnt;
	}

	public void sethHCollege2yrAttendedMmbrCnt(String hHCollege2yrAttendedMmbrCnt) {
		this.hHCollege2yrAttendedMmbrCnt = hHCollege2yrAttendedMmbrCnt;
	}

	public String gethHCollege4yrAttendedMmbrCnt() {
		return hHCollege4yrAttendedMmbrCnt;
	}

	public void sethHCollege4yrAttendedMmbrCnt(String hHCollege4yrAttendedMmbrCnt) {
		this.hHCollege4yrAttendedMmbrCnt = hHCollege4yrAttendedMmbrCnt;
	}

	public String gethHCollegeAttendedMmbrCnt() {
		return hHCollegeAttendedMmbrCnt;
	}

	public void sethHCollegeAttendedMmbrCnt(String hHCollegeAttendedMmbrCnt) {
		this.hHCollegeAttendedMmbrCnt = hHCollegeAttendedMmbrCnt;
	}

	public String gethHCollegeGradAttendedMmbrCnt() {
		return hHCollegeGradAttendedMmbrCnt;
	}

	public void sethHCollegeGradAttendedMmbrCnt(String hHCollegeGradAttendedMmbrCnt) {
		this.hHCollegeGradAttendedMmbrCnt = hHCollegeGradAttendedMmbrCnt;
	}

	public String gethHCollegePrivateMmbrCnt() {
		return hHCollegePrivateMmbrCnt;
	}

	public void sethHCollegePrivateMmbrCnt(String hHCollegePrivateMmbrCnt) {
		this.hHCollegePrivateMmbrCnt = hHCollegePrivateMmbrCnt;
	}

	/**
	 * Returns the stored highest tier as text. It is not computed from the per-member counts.
	 */
	public String gethHCollegeTierMmbrHighest() {
		return hHCollegeTierMmbrHighest;
	}

	public void sethHCollegeTierMmbrHighest(String hHCollegeTierMmbrHighest) {
		this.hHCollegeTierMmbrHighest = hHCollegeTierMmbrHighest;
	}

	public String getProspectCollegeAttended() {
		return prospectCollegeAttended;
	}

	public void setProspectCollegeAttended(String prospectCollegeAttended) {
		this.prospectCollegeAttended = prospectCollegeAttended;
	}

	public String getProspectCollegeAttending() {
		return prospectCollegeAttending;
	}

	public void setProspectCollegeAttending(String prospectCollegeAttending) {
		this.prospectCollegeAttending = prospectCollegeAttending;
	}

	public String getProspectCollegeProgramType() {
		return prospectCollegeProgramType;
	}

	public void setProspectCollegeProgramType(String prospectCollegeProgramType) {
		this.prospectCollegeProgramType = prospectCollegeProgramType;
	}

	public String getProspectCollegeTier() {
		return prospectCollegeTier;
	}

	public void setProspectCollegeTier(String prospectCollegeTier) {
		this.prospectCollegeTier = prospectCollegeTier;
	}

	public String getRaACollege2yrAttendedMmbrCnt() {
		return raACollege2yrAttendedMmbrCnt;
	}

	public void setRaACollege2yrAttendedMmbrCnt(String raACollege2yrAttendedMmbrCnt) {
		this.raACollege2yrAttendedMmbrCnt = raACollege2yrAttendedMmbrCnt;
	}

	public String getRaACollege4yrAttendedMmbrCnt() {
		return raACollege4yrAttendedMmbrCnt;
	}

	public void setRaACollege4yrAttendedMmbrCnt(String raACollege4yrAttendedMmbrCnt) {
		this.raACollege4yrAttendedMmbrCnt = raACollege4yrAttendedMmbrCnt;
	}

	public String getRaACollegeAttendedMmbrCnt() {
		return raACollegeAttendedMmbrCnt;
	}

	public void setRaACollegeAttendedMmbrCnt(String raACollegeAttendedMmbrCnt) {
		this.raACollegeAttendedMmbrCnt = raACollegeAttendedMmbrCnt;
	}

	public String getRaACollegeGradAttendedMmbrCnt() {
		return raACollegeGradAttendedMmbrCnt;
	}

	public void setRaACollegeGradAttendedMmbrCnt(String raACollegeGradAttendedMmbrCnt) {
		this.raACollegeGradAttendedMmbrCnt = raACollegeGradAttendedMmbrCnt;
	}

	/**
	 * The low, mid and top tier counts are separate fields, and no total is kept or checked.
	 */
	public String getRaACollegeLowTierMmbrCnt() {
		return raACollegeLowTierMmbrCnt;
	}

	public void setRaACollegeLowTierMmbrCnt(String raACollegeLowTierMmbrCnt) {
		this.raACollegeLowTierMmbrCnt = raACollegeLowTierMmbrCnt;
	}

	public String getRaACollegeMidTierMmbrCnt() {
		return raACollegeMidTierMmbrCnt;
	}

	public void setRaACollegeMidTierMmbrCnt(String raACollegeMidTierMmbrCnt) {
		this.raACollegeMidTierMmbrCnt = raACollegeMidTierMmbrCnt;
	}

	public String getRaACollegePrivateMmbrCnt() {
		return raACollegePrivateMmbrCnt;
	}

	public void setRaACollegePrivateMmbrCnt(String raACollegePrivateMmbrCnt) {
		this.raACollegePrivateMmbrCnt = raACollegePrivateMmbrCnt;
	}
	public String getRaACollegeTopTierMmbrCnt() {
		return raACollegeTopTierMmbrCnt;
	}

	public void setRaACollegeTopTierMmbrCnt(String raACollegeTopTierMmbrCnt) {
		this.raACollegeTopTierMmbrCnt = raACollegeTopTierMmbrCnt;
	}
	/**
	 * The lowercase p after "get" gives the property name "pRSearchAddrIdentities", the same as
	 * the field.
	 */
	public String getpRSearchAddrIdentities() {
		return pRSearchAddrIdentities;
	}

	public void setpRSearchAddrIdentities(String pRSearchAddrIdentities) {
		this.pRSearchAddrIdentities = pRSearchAddrIdentities;
	}

	public String getpRSearchIdentityAddrs() {
		return pRSearchIdentityAddrs;
	}

	public void setpRSearchIdentityAddrs(String pRSearchIdentityAddrs) {
		this.pRSearchIdentityAddrs = pRSearchIdentityAddrs;
	}

	public String getpRSearchIdentityPhones() {
		return pRSearchIdentityPhones;
	}

	public void setpRSearchIdentityPhones(String pRSearchIdentityPhones) {
		this.pRSearchIdentityPhones = pRSearchIdentityPhones;
	}

	public String getpRSearchIdentitySSNs() {
		return pRSearchIdentitySSNs;
	}

	public void setpRSearchIdentitySSNs(String pRSearchIdentitySSNs) {
		this.pRSearchIdentitySSNs = pRSearchIdentitySSNs;
	}

	/**
	 * The locate count and its 01, 03, 06, 12 and 24 variants are six separate fields, with no
	 * check that a shorter window stays within a longer one.
	 */
	public String getpRSearchLocateCount() {
		return pRSearchLocateCount;
	}

	public void setpRSearchLocateCount(String pRSearchLocateCount) {
		this.pRSearchLocateCount = pRSearchLocateCount;
	}

	public String getpRSearchLocateCount01() {
		return pRSearchLocateCount01;
	}

	public void setpRSearchLocateCount01(String pRSearchLocateCount01) {
		this.pRSearchLocateCount01 = pRSearchLocateCount01;
	}

	public String getpRSearchLocateCount03() {
		return pRSearchLocateCount03;
	}

	public void setpRSearchLocateCount03(String pRSearchLocateCount03) {
		this.pRSearchLocateCount03 = pRSearchLocateCount03;
	}

	public String getpRSearchLocateCount06() {
		return pRSearchLocateCount06;
	}
	public void setpRSearchLocateCount06(String pRSearchLocateCount06) {
		this.pRSearchLocateCount06 = pRSearchLocateCount06;
	}

	public String getpRSearchLocateCount12() {
		return pRSearchLocateCount12;
	}

	public void setpRSearchLocateCount12(String pRSearchLocateCount12) {
		this.pRSearchLocateCount12 = pRSearchLocateCount12;
	}

	public String getpRSearchLocateCount24() {
		return pRSearchLocateCount24;
	}

	public void setpRSearchLocateCount24(String pRSearchLocateCount24) {
		this.pRSearchLocateCount24 = pRSearchLocateCount24;
	}

	public String getpRSearchOtherCount() {
		return pRSearchOtherCount;
	}

	public void setpRSearchOtherCount(String pRSearchOtherCount) {
		this.pRSearchOtherCount = pRSearchOtherCount;
	}

	public String getpRSearchOtherCount03() {
		return pRSearchOtherCount03;
	}

	public void setpRSearchOtherCount03(String pRSearchOtherCount03) {
		this.pRSearchOtherCount03 = pRSearchOtherCount03;
	}

	public String getpRSearchOtherCount12() {
		return pRSearchOtherCount12;
	}

	public void setpRSearchOtherCount12(String pRSearchOtherCount12) {
		this.pRSearchOtherCount12 = pRSearchOtherCount12;
	}

	public String getpRSearchPersonalFinanceCount() {
		return pRSearchPersonalFinanceCount;
	}

	public void setpRSearchPersonalFinanceCount(String pRSearchPersonalFinanceCount) {
		this.pRSearchPersonalFinanceCount = pRSearchPersonalFinanceCount;
	}

	public String getpRSearchPersonalFinanceCount12() {
		return pRSearchPersonalFinanceCount12;
	}

	public void setpRSearchPersonalFinanceCount12(String pRSearchPersonalFinanceCount12) {
		this.pRSearchPersonalFinanceCount12 = pRSearchPersonalFinanceCount12;
	}

	public String getpRSearchPersonalFinanceCount24() {
		return pRSearchPersonalFinanceCount24;
	}

	public void setpRSearchPersonalFinanceCount24(String pRSearchPersonalFinanceCount24) {
		this.pRSearchPersonalFinanceCount24 = pRSearchPersonalFinanceCount24;
	}

	public String getpRSearchPhoneIdentities() {
		return pRSearchPhoneIdentities;
	}

	public void setpRSearchPhoneIdentities(String pRSearchPhoneIdentities) {
		this.pRSearchPhoneIdentities = pRSearchPhoneIdentities;
	}

	public String getpRSearchSSNIdentities() {
		return pRSearchSSNIdentities;
	}

	public void setpRSearchSSNIdentities(String pRSearchSSNIdentities) {
		this.pRSearchSSNIdentities = pRSearchSSNIdentities;
	}

	/**
	 * The blank lines before the setter do not matter. It pairs with this getter by name only.
	 */
	public String getSearchAddrSearchCount() {
		return searchAddrSearchCount;
	}


	public void setSearchAddrSearchCount(String searchAddrSearchCount) {
		this.searchAddrSearchCount = searchAddrSearchCount;
	}

	public String getSearchPhoneSearchCount() {
		return searchPhoneSearchCount;
	}


	public void setSearchPhoneSearchCount(String searchPhoneSearchCount) {
		this.searchPhoneSearchCount = searchPhoneSearchCount;
	}

	public String getSearchSSNSearchCount() {
		return searchSSNSearchCount;
	}


	public void setSearchSSNSearchCount(String searchSSNSearchCount) {
		this.searchSSNSearchCount = searchSSNSearchCount;
	}

	/**
	 * Each unverified count is returned as stored, and no count is derived from another.
	 */
	public String getSearchUnverifiedAddrCountYear() {
		return searchUnverifiedAddrCountYear;
	}


	public void setSearchUnverifiedAddrCountYear(String searchUnverifiedAddrCountYear) {
		this.searchUnverifiedAddrCountYear = searchUnverifiedAddrCountYear;
	}

	public String getSearchUnverifiedDOBCountYear() {
		return searchUnverifiedDOBCountYear;
	}


	public void setSearchUnverifiedDOBCountYear(String searchUnverifiedDOBCountYear) {
		this.searchUnverifiedDOBCountYear = searchUnverifiedDOBCountYear;
	}

	public String getSearchUnverifiedPhoneCountYear() {
		return searchUnverifiedPhoneCountYear;
	}


	public void setSearchUnverifiedPhoneCountYear(String searchUnverifiedPhoneCountYear) {
		this.searchUnverifiedPhoneCountYear = searchUnverifiedPhoneCountYear;
	}

	public String getSearchUnverifiedSSNCountYear() {
		return searchUnverifiedSSNCountYear;
	}


	public void setSearchUnverifiedSSNCountYear(String searchUnverifiedSSNCountYear) {
		this.searchUnverifiedSSNCountYear = searchUnverifiedSSNCountYear;
	}

	/**
	 * The income value is text, so comparing it needs parsing. As Strings, "9000" sorts after
	 * "10000" because '9' follows '1'.
	 */
	public String getEstimatedAnnualIncome() {
		return estimatedAnnualIncome;
	}

	public void setEstimatedAnnualIncome(String estimatedAnnualIncome) {
		this.estimatedAnnualIncome = estimatedAnnualIncome;
	}

	public String getEstimatedAnnualIncome12() {
		return estimatedAnnualIncome12;
	}

	public void setEstimatedAnnualIncome12(String estimatedAnnualIncome12) {
		this.estimatedAnnualIncome12 = estimatedAnnualIncome12;
	}

	public String getEstimatedAnnualIncome24() {
		return estimatedAnnualIncome24;
	}

	public void setEstimatedAnnualIncome24(String estimatedAnnualIncome24) {
		this.estimatedAnnualIncome24 = estimatedAnnualIncome24;
	}

	/**
	 * The lowercase h after "get" gives the property name "hHEstimatedIncomeRange", matching the
	 * field.
	 */
	public String gethHEstimatedIncomeRange() {
		return hHEstimatedIncomeRange;
	}

	public void sethHEstimatedIncomeRange(String hHEstimatedIncomeRange) {
		this.hHEstimatedIncomeRange = hHEstimatedIncomeRange;
	}

	public String getProspectEstimatedIncomeRange() {
		return prospectEstimatedIncomeRange;
	}

	public void setProspectEstimatedIncomeRange(String prospectEstimatedIncomeRange) {
		this.prospectEstimatedIncomeRange = prospectEstimatedIncomeRange;
	}

	public String getRaAMedIncomeRange() {
		return raAMedIncomeRange;
	}

	public void setRaAMedIncomeRange(String raAMedIncomeRange) {
		this.raAMedIncomeRange = raAMedIncomeRange;
	}

	public String getBusinessInputAddrCount() {
		return businessInputAddrCount;
	}

	public void setBusinessInputAddrCount(String businessInputAddrCount) {
		this.businessInputAddrCount = businessInputAddrCount;
	}

	public String getDivAddrIdentityCount() {
		return divAddrIdentityCount;
	}

	public void setDivAddrIdentityCount(String divAddrIdentityCount) {
		this.divAddrIdentityCount = divAddrIdentityCount;
	}

	public String getDivAddrIdentityCountNew() {
		return divAddrIdentityCountNew;
	}

	public void setDivAddrIdentityCountNew(String divAddrIdentityCountNew) {
		this.divAddrIdentityCountNew = divAddrIdentityCountNew;
	}

	public String getDivAddrIdentityMSourceCount() {
		return divAddrIdentityMSourceCount;
	}

	public void setDivAddrIdentityMSourceCount(String divAddrIdentityMSourceCount) {
		this.divAddrIdentityMSourceCount = divAddrIdentityMSourceCount;
	}

	public String getDivAddrSSNCount() {
		return divAddrSSNCount;
	}

	public void setDivAddrSSNCount(String divAddrSSNCount) {
		this.divAddrSSNCount = divAddrSSNCount;
	}

	public String getDivAddrSSNCountNew() {
		return divAddrSSNCountNew;
	}

	public void setDivAddrSSNCountNew(String divAddrSSNCountNew) {
		this.divAddrSSNCountNew = divAddrSSNCountNew;
	}

	public String getDivAddrSSNMSourceCount() {
		return divAddrSSNMSourceCount;
	}

	/**
	 * The parameter is named str, so it does not hide the field. The this. prefix is optional
	 * here, unlike in the earlier setters whose parameter shares the field's name. Every setter
	 * from here to the end of the class uses this str form.
	 */
	public void setDivAddrSSNMSourceCount(String str) {
		this.divAddrSSNMSourceCount = str;
	}
	public String getDivAddrSuspIdentityCountNew() {
		return divAddrSuspIdentityCountNew;
	}
	public void setDivAddrSuspIdentityCountNew(String str) {
		this.divAddrSuspIdentityCountNew = str;
	}
	public String getDivSearchAddrSuspIdentityCount() {
		return divSearchAddrSuspIdentityCount;
	}
	public void setDivSearchAddrSuspIdentityCount(String str) {
		this.divSearchAddrSuspIdentityCount = str;
	}
	/**
	 * "iDVerAddressAssocCount" starts with a lowercase letter, so bean introspection keeps it
	 * unchanged and the property name matches the field.
	 */
	public String getiDVerAddressAssocCount() {
		return iDVerAddressAssocCount;
	}
	public void setiDVerAddressAssocCount(String str) {
		this.iDVerAddressAssocCount = str;
	}
	/**
	 * The input address getters and setters below follow one shape: each reads or writes its own
	 * field with no check. They can therefore be called in any order.
	 */
	public String getInputAddrAgeLastSale() {
		return inputAddrAgeLastSale;
	}
	public void setInputAddrAgeLastSale(String str) {
		this.inputAddrAgeLastSale = str;
	}
	public String getInputAddrAgeNewestRecord() {
		return inputAddrAgeNewestRecord;
	}
	public void setInputAddrAgeNewestRecord(String str) {
		this.inputAddrAgeNewestRecord = str;
	}
	public String getInputAddrAgeOldestRecord() {
		return inputAddrAgeOldestRecord;
	}
	public void setInputAddrAgeOldestRecord(String str) {
		this.inputAddrAgeOldestRecord = str;
	}
	public String getInputAddrApplicantOwned() {
		return inputAddrApplicantOwned;
	}
	public void setInputAddrApplicantOwned(String str) {
		this.inputAddrApplicantOwned = str;
	}
	/**
	 * The AVM value and its 12 and 60 variants are independent Strings returned exactly as set.
	 */
	public String getInputAddrAVMValue() {
		return inputAddrAVMValue;
	}
	public void setInputAddrAVMValue(String str) {
		this.inputAddrAVMValue = str;
	}
	public String getInputAddrAVMValue12() {
		return inputAddrAVMValue12;
	}
	public void setInputAddrAVMValue12(String str) {
		this.inputAddrAVMValue12 = str;
	}
	public String getInputAddrAVMValue60() {
		return inputAddrAVMValue60;
	}
	public void setInputAddrAVMValue60(String str) {
		this.inputAddrAVMValue60 = str;
	}
	public String getInputAddrBlockIndex() {
		return inputAddrBlockIndex;
	}
	public void setInputAddrBlockIndex(String str) {
		this.inputAddrBlockIndex = str;
	}
	public String getInputAddrBurglaryIndex() {
		return inputAddrBurglaryIndex;
	}
	public void setInputAddrBurglaryIndex(String str) {
		this.inputAddrBurglaryIndex = str;
	}
	public String getInputAddrBusinessCount() {
		return inputAddrBusinessCount;
	}
	public void setInputAddrBusinessCount(String str) {
		this.inputAddrBusinessCount = str;
	}
	public String getInputAddrCarTheftIndex() {
		return inputAddrCarTheftIndex;
	}
	public void setInputAddrCarTheftIndex(String str) {
		this.inputAddrCarTheftIndex = str;
	}
	public String getInputAddrCountyIndex() {
		return inputAddrCountyIndex;
	}
	public void setInputAddrCountyIndex(String str) {
		this.inputAddrCountyIndex = str;
	}
	public String getInputAddrCrimeIndex() {
		return inputAddrCrimeIndex;
	}
	public void setInputAddrCrimeIndex(String str) {
		this.inputAddrCrimeIndex = str;
	}
	public String getInputAddrDelivery() {
		return inputAddrDelivery;
	}
	public void setInputAddrDelivery(String str) {
		this.inputAddrDelivery = str;
	}
	public String getInputAddrDwellType() {
		return inputAddrDwellType;
	}
	public void setInputAddrDwellType(String str) {
		this.inputAddrDwellType = str;
	}
	/**
	 * The error code is text, so a code with leading zeros keeps them, which would not hold after
	 * parsing to int.
	 */
	public String getInputAddrErrorCode() {
		return inputAddrErrorCode;
	}
	public void setInputAddrErrorCode(String str) {
		this.inputAddrErrorCode = str;
	}
	public String getInputAddrFamilyOwned() {
		return inputAddrFamilyOwned;
	}
	public void setInputAddrFamilyOwned(String str) {
		this.inputAddrFamilyOwned = str;
	}
	public String getInputAddrHighRisk() {
		return inputAddrHighRisk;
	}
	public void setInputAddrHighRisk(String str) {
		this.inputAddrHighRisk = str;
	}
	public String getInputAddrHistoricalMatch() {
		return inputAddrHistoricalMatch;
	}
	public void setInputAddrHistoricalMatch(String str) {
		this.inputAddrHistoricalMatch = str;
	}
	public String getInputAddrLastSalesPrice() {
		return inputAddrLastSalesPrice;
	}
	public void setInputAddrLastSalesPrice(String str) {
		this.inputAddrLastSalesPrice = str;
	}
	public String getInputAddrLenOfRes() {
		return inputAddrLenOfRes;
	}
	public void setInputAddrLenOfRes(String str) {
		this.inputAddrLenOfRes = str;
	}
	public String getInputAddrMedianIncome() {
		return inputAddrMedianIncome;
	}
	public void setInputAddrMedianIncome(String str) {
		this.inputAddrMedianIncome = str;
	}
	public String getInputAddrMedianValue() {
		return inputAddrMedianValue;
	}
	public void setInputAddrMedianValue(String str) {
		this.inputAddrMedianValue = str;
	}
	public String getInputAddrMobilityIndex() {
		return inputAddrMobilityIndex;
	}
	public void setInputAddrMobilityIndex(String str) {
		this.inputAddrMobilityIndex = str;
	}
	public String getInputAddrMortgageType() {
		return inputAddrMortgageType;
	}
	public void setInputAddrMortgageType(String str) {
		this.inputAddrMortgageType = str;
	}
	public String getInputAddrMultiFamilyCount() {
		return inputAddrMultiFamilyCount;
	}
	public void setInputAddrMultiFamilyCount(String str) {
		this.inputAddrMultiFamilyCount = str;
	}
	public String getInputAddrMurderIndex() {
		return inputAddrMurderIndex;
	}
	public void setInputAddrMurderIndex(String str) {
		this.inputAddrMurderIndex = str;
	}
	public String getInputAddrNotPrimaryRes() {
		return inputAddrNotPrimaryRes;
	}
	public void setInputAddrNotPrimaryRes(String str) {
		this.inputAddrNotPrimaryRes = str;
	}
	public String getInputAddrOccupantOwned() {
		return inputAddrOccupantOwned;
	}
	public void setInputAddrOccupantOwned(String str) {
		this.inputAddrOccupantOwned = str;
	}
	public String getInputAddrProblems() {
		return inputAddrProblems;
	}
	public void setInputAddrProblems(String str) {
		this.inputAddrProblems = str;
	}
	/**
	 * The SIC code stays text for the same reason: a code that starts with "0" keeps that digit.
	 */
	public String getInputAddrSICCode() {
		return inputAddrSICCode;
	}
	public void setInputAddrSICCode(String str) {
		this.inputAddrSICCode = str;
	}
	public String getInputAddrSingleFamilyCount() {
		return inputAddrSingleFamilyCount;
	}
	public void setInputAddrSingleFamilyCount(String str) {
		this.inputAddrSingleFamilyCount = str;
	}
	public String getInputAddrTaxMarketValue() {
		return inputAddrTaxMarketValue;
	}
	public void setInputAddrTaxMarketValue(String str) {
		this.inputAddrTaxMarketValue = str;
	}
	public String getInputAddrTaxValue() {
		return inputAddrTaxValue;
	}
	public void setInputAddrTaxValue(String str) {
		this.inputAddrTaxValue = str;
	}
	public String getInputAddrTaxYr() {
		return inputAddrTaxYr;
	}
	public void setInputAddrTaxYr(String str) {
		this.inputAddrTaxYr = str;
	}
	public String getInputAddrTractIndex() {
		return inputAddrTractIndex;
	}
	public void setInputAddrTractIndex(String str) {
		this.inputAddrTractIndex = str;
	}
	public String getInputAddrVacantPropCount() {
		return inputAddrVacantPropCount;
	}
	public void setInputAddrVacantPropCount(String str) {
		this.inputAddrVacantPropCount = str;
	}
	public String getInputAddrValidation() {
		return inputAddrValidation;
	}
	public void setInputAddrValidation(String str) {
		this.inputAddrValidation = str;
	}
	/**
	 * The 12 and 60 ratio values here are separate from the resCurr pair above, so setting one
	 * group leaves the other unchanged.
	 */
	public String getResInputAVMRatioDiff12Mo() {
		return resInputAVMRatioDiff12Mo;
	}
	public void setResInputAVMRatioDiff12Mo(String str) {
		this.resInputAVMRatioDiff12Mo = str;
	}
	public String getResInputAVMRatioDiff60Mo() {
		return resInputAVMRatioDiff60Mo;
	}
	public void setResInputAVMRatioDiff60Mo(String str) {
		this.resInputAVMRatioDiff60Mo = str;
	}
	public String getResInputBusinessCnt() {
		return resInputBusinessCnt;
	}
	public void setResInputBusinessCnt(String str) {
		this.resInputBusinessCnt = str;
	}
	public String getResInputMortgageAmount() {
		return resInputMortgageAmount;
	}
	public void setResInputMortgageAmount(String str) {
		this.resInputMortgageAmount = str;
	}
	public String getResInputOwnershipIndex() {
		return resInputOwnershipIndex;
	}
	public void setResInputOwnershipIndex(String str) {
		this.resInputOwnershipIndex = str;
	}
	/**
	 * "sFDUAddrIdentitiesCount" starts with a lowercase letter, so the bean property name matches
	 * the field without change.
	 */
	public String getsFDUAddrIdentitiesCount() {
		return sFDUAddrIdentitiesCount;
	}
	public void setsFDUAddrIdentitiesCount(String str) {
		this.sFDUAddrIdentitiesCount = str;
	}
	/**
	 * The underscore suffix is part of the name, so introspection gives the property
	 * "sFDUAddrIdentitiesCount_12".
	 */
	public String getsFDUAddrIdentitiesCount_12() {
		return sFDUAddrIdentitiesCount_12;
	}
	public void setsFDUAddrIdentitiesCount_12(String str) {
		this.sFDUAddrIdentitiesCount_12 = str;
	}
	public String getsFDUAddrIdentitiesCount_24() {
		return sFDUAddrIdentitiesCount_24;
	}
	public void setsFDUAddrIdentitiesCount_24(String str) {
		this.sFDUAddrIdentitiesCount_24 = str;
	}
	public String getsFDUAddrSSNCount() {
		return sFDUAddrSSNCount;
	}
	public void setsFDUAddrSSNCount(String str) {
		this.sFDUAddrSSNCount = str;
	}
	/**
	 * Returns the stored count, or null before any set. It is not derived from the sSN or address
	 * fields.
	 */
	public String getDivSSNAddrMSourceCount() {
		return divSSNAddrMSourceCount;
	}
	public void setDivSSNAddrMSourceCount(String str) {
		this.divSSNAddrMSourceCount = str;
	}
	public String getDivSSNIdentityMSourceCount() {
		return divSSNIdentityMSourceCount;
	}
	public void setDivSSNIdentityMSourceCount(String str) {
		this.divSSNIdentityMSourceCount = str;
	}
	public String getDivSSNIdentityMSourceUrelCount() {
		return divSSNIdentityMSourceUrelCount;
	}
	public void setDivSSNIdentityMSourceUrelCount(String str) {
		this.divSSNIdentityMSourceUrelCount = str;
	}
	public String getDivSSNLNameCountNew() {
		return divSSNLNameCountNew;
	}
	public void setDivSSNLNameCountNew(String str) {
		this.divSSNLNameCountNew = str;
	}
	/**
	 * The lowercase i after "get" keeps the derived property name equal to
	 * "iDVerSSNCreditBureauCount".
	 */
	public String getiDVerSSNCreditBureauCount() {
		return iDVerSSNCreditBureauCount;
	}
	public void setiDVerSSNCreditBureauCount(String str) {
		this.iDVerSSNCreditBureauCount = str;
	}
	public String getiDVerSSNCreditBureauDelete() {
		return iDVerSSNCreditBureauDelete;
	}
	public void setiDVerSSNCreditBureauDelete(String str) {
		this.iDVerSSNCreditBureauDelete = str;
	}
	/**
	 * Stripping "get" leaves "sSN3Years", which already starts lowercase, so the property name is
	 * "sSN3Years", the same as the field.
	 */
	public String getsSN3Years() {
		return sSN3Years;
	}
	public void setsSN3Years(String str) {
		this.sSN3Years = str;
	}
	public String getsSNAddrCount() {
		return sSNAddrCount;
	}
	public void setsSNAddrCount(String str) {
		this.sSNAddrCount = str;
	}
	public String getsSNAddrRecentCount() {
		return sSNAddrRecentCount;
	}
	public void setsSNAddrRecentCount(String str) {
		this.sSNAddrRecentCount = str;
	}
	public String getsSNAfter5() {
		return sSNAfter5;
	}
	public void setsSNAfter5(String str) {
		this.sSNAfter5 = str;
	}
	public String getsSNFoundOther() {
		return sSNFoundOther;
	}
	public void setsSNFoundOther(String str) {
		this.sSNFoundOther = str;
	}
	public String getsSNHighIssueAge() {
		return sSNHighIssueAge;
	}
	public void setsSNHighIssueAge(String str) {
		this.sSNHighIssueAge = str;
	}
	public String getsSNIdentitiesCount() {
		return sSNIdentitiesCount;
	}
	public void setsSNIdentitiesCount(String str) {
		this.sSNIdentitiesCount = str;
	}
	public String getsSNIdentitiesRecentCount() {
		return sSNIdentitiesRecentCount;
	}
	public void setsSNIdentitiesRecentCount(String str) {
		this.sSNIdentitiesRecentCount = str;
	}
	/**
	 * Returns the stored value with no link to the state field in the address group.
	 */
	public String getsSNIssueState() {
		return sSNIssueState;
	}
	public void setsSNIssueState(String str) {
		this.sSNIssueState = str;
	}
	public String getsSNLastNameCount() {
		return sSNLastNameCount;
	}
	public void setsSNLastNameCount(String str) {
		this.sSNLastNameCount = str;
	}
	public String getsSNLowIssueAge() {
		return sSNLowIssueAge;
	}
	public void setsSNLowIssueAge(String str) {
		this.sSNLowIssueAge = str;
	}
	/**
	 * Each sSN check value is a separate field, and setting one never updates another.
	 */
	public String getsSNNonUS() {
		return sSNNonUS;
	}
	public void setsSNNonUS(String str) {
		this.sSNNonUS = str;
	}
	public String getsSNNotFound() {
		return sSNNotFound;
	}
	public void setsSNNotFound(String str) {
		this.sSNNotFound = str;
	}
	public String getsSNProblems() {
		return sSNProblems;
	}
	public void setsSNProblems(String str) {
		this.sSNProblems = str;
	}
	public String getsSNRecent() {
		return sSNRecent;
	}
	public void setsSNRecent(String str) {
		this.sSNRecent = str;
	}
	/**
	 * Returns the stored value exactly as set. It is not computed from sSN or from any other
	 * verified field.
	 */
	public String getVerifiedSSN() {
		return verifiedSSN;
	}
	public void setVerifiedSSN(String str) {
		this.verifiedSSN = str;
	}
	/**
	 * The lowercase h after "get" gives the property name "hHInterestSportPersonMmbrCnt", matching
	 * the field.
	 */
	public String gethHInterestSportPersonMmbrCnt() {
		return hHInterestSportPersonMmbrCnt;
	}
	public void sethHInterestSportPersonMmbrCnt(String str) {
		this.hHInterestSportPersonMmbrCnt = str;
	}
	public String getInterestSportPerson() {
		return interestSportPerson;
	}
	public void setInterestSportPerson(String str) {
		this.interestSportPerson = str;
	}
	public String getRaAInterestSportPersonMmbrCnt() {
		return raAInterestSportPersonMmbrCnt;
	}
	public void setRaAInterestSportPersonMmbrCnt(String str) {
		this.raAInterestSportPersonMmbrCnt = str;
	}
	/**
	 * Returns the field's current reference, or null if it has not been assigned.
	 */
	public String getAddrMostRecentCrimeDiff() {
		return addrMostRecentCrimeDiff;
	}
}
