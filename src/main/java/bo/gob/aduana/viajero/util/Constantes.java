/*
 * Holds fixed Spanish description texts and returns one by key. descripcion maps "SIVETUR" and
 * "VIAJERO" to their texts and any other key to an empty string.
 */
package bo.gob.aduana.viajero.util;

public class Constantes {
    String des_sivetur="El ingreso y salida de vehículos en los puntos fronterizos de los países representa una información muy útil, en diferentes aspectos en caso de cualquier eventualidad.\n" +
            "Por esta razón es necesario tener un control del ingreso y salida de vehículos en los puntos fronterizos, para lo cual se tiene que registrar estos ingresos y salidas de vehículos como constancia para su control.\n" +
            "El sistema SIVETUR (Sistema de Control de Ingreso y Salida de Vehículos Turísticos) realiza este control tomando en cuenta los parámetros y criterios necesarios que involucran el registro de los ingresos y salidas de vehículos. ";

    String des_viajero ="texto de prueba";


    public String getDes_sivetur() {
        return des_sivetur;
    }

    public String descripcion(String clave){
        String res="";

        // Keys are matched case-sensitively, so "sivetur" yields an empty string; a null clave
        // throws NullPointerException because equals is called on it.
        if(clave.equals("SIVETUR")) res=des_sivetur;
        if(clave.equals("VIAJERO")) res=des_viajero;
        return res;
    }
}
