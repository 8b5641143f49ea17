/*
 * Embeds a text payload in a fixed HL7 v3 RCMR_IN000002UV01 message. getRcmrString joins a
 * constant header, the payload and a constant footer. addRCMRWrapper parses that string through
 * RCMRIN000002UV01Document.Factory. No state is kept between calls, and nothing in the envelope
 * depends on the payload.
 */
package com.cm.repo.util;

import hl7OrgV3.RCMRIN000002UV01Document;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RCMRWrapper {
    private static final Logger _logger = LoggerFactory.getLogger(RCMRWrapper.class);

    /**
     * getRcmrString: returns a String with RCMR header + Data xmlDoc + rcmr footer
     * @param xmlDoc xml data
     * @return string value
     */
    public static String getRcmrString(String xmlDoc){
        String retVal = null;
        // Every attribute here is a literal, so each message carries the same identifiers,
        // creation time, sender and receiver. The header ends by opening a CDATA section inside
        // urn:text.
        String rcmrHeader = "<urn:RCMR_IN000002UV01 ITSVersion=\"XML_1.0\" xmlns=\"urn:hl7-org:v3\" xmlns:mif=\"urn:hl7-org:v3/mif\" xmlns:urn=\"urn:hl7-org:v3\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n" +
                "    <urn:realmCode code=\"token\" codeSystem=\"string\" codeSystemName=\"string\" codeSystemVersion=\"string\" nullFlavor=\"OTH\" xmlns:urn=\"urn:hl7-org:v3\"></urn:realmCode>\n" +
                "    <urn:typeId assigningAuthorityName=\"string\" displayable=\"true\" extension=\"string\" nullFlavor=\"NASK\" root=\"2.16.840.1.113883.1.3\" xmlns:urn=\"urn:hl7-org:v3\"></urn:typeId>\n" +
                "    <urn:templateId assigningAuthorityName=\"string\" displayable=\"false\" extension=\"string\" nullFlavor=\"NAV\" root=\"string\" unsorted=\"true\" xmlns:urn=\"urn:hl7-org:v3\"></urn:templateId>\n" +
                "    <urn:id displayable=\"true\" extension=\"7_27_07-1XXX\" root=\"2.16.840.1.113883.19.3.2409\" xmlns:urn=\"urn:hl7-org:v3\"></urn:id>\n" +
                "    <urn:creationTime value=\"20070726103200\" xmlns:urn=\"urn:hl7-org:v3\"></urn:creationTime>\n" +
                "    <urn:interactionId displayable=\"true\" extension=\"1-976-245\" root=\"2.16.840.1.113883.19.3.2409\" xmlns:urn=\"urn:hl7-org:v3\"></urn:interactionId>\n" +
                "    <urn:processingCode code=\"P\" codeSystem=\"string\" codeSystemName=\"string\" codeSystemVersion=\"string\" xmlns:urn=\"urn:hl7-org:v3\"></urn:processingCode>\n" +
                "    <urn:processingModeCode code=\"T\" codeSystem=\"string\" codeSystemName=\"string\" codeSystemVersion=\"string\" xmlns:urn=\"urn:hl7-org:v3\"></urn:processingModeCode>\n" +
                "    <urn:acceptAckCode code=\"AL\" xmlns:urn=\"urn:hl7-org:v3\"></urn:acceptAckCode>\n" +
                "    <urn:receiver xmlns:urn=\"urn:hl7-org:v3\">\n" +
                "      <urn:device xmlns:urn=\"urn:hl7-org:v3\">\n" +
                "        <urn:id extension=\"D1.PES\" root=\"2.16.840.1.113883.4.49\" xmlns:urn=\"urn:hl7-org:v3\"></urn:id>\n" +
                "      </urn:device>\n" +
                "    </urn:receiver>\n" +
                "    <urn:sender xmlns:urn=\"urn:hl7-org:v3\">\n" +
                "      <urn:device xmlns:urn=\"urn:hl7-org:v3\">\n" +
                "        <urn:id extension=\"D1DP\" root=\"2.16.840.1.113883.4.49\" xmlns:urn=\"urn:hl7-org:v3\"></urn:id>\n" +
                "      </urn:device>\n" +
                "    </urn:sender>\n" +
                "    <urn:controlActProcess classCode=\"ACTN\" moodCode=\"RQO\" xmlns:urn=\"urn:hl7-org:v3\">\n" +
                "    <urn:code code=\"34109-9\" codeSystem=\"2.16.840.1.113883.6.1\" displayName=\"EVALUATION AND MANAGEMENT NOTE\" xmlns:urn=\"urn:hl7-org:v3\"></urn:code>\n" +
                "    <urn:text mediaType=\"text/plain\" xmlns:urn=\"urn:hl7-org:v3\"><![CDATA[";
        // Closes the CDATA section, then the controlActProcess and root elements opened in the
        // header. The joined text is well-formed only when the payload itself contains no "]]>".
        String rcmrFooter = "]]></urn:text>\n" +
                "    </urn:controlActProcess>\n" +
                "</urn:RCMR_IN000002UV01>";
        // The payload is inserted unescaped. Inside CDATA its markup stays character data rather
        // than child elements, and a null payload becomes the text "null".
        retVal = rcmrHeader + xmlDoc + rcmrFooter;
        return retVal;
    }

    /**
     * addRCMRWrapper: returns a doc object with RCMR wrapper.
     * @param xmlDoc xml data
     * @return RCMRIN000002UV01Document
     */
    public static RCMRIN000002UV01Document addRCMRWrapper(String xmlDoc) {

        RCMRIN000002UV01Document reqMessageDoc = null;
        try{
            // A parse error or any other exception is logged only at debug level with its message,
            // and null is returned, so callers must handle a null document.
            reqMessageDoc = RCMRIN000002UV01Document.Factory.parse(getRcmrString(xmlDoc));
        } catch (Exception e) {
            _logger.debug(e.getMessage());
        }
        return reqMessageDoc;
    }
}
