/*
 * Holds a blank form template as one XML string and edits it by text search rather than by
 * parsing. inserta writes an escaped value between a tag's opening and closing markers, and
 * obtiene reads that text back and unescapes it, so a value round-trips unchanged.
 */
package bo.gob.aduana.viajero.general;

public class archivo_xml {

    public String form_249="<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><declaracion><tipo_formulario></tipo_formulario><ingreso_salida></ingreso_salida><documento_respaldo></documento_respaldo><es_titular_vehiculo></es_titular_vehiculo><apellido_paterno></apellido_paterno><apellido_materno></apellido_materno><nombres></nombres><tipo_documento></tipo_documento><otro_tipdoc></otro_tipdoc><numero_documento></numero_documento><pais_turista></pais_turista><domicilio></domicilio><pasajero></pasajero><pais_res></pais_res><autorizado_nombres_razon></autorizado_nombres_razon><autorizado_tipo_doc></autorizado_tipo_doc><autorizado_otro_tipdoc></autorizado_otro_tipdoc><autorizado_documento></autorizado_documento><autorizado_pais></autorizado_pais><autorizado_domicilio></autorizado_domicilio><autorizado_pais_res></autorizado_pais_res><autorizado_desc_doc_aut></autorizado_desc_doc_aut><autorizado_fecha_doc></autorizado_fecha_doc><clase_vehiculo></clase_vehiculo><marca_vehiculo></marca_vehiculo><modelo_vehiculo></modelo_vehiculo><numero_patente></numero_patente><numero_placa></numero_placa><anio_fabricacion></anio_fabricacion><color_vehiculo></color_vehiculo><numero_chasis></numero_chasis><numero_motor></numero_motor><vehiculo_arrastre></vehiculo_arrastre><arrastre_descripcion></arrastre_descripcion><numradica></numradica><codcom></codcom><plataforma>ANDROID</plataforma><version>1.0</version></declaracion>";

    public String getForm_249() {
        return form_249;
    }

    public void setForm_249(String form_249) {
        this.form_249 = form_249;
    }


    /**
     * Keeps everything up to the end of the first opening tag and everything from the first
     * closing tag on, replacing what lay between; inserta("<a>x</a>", "a", "1<2") gives
     * "<a>1&lt;2</a>". Both tags must be present and written bare, without attributes.
     */
    public String inserta(String xml,String init,String dato)
    {
        String end, s;
        end="</"+init+">";
        s="<"+init+">";

        int inicio=(xml.indexOf(s))+s.length() ,fina=xml.indexOf(end);
        String ini=xml.substring(0,inicio),fin=xml.substring(fina,xml.length());

       return (ini+escapaXml(dato)+fin);
    }

    private static String escapaXml(String dato)
    {
        // A null value returned here ends up in inserta's result as the text null through string
        // concatenation.
        if (dato == null)
            return null;
        // Ampersands are escaped first so the ampersands introduced by the later replacements are
        // not escaped a second time.
        return dato.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    private static String desescapaXml(String dato)
    {
        // &amp; is undone last so that "&amp;lt;" becomes the literal text "&lt;" rather than "<".
        return dato.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    /**
     * Returns the raw text between the first opening and first closing tag named init, unescaped;
     * an empty element gives an empty string.
     */
    public String obtiene(String xml,String init)
    {
        String end, s;
        end="</"+init+">";
        s="<"+init+">";

        int inicio=(xml.indexOf(s))+s.length() ,fina=xml.indexOf(end);
        String ini=xml.substring(inicio,fina);

        return (desescapaXml(ini));
    }
}
