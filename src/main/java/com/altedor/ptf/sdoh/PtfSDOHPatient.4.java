package com.altedor.ptf.sdoh;

/**
 * Holds accessor pairs for a set of string fields covering address, SSN, and interest-related
 * counts and flags.
 */
public class PtfSDOHPatient {

	private String divAddrSSNMSourceCount;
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
	private String verifiedSSN;
	private String hHInterestSportPersonMmbrCnt;
	private String interestSportPerson;
	private String raAInterestSportPersonMmbrCnt;
	private String addrMostRecentCrimeDiff;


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
	public String getiDVerAddressAssocCount() {
		return iDVerAddressAssocCount;
	}
	public void setiDVerAddressAssocCount(String str) {
		this.iDVerAddressAssocCount = str;
	}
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
	public String getsFDUAddrIdentitiesCount() {
		return sFDUAddrIdentitiesCount;
	}
	public void setsFDUAddrIdentitiesCount(String str) {
		this.sFDUAddrIdentitiesCount = str;
	}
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
	public String getVerifiedSSN() {
		return verifiedSSN;
	}
	public void setVerifiedSSN(String str) {
		this.verifiedSSN = str;
	}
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
	public String getAddrMostRecentCrimeDiff() {
		return addrMostRecentCrimeDiff;
	}
}
