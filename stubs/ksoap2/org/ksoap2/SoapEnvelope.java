/*
 * Stand-in for the kSOAP2 SOAP client (org.ksoap2), which no package registry serves. It holds only
 * what the app's DatosWS calls: a SOAP 1.1 envelope written from a SoapObject, posted over HTTP by
 * HttpTransportSE, and the text of the reply's result element.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC2001 = "http://www.w3.org/2001/12/soap-encoding";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;
    public String encodingStyle;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
