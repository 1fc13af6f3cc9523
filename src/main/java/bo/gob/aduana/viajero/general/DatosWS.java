/*
 * Sends an XML document to the SOAP operation registro_sivetur and returns the service's reply as
 * text. On any exception it returns a fixed reply instead, carrying resultado 0 and a user-facing
 * error message.
 */
package bo.gob.aduana.viajero.general;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DatosWS { 	

	    static String dir_wsdl="https://ws.viajero.example:7551/MovilANB/Consulta?WSDL";

	public String envia_sivetur(String xml)
	{
		String resultado="0";

		final String NAMESPACE ="http://ws.viajero.example/";					
		final String METHOD_NAME = "registro_sivetur";
		final String conexion = dir_wsdl;

		// The XML travels as the single inXml property of a SOAP 1.1 request, and the SOAP action
		// is the namespace followed directly by the method name.
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
		rpc.addProperty("inXml",xml);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.bodyOut = rpc;
		envelope.dotNet = false;

		envelope.encodingStyle = SoapEnvelope.ENC2001;

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(conexion);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(NAMESPACE+METHOD_NAME, envelope);
			resultado = envelope.getResponse().toString();
		} catch (Exception ex) {
			System.out.println(ex.getMessage());

			resultado="<resultado>0</resultado><mensaje>Error con la aplicación, por favor vuelva a intentar. De persistir el error comuniquese con al ANB a la línea gratuita 800-00-0000</mensaje>";
		}

		return resultado;
		}


}
