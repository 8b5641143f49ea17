/*
 * Builds a JAX-WS client service for the D1_PESService WSDL and hands out proxies typed as D1PES
 * for its D1_PESPort. The built-in WSDL URL is parsed once when the class loads. A parse failure
 * is stored rather than thrown. Constructors without a URL go through __getWsdlLocation, which
 * rethrows that stored failure. The other constructors pass the caller's URL and service name
 * straight to Service.
 */
package d1.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "D1_PESService", targetNamespace = "http://ws.d1/", wsdlLocation = "file:/C:/Users/devuser/AppData/Local/Temp/2/tempdir1283757152876391144.tmp/D1_PES_1.wsdl")
public class D1PESService
    extends Service
{

    private final static URL D1PESSERVICE_WSDL_LOCATION;
    /**
     * Set only when the built-in URL fails to parse; in that case the location field is null.
     */
    private final static WebServiceException D1PESSERVICE_EXCEPTION;
    private final static QName D1PESSERVICE_QNAME = new QName("http://ws.d1/", "D1_PESService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/Users/devuser/AppData/Local/Temp/2/tempdir1283757152876391144.tmp/D1_PES_1.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapping defers the error, so the class still loads and only the no-URL constructors
            // fail later.
            e = new WebServiceException(ex);
        }
        D1PESSERVICE_WSDL_LOCATION = url;
        D1PESSERVICE_EXCEPTION = e;
    }

    public D1PESService() {
        super(__getWsdlLocation(), D1PESSERVICE_QNAME);
    }

    public D1PESService(WebServiceFeature... features) {
        super(__getWsdlLocation(), D1PESSERVICE_QNAME, features);
    }

    /**
     * Skips the stored location and exception, so this works even when the built-in URL is
     * unusable.
     */
    public D1PESService(URL wsdlLocation) {
        super(wsdlLocation, D1PESSERVICE_QNAME);
    }

    public D1PESService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, D1PESSERVICE_QNAME, features);
    }

    public D1PESService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public D1PESService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns D1PES
     */
    @WebEndpoint(name = "D1_PESPort")
    public D1PES getD1PESPort() {
        // The port QName must match a port in the WSDL or getPort fails.
        return super.getPort(new QName("http://ws.d1/", "D1_PESPort"), D1PES.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns D1PES
     */
    @WebEndpoint(name = "D1_PESPort")
    public D1PES getD1PESPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.d1/", "D1_PESPort"), D1PES.class, features);
    }

    private static URL __getWsdlLocation() {
        // Each failing call rethrows the same exception instance.
        if (D1PESSERVICE_EXCEPTION!= null) {
            throw D1PESSERVICE_EXCEPTION;
        }
        return D1PESSERVICE_WSDL_LOCATION;
    }

}
