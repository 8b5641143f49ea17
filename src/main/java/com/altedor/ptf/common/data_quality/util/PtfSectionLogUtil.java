/*
 * Checks clinical section rows (code, display name, time and observation value) and turns what is
 * missing or malformed into a SectionLog that carries parallel error messages and missing-element
 * names, a log level and a row status. The entity-specific validate methods pull fields from each
 * record and pass them to the value-returning addSectionLog overloads, which decide between a
 * discarded row (ERROR) and an incomplete one (WARNING) and build the log through fillSectionLog,
 * or return null when nothing is missing. Observation values are first put into a ValueBean with a
 * result type, either inferred from raw text (fillValueBean, fillValueBeanForEP) or taken from a
 * declared type (fillValueBeanForCCDA), and validateValueBean then checks the fields that type
 * needs. The void addSectionLog overloads instead append a log built from caller-supplied errors
 * to a caller-owned list. The class keeps no mutable state; the compiled regex is its only shared
 * field.
 */
package com.altedor.ptf.common.data_quality.util;

import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.entity.SectionValidationResponse;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Every member is static and the class holds no per-call state, so its methods can be called from
 * any thread as long as the passed lists are not shared.
 */
public class PtfSectionLogUtil {

    /**
     * Each message below is added together with a matching MissingElement value, so a log's error
     * list and missing-element list line up entry by entry.
     */
    public static final String CODE_MISSING = "Code is missing";
    public static final String TIME_MISSING = "Time is missing";
    public static final String OBSERVATION_CODE_MISSING = "Observation code is missing";
    public static final String OBSERVATION_DISPLAYNAME_MISSING = "Observation displayname is missing";
    public static final String OBSERVATION_VALUE_MISSING = "Observation value is missing";
    public static final String OBSERVATION_TEXT_MISSING = "Observation text is missing";
    public static final String OBSERVATION_UNIT_MISSING = "Observation unit is missing";
    /**
     * Used when a REAL, INT, PQ or NM value is present but NumberUtils.isNumber rejects it.
     */
    public static final String NAN = "Observation value is not a number";
    public static final String DISPLAY_NAME_MISSING = "DisplayName is missing";
    public static final String OBSERVATION_VALUE_DATE_INVALID = "Observation value is invalid date";

    /**
     * Anchored at both ends, so find() acts as a full match: only digits with at most one dot
     * pass, e.g. "12.5", "7" and "." match while "-3", "1e5" and "12 mg" do not, and the empty
     * string also matches.
     */
    private static final Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

    /**
     * Checks only code, display name and low time; returns null when all three are present.
     */
    public static SectionLog validateSection(GenericEntity gencEntity, SectionName sectionName) {

        return addSectionLog(gencEntity.getCode(), gencEntity.getDisplayName(), gencEntity.getLowTime(), sectionName);

    }

    public static SectionLog validateVitals(Vitalsigns vitalSign, SectionName sectionName) {

        // Vital signs pass unit and value as raw strings, so the overload used checks them for
        // blankness only, not for being numeric.
        return addSectionLog(vitalSign.getCode(), vitalSign.getDisplayName(), vitalSign.getLowTime(),
                vitalSign.getUnit(), vitalSign.getValue(), sectionName);
    }

    public static SectionLog validateProcedure(Procedure procedure, SectionName sectionName) {

        // When the procedure has no value code object, code, code system and display name are
        // passed as null; with a CD or unknown type validateValueBean then reports both as
        // missing, but for PROCEDURE that alone never discards the row.
        ValueBean valueBean = fillValueBeanForCCDA(procedure.getValueType(), procedure.getValue(), procedure.getValueUnit(),
                procedure.getValueCode() != null ? procedure.getValueCode().getCode() : null,
                procedure.getValueCode() != null ? procedure.getValueCode().getCodeSystem() : null,
                procedure.getValueCode() != null ? procedure.getValueCode().getDisplayName() : null,
                procedure.getValueText(), sectionName);
        return addSectionLog(procedure.getCode(), procedure.getDisplayName(), procedure.getLowTime(), valueBean, sectionName);

    }

    public static SectionLog validatePayer(Payer payer, SectionName sectionName) {

        // The insurance type code and display name take the place of code and display name, and
        // the coverage start date is checked as the time.
        return addSectionLog(payer.getInsuranceTypeCode(), payer.getInsuranceTypeDisplayName(),
                payer.getCoverageStartDate(), sectionName);

    }

    public static SectionLog validateFamilyHistObs(final FamilyHistoryObservation familyHistoryObs,
                                                   final SectionName sectionName) {
        return addSectionLog(familyHistoryObs.getCode(), familyHistoryObs.getDisplayName(),
                familyHistoryObs.getLowTime(), sectionName);
    }

    public static SectionLog validateSocialHistory(final SocialHistory socialHistory, final SectionName sectionName) {
        // The declared result type decides which of the result fields end up in the bean; the
        // others are left unset and unchecked.
        ValueBean valueBean = fillValueBeanForCCDA(socialHistory.getResultType(), socialHistory.getResultValue(), socialHistory.getResultUnit(), socialHistory.getResultCode(),
                socialHistory.getResultCodeSystem(), socialHistory.getResultDisplayName(), socialHistory.getResultText(), sectionName);
        return addSectionLog(socialHistory.getCode(), socialHistory.getDisplayName(), socialHistory.getLowTime(),
                valueBean, sectionName);
    }

    public static SectionLog validateResultsObs(final ResultsObservation resultObs,
                                                final SectionName sectionName) {
        ValueBean valueBean = fillValueBeanForCCDA(resultObs.getResultType(), resultObs.getResultValue(), resultObs.getResultUnit(), resultObs.getResultCode(),
                resultObs.getResultCodeSystem(), resultObs.getResultDisplayName(), resultObs.getResultText(), sectionName);
        return addSectionLog(resultObs.getCode(), resultObs.getDisplayName(),
                resultObs.getLowTime(), valueBean, sectionName);
    }


    /**
     * A blank error adds nothing. The log always gets level ERROR and the caller's status, and no
     * missing elements are recorded.
     */
    public static void addSectionLog(final List<SectionLog> sectionLogs, final String error,
                                     final SectionName sectionName, final SectionStatus status) {

        if (StringUtils.isNotBlank(error)) {
            SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
            sectionLog.setSectionName(sectionName);
            sectionLog.getErrorList().add(error);
            sectionLog.setLogLevel(LogLevel.ERROR);
            sectionLog.setRowStatus(status);
            sectionLogs.add(sectionLog);
        }
    }

    /**
     * An empty or null error list adds nothing; the row status is left unset and the caller's list
     * is handed to setErrorList.
     */
    public static void addSectionLog(final List<SectionLog> sectionLogs, final List<String> errorList,
                                     final SectionName sectionName) {

        if (CollectionUtils.isNotEmpty(errorList)) {
            SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
            sectionLog.setSectionName(sectionName);
            sectionLog.setErrorList(errorList);
            sectionLog.setLogLevel(LogLevel.ERROR);
            sectionLogs.add(sectionLog);
        }
    }


    /**
     * Unlike fillSectionLog, level and status come from the caller as given, and missing elements
     * are set only when the list is non-empty.
     */
    public static void addSectionLog(final List<SectionLog> sectionLogs, final List<String> errorList, final SectionName sectionName,
                                     final SectionStatus sectionStatus, final List<String> missingElements,
                                     LogLevel logLevel, String sectionContents) {
        if (CollectionUtils.isNotEmpty(errorList)) {
            SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
            sectionLog.setSectionName(sectionName);
            sectionLog.setErrorList(errorList);
            sectionLog.setRowStatus(sectionStatus);
            sectionLog.setLogLevel(logLevel);
            sectionLog.setSectionContents(sectionContents);
            if (CollectionUtils.isNotEmpty(missingElements)) {
                sectionLog.setMissingElementList(missingElements);
            }
            sectionLogs.add(sectionLog);

        }
    }

    /**
     * Same as the overload above, plus the vital-sign override below and an optional line number.
     */
    public static void addSectionLog(final List<SectionLog> sectionLogs, final List<String> errorList, final SectionName sectionName,
                                     final SectionStatus sectionStatus, final List<String> missingElements,
                                     LogLevel logLevel, String sectionContents, String lineNumber) {
        if (CollectionUtils.isNotEmpty(errorList)) {
            SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
            sectionLog.setSectionName(sectionName);
            sectionLog.setErrorList(errorList);
            sectionLog.setRowStatus(sectionStatus);
            sectionLog.setLogLevel(logLevel);

            // Vital sign rows without a time are discarded
            if (SectionName.VITALSIGNS == sectionName && missingElements != null && missingElements.contains(MissingElement.TIME.getValue())) {
                sectionLog.setRowStatus(SectionStatus.DISCARDED);
                sectionLog.setLogLevel(LogLevel.ERROR);
            }
            // The status and level override runs before this, so for vital signs without a time it
            // wins over whatever the caller passed.
            sectionLog.setSectionContents(sectionContents);
            // Integer.parseInt throws NumberFormatException when a non-blank line number is not an
            // integer, e.g. "12a", and the log is then not added.
            if (StringUtils.isNotBlank(lineNumber)) {
                sectionLog.setLineNumber(Integer.parseInt(lineNumber));
            }
            if (CollectionUtils.isNotEmpty(missingElements)) {
                sectionLog.setMissingElementList(missingElements);
            }
            sectionLogs.add(sectionLog);

        }
    }

    /**
     * Discarded rows get ERROR and DISCARDED, all others WARNING and INCOMPLETE; errors are
     * appended to the log's own error list rather than replacing it.
     */
    private static SectionLog fillSectionLog(SectionName sectionName, boolean isDiscarded, List<String> missingElements, List<String> errors) {
        SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
        sectionLog.setLogLevel((isDiscarded) ? LogLevel.ERROR : LogLevel.WARNING);
        sectionLog.setSectionName(sectionName);
        sectionLog.setMissingElementList(missingElements);
        sectionLog.getErrorList().addAll(errors);
        sectionLog.setRowStatus((isDiscarded) ? SectionStatus.DISCARDED : SectionStatus.INCOMPLETE);
        return sectionLog;
    }


    /**
     * Checks run in the order time, display name, code, so the error and missing-element lists
     * keep that order. Only a blank code together with a blank display name discards; e.g. code
     * "X", blank display name and null time gives missing [TIME, DISPLAY_NAME] as an incomplete
     * WARNING.
     */
    public static SectionLog addSectionLog(String code, String displayName,
                                           Date lowTime, SectionName sectionName) {
        List<String> missingElements = new ArrayList<String>(0);
        List<String> errors = new ArrayList<String>(0);
        boolean isDiscarded = false;
        if (lowTime == null) {
            missingElements.add(MissingElement.TIME.getValue());
            errors.add(TIME_MISSING);
        }
        if (StringUtils.isBlank(displayName)) {
            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
            errors.add(DISPLAY_NAME_MISSING);
        }
        if (StringUtils.isBlank(code)) {
            missingElements.add(MissingElement.CODE.getValue());
            errors.add(CODE_MISSING);
        }
        if (StringUtils.isBlank(code) && StringUtils.isBlank(displayName)) {
            isDiscarded = true;
        }
        // Null means the row passed; callers have to handle a null result.
        SectionLog sectionLog = null;
        if (CollectionUtils.isNotEmpty(missingElements)) {
            sectionLog = fillSectionLog(sectionName, isDiscarded, missingElements, errors);
        }
        return sectionLog;
    }


    /**
     * Same header checks as the three-field overload, followed by a check of the observation value
     * that appends to the same lists.
     */
    public static SectionLog addSectionLog(String code, String displayName,
                                           Date lowTime, ValueBean valueBean, SectionName sectionName) {
        List<String> missingElements = new ArrayList<String>(0);
        List<String> errors = new ArrayList<String>(0);
        boolean isDiscarded = false;
        if (lowTime == null) {
            missingElements.add(MissingElement.TIME.getValue());
            errors.add(TIME_MISSING);
        }
        if (StringUtils.isBlank(displayName)) {
            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
            errors.add(DISPLAY_NAME_MISSING);
        }
        if (StringUtils.isBlank(code)) {
            missingElements.add(MissingElement.CODE.getValue());
            errors.add(CODE_MISSING);
        }
        if (StringUtils.isBlank(code) && StringUtils.isBlank(displayName)) {
            isDiscarded = true;
        }
        // validateValueBean returns true when the value itself is unusable, e.g. a CD with neither
        // code nor display name, or a PQ without a unit.
        boolean isError = validateValueBean(valueBean, missingElements, errors);
        // A bad value discards the row in every section except SOCIALHISTORY and PROCEDURE; in
        // SOCIALHISTORY it discards only when the code is "ASSERTION" in any case, and in
        // PROCEDURE never. For example, a social-history row with code "ASSERTION" and a blank CD
        // value is discarded, while the same row with another code stays INCOMPLETE.
        if (isError && ((!SectionName.SOCIALHISTORY.equals(sectionName) && !SectionName.PROCEDURE.equals(sectionName)) ||
                (SectionName.SOCIALHISTORY.equals(sectionName) && "ASSERTION".equalsIgnoreCase(code)))) {
            isDiscarded = true;
        }
        SectionLog sectionLog = null;
        if (CollectionUtils.isNotEmpty(missingElements)) {
            sectionLog = fillSectionLog(sectionName, isDiscarded, missingElements, errors);
        }
        return sectionLog;
    }

    /**
     * Vital-sign check: a missing value or unit discards the row, as does a missing time when the
     * section is VITALSIGNS, or a blank code together with a blank display name. For example, with
     * everything present but the unit, the result is missing [OBSERVATION_UNIT] as ERROR and
     * DISCARDED.
     */
    public static SectionLog addSectionLog(String code, String displayName,
                                           Date lowTime, String unit, String value, SectionName sectionName) {
        List<String> missingElements = new ArrayList<String>(0);
        List<String> errors = new ArrayList<String>(0);
        boolean isDiscarded = false;
        if (lowTime == null) {
            missingElements.add(MissingElement.TIME.getValue());
            errors.add(TIME_MISSING);

            if ((SectionName.VITALSIGNS.equals(sectionName)))
                isDiscarded = true;
        }
        if (StringUtils.isBlank(displayName)) {
            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
            errors.add(DISPLAY_NAME_MISSING);
        }
        if (StringUtils.isBlank(code)) {
            missingElements.add(MissingElement.CODE.getValue());
            errors.add(CODE_MISSING);
        }
        if (StringUtils.isBlank(unit)) {
            missingElements.add(MissingElement.OBSERVATION_UNIT.getValue());
            errors.add(OBSERVATION_UNIT_MISSING);
        }
        if (StringUtils.isBlank(value)) {
            missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
            errors.add(OBSERVATION_VALUE_MISSING);
        }
        if ((StringUtils.isBlank(code) && StringUtils.isBlank(displayName)) || (StringUtils.isBlank(value)) || (StringUtils.isBlank(unit))) {
            isDiscarded = true;
        }
        SectionLog sectionLog = null;
        if (CollectionUtils.isNotEmpty(missingElements)) {
            sectionLog = fillSectionLog(sectionName, isDiscarded, missingElements, errors);
        }
        return sectionLog;
    }

    /**
     * Picks the value columns of a delimited row by section: RESULTS uses indexes 11 to 15,
     * ASSESSMENT and SOCIALHISTORY use 6 to 10, and VITALSIGNS uses only 6 and 7 with no code
     * fields. The array must reach the highest index used, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static void fillValueBeanForPPDFF(String[] sectionContent, SectionValidationResponse response, SectionName sectionName) {
        ValueBean value = null;
        if (SectionName.RESULTS.equals(sectionName)) {/**check for results section*/
            value = fillValueBean(sectionContent[11], sectionContent[12],
                    sectionContent[13], sectionContent[14], sectionContent[15], sectionName);
        } else if (SectionName.ASSESSMENT.equals(sectionName)) {
            /**check for assessment section*/
            value = fillValueBean(sectionContent[6], sectionContent[7],
                    sectionContent[8], sectionContent[9], sectionContent[10], sectionName);
        } else if (SectionName.VITALSIGNS.equals(sectionName)) {
            /**check for vital-signs section*/
            value = fillValueBean(sectionContent[6], sectionContent[7], null,
                    null, null, sectionName);
        } else if (SectionName.SOCIALHISTORY.equals(sectionName)) {
            /**check for social-history section*/
            value = fillValueBean(sectionContent[6], sectionContent[7],
                    sectionContent[8], sectionContent[9], sectionContent[10], sectionName);
        }
        // For any other section the value stays null and null is set on the response.
        response.setValue(value);
    }


    /**
     * Infers the type from content, first matching case wins: numeric value with a unit gives PQ,
     * numeric without a unit gives REAL, then any code or display name gives CD, then non-numeric
     * text gives ST. For example, "98.6" with "F" is PQ, "98.6" alone is REAL, and "positive" with
     * code "C1" is CD, which drops the text.
     */
    public static ValueBean fillValueBean(String resultValue, String resultUnit,
                                          String resultCode, String resultCodeSystem,
                                          String resultDisplayName, SectionName sectionName) {
        ValueBean value = new ValueBean();
        if (StringUtils.isNotBlank(resultValue) && StringUtils.isNotBlank(resultUnit) && pattern.matcher(resultValue).find()) {
            value.setResultType("PQ");
            value.setResultValue(resultValue);
            value.setResultUnit(resultUnit);
        } else if (StringUtils.isNotBlank(resultValue) && StringUtils.isBlank(resultUnit)
                && pattern.matcher(resultValue).find()) {
            value.setResultType("REAL");
            value.setResultValue(resultValue);
        } else if (StringUtils.isNotBlank(resultCode) || StringUtils.isNotBlank(resultDisplayName)) {
            value.setResultType("CD");
            value.setResultCode(resultCode);
            value.setResultCodeSystem(resultCodeSystem);
            value.setResultDisplayName(resultDisplayName);
        } else if (StringUtils.isNotBlank(resultValue) && (!pattern.matcher(resultValue).find() || resultValue.equalsIgnoreCase("."))) {
            value.setResultType("ST");
            value.setResultText(resultValue);
        } else {
            // With nothing usable, vital signs get an empty PQ and every other section an empty
            // CD, so validateValueBean later reports the missing value and unit, or the missing
            // code and display name.
            if(SectionName.VITALSIGNS.equals(sectionName))
                value.setResultType("PQ");
            else
                value.setResultType("CD");
        }
        return value;
    }

    /**
     * Like fillValueBean, except the text comes from a separate field and a numeric value wins
     * over it. The CD fallback copies the code fields even when they are all blank.
     */
    public static ValueBean fillValueBeanForEP(String resultValue, String resultUnit,
                                               String result, String resultCodeSystem,
                                               String resultDescription, String stringResult, SectionName sectionName) {
        ValueBean value = new ValueBean();
        if (StringUtils.isNotBlank(resultValue) && StringUtils.isNotBlank(resultUnit) && pattern.matcher(resultValue).find()) {
            value.setResultValue(resultValue);
            value.setResultUnit(resultUnit);
            value.setResultType("PQ");
        } else if (StringUtils.isNotBlank(resultValue) && StringUtils.isBlank(resultUnit)
                && pattern.matcher(resultValue).find()) {
            value.setResultValue(resultValue);
            value.setResultType("REAL");

        } else if (StringUtils.isNotBlank(stringResult)) {
            value.setResultText(stringResult);
            value.setResultType("ST");
        } else {
            value.setResultCode(result);
            value.setResultCodeSystem(resultCodeSystem);
            value.setResultDisplayName(resultDescription);
            value.setResultType("CD");
        }
        return value;
    }

    /**
     * Trusts the declared type, compared ignoring case, and does not look at the content: INT
     * becomes REAL, and a null or unknown type becomes CD. For example, type "int" with value "7"
     * gives REAL "7"; checking the value is left to validateValueBean.
     */
    public static ValueBean fillValueBeanForCCDA(String resultType, String resultValue, String resultUnit,
                                                 String result, String resultCodeSystem,
                                                 String resultDescription, String stringResult, SectionName sectionName) {
        ValueBean value = new ValueBean();
        if ("PQ".equalsIgnoreCase(resultType)) {
            value.setResultValue(resultValue);
            value.setResultUnit(resultUnit);
            value.setResultType("PQ");
        } else if ("REAL".equalsIgnoreCase(resultType) || "INT".equalsIgnoreCase(resultType)) {
            value.setResultValue(resultValue);
            value.setResultType("REAL");
        } else if ("ST".equalsIgnoreCase(resultType)) {
            value.setResultText(stringResult);
            value.setResultType("ST");
        } else {
            value.setResultCode(result);
            value.setResultCodeSystem(resultCodeSystem);
            value.setResultDisplayName(resultDescription);
            value.setResultType("CD");
        }
        return value;
    }


    /**
     * Appends to the caller's lists and returns whether the value is unusable. Type names are
     * matched case-sensitively except "ANY". The fill methods in this class only produce PQ, REAL,
     * CD or ST, and a bean with any other type, null included, passes with no checks.
     */
    public static boolean validateValueBean(ValueBean valueBean, List<String> missingElements,
                                            List<String> errorList) {
        boolean isDiscarded = false;
        // For a coded value, losing both code and display name discards the row, while losing just
        // one adds a warning entry.
        if ("CD".equals(valueBean.getResultType()) || "ANY".equalsIgnoreCase(valueBean.getResultType())) {
            if (StringUtils.isBlank(valueBean.getResultCode()) && StringUtils.isBlank(valueBean.getResultDisplayName())) {
                isDiscarded = true;
                errorList.add(OBSERVATION_CODE_MISSING);
                errorList.add(OBSERVATION_DISPLAYNAME_MISSING);
                missingElements.add(MissingElement.OBSERVATION_CODE.getValue());
                missingElements.add(MissingElement.OBSERVATION_DISPLAYNAME.getValue());

            } else if (StringUtils.isBlank(valueBean.getResultCode())) {
                errorList.add(OBSERVATION_CODE_MISSING);
                missingElements.add(MissingElement.OBSERVATION_CODE.getValue());

            } else if (StringUtils.isBlank(valueBean.getResultDisplayName())) {
                errorList.add(OBSERVATION_DISPLAYNAME_MISSING);
                missingElements.add(MissingElement.OBSERVATION_DISPLAYNAME.getValue());

            }
        } else if ("REAL".equals(valueBean.getResultType()) || "INT".equals(valueBean.getResultType())) {
            if (StringUtils.isBlank(valueBean.getResultValue())) {
                isDiscarded = true;
                errorList.add(OBSERVATION_VALUE_MISSING);
                missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
            } else if (!NumberUtils.isNumber(valueBean.getResultValue())) {
                isDiscarded = true;
                errorList.add(NAN);
                missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
            }

        } else if ("ST".equals(valueBean.getResultType())) {
            if (StringUtils.isBlank(valueBean.getResultText())) {
                isDiscarded = true;
                errorList.add(OBSERVATION_TEXT_MISSING);
                missingElements.add(MissingElement.OBSERVATION_TEXT.getValue());

            }
        } else if ("PQ".equals(valueBean.getResultType()) || "NM".equals(valueBean.getResultType())) {
            // Value and unit are checked separately, so both can be reported; e.g. value "abc"
            // with a blank unit adds [NAN, OBSERVATION_UNIT_MISSING] and returns true.
            if (StringUtils.isBlank(valueBean.getResultValue())) {
                isDiscarded = true;
                errorList.add(OBSERVATION_VALUE_MISSING);
                missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());

            } else if (!NumberUtils.isNumber(valueBean.getResultValue())) {
                isDiscarded = true;
                errorList.add(NAN);
                missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());

            }
            if (StringUtils.isBlank(valueBean.getResultUnit())) {
                isDiscarded = true;
                errorList.add(OBSERVATION_UNIT_MISSING);
                missingElements.add(MissingElement.OBSERVATION_UNIT.getValue());

            }
        } else if ("TS".equals(valueBean.getResultType())) {
            // An exception from date parsing is treated the same as a null result: an invalid-date
            // error that discards the row.
            try {
                if (StringUtils.isBlank(valueBean.getResultValue())) {
                    isDiscarded = true;
                    errorList.add(OBSERVATION_VALUE_MISSING);
                    missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
                } else {
                    if (FormatVal.parseHL7Date(valueBean.getResultValue()) == null) {
                        isDiscarded = true;
                        errorList.add(OBSERVATION_VALUE_DATE_INVALID);
                        missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
                    }
                }
            } catch (Exception e) {
                isDiscarded = true;
                errorList.add(OBSERVATION_VALUE_DATE_INVALID);
                missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
            }
        } else if ("SN".equals(valueBean.getResultType())) {
            // A value of type SN is checked only for being present, not for its format.
            if (StringUtils.isBlank(valueBean.getResultValue())) {
                isDiscarded = true;
                errorList.add(OBSERVATION_VALUE_MISSING);
                missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
            }
        }
        return isDiscarded;
    }


}
