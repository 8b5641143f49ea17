package com.altedor.ptf.sdoh;

public class PtfSDOHPatient {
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

    private String prospectMaritalStatus;

    private String lifeEvTimeFirstAssetPurchase;
    private String lifeEvTimeLastAssetPurchase;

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
    private String propOwnedTaxTotal_12;
    private String propOwnedTaxTotal_24;
    private String relativesPropOwnedTaxTotal;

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

    private String wealthIndex;

    public void setAircraftCount60(String aircraftCount60) {
        this.aircraftCount60 = aircraftCount60;
    }

    public String getAircraftOwner() {
        return aircraftOwner;
    }

    public void setAircraftOwner(String aircraftOwner) {
        this.aircraftOwner = aircraftOwner;
    }

    public String getAssetOwner() {
        return assetOwner;
    }

    public void setAssetOwner(String assetOwner) {
        this.assetOwner = assetOwner;
    }

    public String gethHPPCurrOwnedCnt() {
        return hHPPCurrOwnedCnt;
    }

    public void sethHPPCurrOwnedCnt(String hHPPCurrOwnedCnt) {
        this.hHPPCurrOwnedCnt = hHPPCurrOwnedCnt;
    }

    public String gethHPPCurrOwnedWtrcrftCnt() {
        return hHPPCurrOwnedWtrcrftCnt;
    }

    public void sethHPPCurrOwnedWtrcrftCnt(String hHPPCurrOwnedWtrcrftCnt) {
        this.hHPPCurrOwnedWtrcrftCnt = hHPPCurrOwnedWtrcrftCnt;
    }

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

    public String getpPCurrOwnedCnt() {
        return pPCurrOwnedCnt;
    }

    public void setpPCurrOwnedCnt(String pPCurrOwnedCnt) {
        this.pPCurrOwnedCnt = pPCurrOwnedCnt;
    }

    public String getpPCurrOwner() {
        return pPCurrOwner;
    }

    public void setpPCurrOwner(String pPCurrOwner) {
        this.pPCurrOwner = pPCurrOwner;
    }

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

    public String getPropOwnedTaxTotal() {
        return propOwnedTaxTotal;
    }

    public void setPropOwnedTaxTotal(String propOwnedTaxTotal) {
        this.propOwnedTaxTotal = propOwnedTaxTotal;
    }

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

    public String getWealthIndex() {
        return wealthIndex;
    }

    public void setWealthIndex(String wealthIndex) {
        this.wealthIndex = wealthIndex;
    }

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
}
