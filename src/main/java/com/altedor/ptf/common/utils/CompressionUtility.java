package com.altedor.ptf.common.utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression and decompression helpers.
 */
public class CompressionUtility {
    public static byte[] compressGZIP(String str, String charset) throws IOException {
        byte[] compressedBytes = null;
        ByteArrayOutputStream baostream = new ByteArrayOutputStream();
        // Closing the stream finishes the GZIP trailer, so the buffer must only be read after
        // close.
        OutputStream outStream = new BufferedOutputStream(new GZIPOutputStream(baostream));

        // An empty or null charset falls back to the platform default encoding, so the bytes can
        // differ between machines.
        if ( charset != null && charset.length() > 0 ) {
	        outStream.write(str.getBytes(charset));
        	outStream.close();
        	compressedBytes = baostream.toByteArray();
        } else {
	        outStream.write(str.getBytes());
        	outStream.close();
        	compressedBytes = baostream.toByteArray();
        }

        return compressedBytes;
    }
    /**
     * Utility method to compress a byte[] object into GZIP format
     * @param uncompressedData
     * @param charset not used
     * @return byte[]
     * @throws IOException
     */
    public static byte[] compressGZIP(byte[] uncompressedData, String charset) throws IOException {
        // IOExceptions are swallowed and an empty array is returned in place of the compressed
        // data.
        byte[] result = new byte[]{};
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(uncompressedData.length);
            GZIPOutputStream gzipOS = new GZIPOutputStream(bos)) {
            gzipOS.write(uncompressedData);
            // You need to close it before using bos
            gzipOS.close();
            result = bos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Utility method to decompress GZIP format to byte[] object
     * @param compressedData
     * @return byte[]
     * @throws IOException
     */
    public static byte[] decompressByteGZIP(byte[] compressedData) throws IOException {
        // A corrupt or non-GZIP input gives an empty array, not an exception, so it cannot be told
        // apart from empty content.
        byte[] result = new byte[]{};
        try (ByteArrayInputStream bis = new ByteArrayInputStream(compressedData);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPInputStream gzipIS = new GZIPInputStream(bis)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = gzipIS.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            result = bos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Utility method to decompress GZIP format to a String
     * @param bytes
     * @return String
     * @throws IOException
     */
    public static String decompressGZIP(byte[] bytes) throws IOException {
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(bytes));

        // Reads the data as UTF-8, so it matches compressGZIP(String) given UTF-8 or, on this
        // platform, no charset.
        BufferedReader bf = new BufferedReader(new InputStreamReader(gis, StandardCharsets.UTF_8.name()));

        int ch;
        StringBuilder outStr = new StringBuilder("");
        // Reads character by character, so line breaks are kept as they were.
        while ((ch = bf.read()) != -1) {
            outStr.append((char) ch);
        }
        System.out.println("Output String lenght : " + outStr.length());

        return outStr.toString();
    }
}
