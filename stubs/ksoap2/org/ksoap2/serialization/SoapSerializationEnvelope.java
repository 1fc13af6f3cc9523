/*
 * Stand-in for kSOAP2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope): writes bodyOut as a
 * SOAP 1.1 request and reads the reply; getResponse() gives the text of the result element.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request document for bodyOut. */
    public String write() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"")
                .append(ENV).append("\"><v:Header /><v:Body");
        if (encodingStyle != null) {
            xml.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
        }
        xml.append("><n0:").append(call.name).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
        for (Map.Entry<String, Object> p : call.properties.entrySet()) {
            xml.append('<').append(p.getKey());
            xml.append(dotNet ? " xmlns=\"" + escape(call.namespace) + "\"" : " i:type=\"d:string\"");
            xml.append('>').append(escape(String.valueOf(p.getValue()))).append("</").append(p.getKey()).append('>');
        }
        return xml.append("</n0:").append(call.name).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads a reply; a SOAP fault or a reply with no body element throws. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(in);
            body = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Respuesta SOAP ilegible: " + e.getMessage(), e);
        }
        Element response = body == null ? null : firstElement(body);
        if (response == null) {
            throw new IOException("Respuesta SOAP sin cuerpo");
        }
        // A fault throws here, while the reply is being read. kSOAP2 instead keeps the fault as
        // bodyIn and throws it as a SoapFault from getResponse().
        if ("Fault".equals(response.getLocalName())) {
            Node reason = response.getElementsByTagName("faultstring").item(0);
            throw new IOException("SOAP Fault: " + (reason == null ? "" : reason.getTextContent()));
        }
        bodyIn = response;
    }

    /** The text of the first child of the response element. */
    public Object getResponse() throws IOException {
        Element result = bodyIn == null ? null : firstElement((Element) bodyIn);
        if (result == null) {
            throw new IOException("Respuesta SOAP sin resultado");
        }
        // Gives a plain String, where kSOAP2 gives a SoapPrimitive whose toString() is this text.
        // A missing result throws here, where kSOAP2 returns null.
        return result.getTextContent();
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
