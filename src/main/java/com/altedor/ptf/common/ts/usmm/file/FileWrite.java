package com.altedor.ptf.common.ts.usmm.file;

import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFFileUtil;

import java.util.Date;

/**
 * Writes raw HL7 v2 messages to the configured output path.
 */
public class FileWrite {

    /**
     * Writes the message to a ".txt" file and returns the file name without extension.
     */
    public static String generateFile(String enterpriseId, String patientMRN, String message, String outFilePath, Date currentDate) throws Exception
	{
        // Name is enterpriseId_patientMRN_rawhl7v2_timestamp; two messages for the same patient
        // within the same timestamp resolution share a name.
        String fileName = getFileName(enterpriseId, patientMRN, currentDate);
        PTFFileUtil.generateNextGenOutFile(fileName + ".txt", message, outFilePath);

		// Caller stores this extension-less name in the config table.
		return fileName;
	}

    private static String getFileName(String enterpriseId, String patientMRN, Date currentDate) {
        String fileName;
        fileName = enterpriseId + "_"
                + patientMRN + "_"
                + "rawhl7v2" + "_"
                + FormatVal.formatHL7TsDateTime(currentDate);
        return fileName;
    }
}
