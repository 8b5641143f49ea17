package d1.ws;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the PES client, read once from pes.properties on the classpath: the WSDL URL of
 * the service, the HTTP user and password, and the client's log file (a java.util.logging
 * FileHandler pattern).
 */
public class ConfigReader {

    private static final Properties properties = new Properties();

    static {
        // Loaded once, when the class initialises. An IOException while reading is only printed,
        // which leaves the settings empty.
        try (InputStream in = ConfigReader.class.getClassLoader().getResourceAsStream("pes.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter returns null when its key is missing from the file.
     */
    public static String getWsUrl() {
        return properties.getProperty("pes.wsUrl");
    }

    public static String getUsername() {
        return properties.getProperty("pes.username");
    }

    public static String getPassword() {
        return properties.getProperty("pes.password");
    }

    public static String getLogFileName() {
        return properties.getProperty("pes.logFileName");
    }
}
