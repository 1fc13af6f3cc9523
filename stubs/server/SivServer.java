/*
 * Stand-in for the two customs servers the app talks to, which can't be had here: the SOAP web
 * service (operation registro_sivetur, parameter inXml) at /MovilANB/Consulta, served over HTTPS on
 * 127.0.0.1:7551, and the trámite status page at /MovilApp/untitled1.jsp?tramite=... , served over
 * HTTP on 127.0.0.1:7552. It keeps the registered declarations in memory while it runs. Its TLS key
 * is target/sivserver.p12, which the build makes.
 *
 * Run: java stubs/server/SivServer.java   (the app keeps its own addresses: the tests' JVM settings
 * -Djdk.net.hosts.file=stubs/server/hosts, the key store as trust store, and -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=7552 bring its requests here)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SivServer {
    /** Fields every declaration needs, with the name the reply gives them; an empty value counts as missing. */
    static final String[][] REQUIRED = {
        {"tipo_formulario", "Tipo de Formulario"}, {"ingreso_salida", "Ingreso/Salida"},
        {"documento_respaldo", "Documento Soporte"}, {"es_titular_vehiculo", "Titular del vehículo"},
        {"apellido_paterno", "Apellido Paterno"}, {"apellido_materno", "Apellido Materno"}, {"nombres", "Nombre(s)"},
        {"tipo_documento", "Tipo de Documento"}, {"numero_documento", "Nro Documento"},
        {"pais_turista", "País de Nacionalidad"}, {"domicilio", "Domicilio"}, {"pasajero", "Pasajeros"},
        {"pais_res", "País de Residencia"}, {"clase_vehiculo", "Clase de vehículo"}, {"marca_vehiculo", "Marca de vehículo"},
        {"modelo_vehiculo", "Año de Modelo"}, {"numero_patente", "Nro. Ruat"}, {"numero_placa", "Nro. Matrícula/Placa"},
        {"anio_fabricacion", "Año de Fabricación"}, {"color_vehiculo", "Color de vehículo"},
        {"numero_chasis", "Chasis/VIN"}, {"numero_motor", "Nro Motor"}};
    /** Needed when the driver does not own the vehicle. */
    static final String[][] AUTHORISED = {
        {"autorizado_nombres_razon", "Nombre/Razón Social del autorizado"}, {"autorizado_tipo_doc", "Tipo de Documento del autorizado"},
        {"autorizado_documento", "Nro Documento del autorizado"}, {"autorizado_pais", "País de Nacionalidad del autorizado"},
        {"autorizado_domicilio", "Domicilio del autorizado"}, {"autorizado_pais_res", "País de Residencia del autorizado"},
        {"autorizado_desc_doc_aut", "Tipo Doc. de Autorización"}, {"autorizado_fecha_doc", "Fecha de Emisión"}};

    /** Coded fields, whose "0" is the app's "Seleccione" and counts as missing too. */
    static final Set<String> CODED = Set.of("tipo_formulario", "ingreso_salida", "documento_respaldo", "es_titular_vehiculo",
        "tipo_documento", "pais_turista", "pais_res", "clase_vehiculo", "marca_vehiculo", "color_vehiculo",
        "autorizado_tipo_doc", "autorizado_pais", "autorizado_pais_res", "autorizado_desc_doc_aut");

    static final Map<String, Map<String, String>> registros = new ConcurrentHashMap<>();
    static final AtomicInteger secuencia = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        char[] clave = "sivserver".toCharArray();
        KeyStore llaves = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/sivserver.p12")) {
            llaves.load(in, clave);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(llaves, clave);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer servicio = HttpsServer.create(new InetSocketAddress("127.0.0.1", 7551), 0);
        servicio.setHttpsConfigurator(new HttpsConfigurator(tls));
        servicio.createContext("/MovilANB/Consulta", SivServer::soap);
        servicio.start();
        HttpServer pagina = HttpServer.create(new InetSocketAddress("127.0.0.1", 7552), 0);
        pagina.createContext("/MovilApp/untitled1.jsp", SivServer::estado);
        pagina.start();
        System.out.println("SivServer: https 127.0.0.1:7551, http 127.0.0.1:7552");
    }

    static void soap(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            responder(ex, 405, "text/plain", "Solo POST");
            return;
        }
        String respuesta;
        int estado = 200;
        try {
            Document envelope = parse(new InputSource(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())));
            Node operacion = envelope.getElementsByTagNameNS("*", "registro_sivetur").item(0);
            Node inXml = operacion == null ? null : ((Element) operacion).getElementsByTagNameNS("*", "inXml").item(0);
            if (inXml == null) {
                throw new IllegalArgumentException("Se esperaba registro_sivetur con inXml");
            }
            respuesta = "<ns2:registro_siveturResponse xmlns:ns2=\"http://ws.viajero.example/\"><return>"
                    + escapar(registrar(inXml.getTextContent())) + "</return></ns2:registro_siveturResponse>";
        } catch (Exception e) {
            estado = 500;
            respuesta = "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + escapar(String.valueOf(e.getMessage()))
                    + "</faultstring></S:Fault>";
        }
        responder(ex, estado, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>" + respuesta + "</S:Body></S:Envelope>");
    }

    /** The result text the app reads for one submitted form. */
    static String registrar(String xml) {
        Element raiz;
        try {
            raiz = parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            return rechazo("El formulario no es un XML válido");
        }
        if (!raiz.getTagName().equals("declaracion")) {
            return rechazo("El formulario no es una declaración");
        }
        Map<String, String> campos = new LinkedHashMap<>();
        for (Node n = raiz.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                campos.put(n.getNodeName(), n.getTextContent().trim());
            }
        }
        String falta = faltante(campos, REQUIRED);
        if (falta == null && "N".equals(campos.get("es_titular_vehiculo"))) {
            falta = faltante(campos, AUTHORISED);
        }
        if (falta == null && "5".equals(campos.get("tipo_documento")) && vacio(campos.get("otro_tipdoc"))) {
            falta = "Descripción tipo Documento";
        }
        if (falta == null && !"N".equals(campos.get("vehiculo_arrastre")) && vacio(campos.get("arrastre_descripcion"))) {
            falta = "Identificación Vehículo Arrastre";
        }
        if (falta != null) {
            return rechazo("Falta el dato " + falta);
        }
        synchronized (registros) {
            for (Map<String, String> r : registros.values()) {
                if (r.get("numero_chasis").equals(campos.get("numero_chasis"))
                        && r.get("ingreso_salida").equals(campos.get("ingreso_salida"))) {
                    return "<resultado>1</resultado><Estado>El vehículo con chasis " + escapar(campos.get("numero_chasis"))
                            + " ya tiene registrada " + ("I".equals(campos.get("ingreso_salida")) ? "un ingreso" : "una salida")
                            + " con el trámite " + r.get("tramite") + "</Estado>";
                }
            }
            String fecha = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            String tramite = "SIV" + fecha.substring(6) + String.format("%06d", secuencia.incrementAndGet());
            campos.put("tramite", tramite);
            campos.put("fecha", fecha);
            registros.put(tramite, campos);
            return "<resultado>1</resultado><Estado>Correcto</Estado><Tramite>" + tramite + "</Tramite><fecha>" + fecha + "</fecha>";
        }
    }

    static void estado(HttpExchange ex) throws IOException {
        String tramite = "";
        String query = ex.getRequestURI().getRawQuery();
        for (String par : query == null ? new String[0] : query.split("&")) {
            if (par.startsWith("tramite=")) {
                tramite = URLDecoder.decode(par.substring(8), StandardCharsets.UTF_8);
            }
        }
        Map<String, String> r = registros.get(tramite);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Trámite ")
                .append(escapar(tramite)).append("</title></head><body>");
        if (r == null) {
            html.append("<h1>Trámite desconocido</h1><p>No existe el trámite ").append(escapar(tramite)).append(".</p>");
        } else {
            html.append("<h1>Trámite ").append(escapar(tramite)).append("</h1><table>");
            for (Map.Entry<String, String> campo : r.entrySet()) {
                html.append("<tr><th>").append(escapar(campo.getKey())).append("</th><td>").append(escapar(campo.getValue())).append("</td></tr>");
            }
            html.append("</table>");
        }
        responder(ex, r == null ? 404 : 200, "text/html;charset=utf-8", html.append("</body></html>").toString());
    }

    static String faltante(Map<String, String> campos, String[][] requeridos) {
        for (String[] campo : requeridos) {
            String valor = campos.get(campo[0]);
            if (vacio(valor) || CODED.contains(campo[0]) && valor.equals("0")) {
                return campo[1];
            }
        }
        return null;
    }

    static boolean vacio(String valor) {
        return valor == null || valor.isEmpty();
    }

    static String rechazo(String mensaje) {
        return "<resultado>0</resultado><mensaje>" + escapar(mensaje) + "</mensaje>";
    }

    static Document parse(InputSource in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    static String escapar(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void responder(HttpExchange ex, int estado, String tipo, String cuerpo) throws IOException {
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(estado, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
