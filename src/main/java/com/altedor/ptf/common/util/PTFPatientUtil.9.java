package com.altedor.ptf.common.util;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import java.text.SimpleDateFormat;
import java.util.Set;
import org.apache.commons.lang.StringUtils;

public class PTFPatientUtil {

    /**
     * This appends a closing brace but never an opening one.
     */
    public static void setResourceIdNotMatch(String resourceTypeName, Set<String> extractedResourceIds, StringBuilder detailsbuilder) {
        detailsbuilder.append("\n");
        detailsbuilder.append(resourceTypeName);
        detailsbuilder.append(extractedResourceIds.toString());
        detailsbuilder.append("}");
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance instead of sharing
     * one.
     */
    private static final ThreadLocal<SimpleDateFormat> stf_3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd"); // no time
        }
    };

    /**
     * Builds a match key from the code, or the display name when the code is blank, plus lowTime
     * in epoch millis, then refines it per subclass.
     */
    public static String getKey(GenericEntity entity) {
        String key = GenericEntity.isNotBlank(entity.getCode()) ? entity.getCode() : entity.getDisplayName();
        if (entity.getLowTime() != null) {
            key = key + entity.getLowTime().getTime();
        }
        if (entity instanceof Problems) {
            if (StringUtils.isNotBlank(((Problems) entity).getEncounterId())) {
                key = ((Problems) entity).getEncounterId() + key;
            }
        } else if (entity instanceof Encounters) {
            if (StringUtils.isNotBlank(((Encounters) entity).getExternalResourceId()) && StringUtils.isNotBlank(entity.getCode())) {
                // The key is built from the external resource id and the code, with no lowTime.
                // Both must be non-blank, or the code-plus-time key is kept.
                key = ((Encounters) entity).getExternalResourceId() + entity.getCode();
            }
        } else if (entity instanceof Procedure) {
            if (StringUtils.isNotBlank(((Procedure) entity).getProcedureType())) {
                key = ((Procedure) entity).getProcedureType() + key;
            }
        } else if (entity instanceof FunctionalStatusObservation) {
            // This replaces the base key, so a blank code is not swapped for the display name
            // here. A missing lowTime is appended as the text "null" rather than being skipped.
            key = entity.getCode() + (entity.getLowTime() != null ? entity.getLowTime().getTime() : null);
            ValueBean valueBean = ((FunctionalStatusObservation) entity).getValue();
            if (valueBean != null) {
                // The value type decides which field joins the key. An unknown type adds nothing,
                // so such observations differ only by code and time.
                if ("CD".equalsIgnoreCase(valueBean.getResultType()) || "CE".equalsIgnoreCase(valueBean.getResultType())) {
                    key = key + valueBean.getResultType() + valueBean.getResultCode();
                } else if ("PQ".equalsIgnoreCase(valueBean.getResultType()) || "REAL".equalsIgnoreCase(valueBean.getResultType()) || "INT".equalsIgnoreCase(valueBean.getResultType())) {
                    key = key + valueBean.getResultType() + valueBean.getResultValue();
                } else if ("ST".equalsIgnoreCase(valueBean.getResultType())) {
                    key = key + valueBean.getResultType() + valueBean.getResultText();
                }
            }
        } else if (entity instanceof SocialHistory) {
            key = entity.getCode() + (entity.getLowTime() != null ? entity.getLowTime().getTime() : null);
            String resultType = ((SocialHistory) entity).getResultType();
            if (StringUtils.isNotBlank(resultType)) {
                if ("CD".equalsIgnoreCase(resultType) || "CE".equalsIgnoreCase(resultType)) {
                    key = key + resultType + ((SocialHistory) entity).getResultCode();
                } else if ("PQ".equalsIgnoreCase(resultType) || "REAL".equalsIgnoreCase(resultType) || "INT".equalsIgnoreCase(resultType)) {
                    key = key + resultType + ((SocialHistory) entity).getResultValue();
                } else if ("ST".equalsIgnoreCase(resultType)) {
                    key = key + resultType + ((SocialHistory) entity).getResultText();
                }
            }
        } else if (entity instanceof Payer) {
            Payer payer = (Payer) entity;
            // Any null part is appended as the text "null", so payers that lack the same fields
            // can share one key.
            key = payer.getInsuranceTypeCode() + payer.getCoverageStartDate() + payer.getSubscriberId() ;
        } else if (entity instanceof Vitalsigns) {
            if (("39156-5".equalsIgnoreCase(entity.getCode()) || "60621009".equalsIgnoreCase(entity.getCode()))
                    && entity.getLowTime() != null) {
                // Both codes map to one fixed prefix plus the day, so two readings of either code
                // on the same day get the same key and collapse to one entry. The time of day is
                // dropped on purpose. Example: a reading at 20240105 10:30 gets the key
                // "39156-560621009" plus "20240105".
                key = "39156-560621009" + stf_3.get().format(entity.getLowTime()); // compact date format,
                // no time, for 39156-5
            }
        }
        return key;
    }

    public static String getKey(ResultsObservation entity) {
        String key = GenericEntity.isNotBlank(entity.getCode()) ? entity.getCode() : entity.getDisplayName();
        if (entity.getLowTime() != null) {
            key = key + entity.getLowTime().getTime();
        }
        return key;
    }

    /**
     * The display name is never used here, so a null code starts the key as "null".
     */
    public static String getKey(FamilyHistoryObservation obs) {
        String key = obs.getCode();
        if (obs.getLowTime() != null) {
            key = key + obs.getLowTime().getTime();
        }
        return key;
    }
}
