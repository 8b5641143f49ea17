/*
 * Maps file-type constants to MIME type strings, and getContentTypeByValue turns a MIME string
 * back into a constant. Several constants share one MIME string, so the reverse lookup cannot
 * return every constant.
 */
package com.altedor.ptf.common.enums;

public enum ContentType {


    PDF("application/pdf"),
    DOC("application/msword"),
    DOCX("application/msword"),
    ST("text/plain"),
    BMP("image/x-ms-bmp"),
    JPEG("image/jpeg"),
    JPG("image/jpeg"),
    PNG("image/png"),
    XLS("application/vnd.ms-excel"),
    XLSX("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    GIF("image/gif"),
    TIFF("image/tiff"),
    RFT("application/rft"),
    HTML("text/xhtml");
    private final String value;



    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }


    /**
     * Compares value by exact, case-sensitive equality in the order written here, and returns null
     * for null or unknown input. A shared string resolves to the first constant tested:
     * "application/msword" returns DOC, never DOCX. Likewise "image/jpeg" returns JPEG, since JPG
     * is never tested.
     */
    public static ContentType getContentTypeByValue(String value) {
        if (BMP.getValue().equals(value)) return BMP;
        else if (DOC.getValue().equals(value)) return DOC;
        else if (DOCX.getValue().equals(value)) return DOCX;
        else if (GIF.getValue().equals(value)) return GIF;
        else if (HTML.getValue().equals(value)) return HTML;
        else if (JPEG.getValue().equals(value)) return JPEG;
        else if (PDF.getValue().equals(value)) return PDF;
        else if (RFT.getValue().equals(value)) return RFT;
        else if (ST.getValue().equals(value)) return ST;
        else if (TIFF.getValue().equals(value)) return TIFF;
        else if (PNG.getValue().equals(value)) return PNG;
        else if (XLS.getValue().equals(value)) return XLS;
        else if (XLSX.getValue().equals(value)) return XLSX;

        else return null;

    }


}
