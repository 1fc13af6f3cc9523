/*
 * Holds one declaration's id, name, date, system id, system name and icon name as plain strings,
 * which the list adapter reads for display. The no-argument constructor fills placeholder values;
 * the six-argument one copies its arguments as given.
 */
package bo.gob.aduana.viajero.general;

public class ItemDeclaracion {

    public String dec_id;
    public String dec_nombre;
    public String dec_fecha;
    public String sis_id;
    public String sis_nombre;
    public String imagen;

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    /**
     * imagen is left null here, so code that builds an icon resource name from getImagen() by
     * concatenation gets the text null in that name.
     */
    public ItemDeclaracion (){

        this.dec_id = "-1";
        this.dec_nombre = "SIN DATOS";
        this.sis_id = "SIV";
        this.sis_nombre = "SIVETUR";
        this.dec_fecha = "00/00/0000";
    }

    /**
     * Parameter order differs from field order: the date comes fourth and the system name fifth.
     */
    public ItemDeclaracion (String p_dec_id,String p_dec_nombre,String p_sis_id,String p_dec_fecha,String p_sis_nombre,String p_imagen){

        this.dec_id = p_dec_id;
        this.dec_nombre = p_dec_nombre;
        this.sis_id = p_sis_id;
        this.sis_nombre = p_sis_nombre;
        this.dec_fecha = p_dec_fecha;
        this.imagen = p_imagen;
    }

    public void setDec_fecha(String dec_fecha) {
        this.dec_fecha = dec_fecha;
    }

    public String getDec_fecha() {
        return dec_fecha;
    }

    public String getDec_id() {
        return dec_id;
    }

    public String getDec_nombre() {
        return dec_nombre;
    }

    public String getSis_id() {
        return sis_id;
    }

    public String getSis_nombre() {
        return sis_nombre;
    }

    public void setDec_id(String dec_id) {
        this.dec_id = dec_id;
    }

    public void setDec_nombre(String dec_nombre) {
        this.dec_nombre = dec_nombre;
    }

    public void setSis_id(String sis_id) {
        this.sis_id = sis_id;
    }

    public void setSis_nombre(String sis_nombre) {
        this.sis_nombre = sis_nombre;
    }

}
