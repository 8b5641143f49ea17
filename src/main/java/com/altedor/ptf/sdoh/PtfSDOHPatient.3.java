package com.altedor.ptf.sdoh;

public class PtfSDOHPatient {
	// Household / relative / community attributes
	private String raAElderlyMmbrCnt;
	private String raAHHCnt;
	private String raAMiddleAgeMmbrCnt;
	private String raAMmbrCnt;
	private String raASeniorMmbrCnt;
	private String raATeenageMmbrCnt;
	private String raAYoungAdultMmbrCnt;
	private String relativesDistanceClosest;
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

	public void setRaAElderlyMmbrCnt(String raAElderlyMmbrCnt) { this.raAElderlyMmbrCnt = raAElderlyMmbrCnt; }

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

	public void setRelativesDistanceClosest(String relativesDistanceClosest) { this.relativesDistanceClosest = relativesDistanceClosest; }
	public String getRelativesDistanceClosest() { return this.relativesDistanceClosest; }

	public void setsT(String sT) {
		this.sT = sT;
	}
	public String getsT() { return this.sT; }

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

}
