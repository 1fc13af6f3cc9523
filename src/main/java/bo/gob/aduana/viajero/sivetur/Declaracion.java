/*
 * Holds the data of one declaration as a Serializable bean with no logic of its own: every setter
 * stores its argument as given and every getter returns the stored field. The fields are grouped
 * by the code's own rubro 1, rubro 2, rubro 3 and vehicle sections, plus form-level values such as
 * criterio, rubro and tipo_formulario. Several text fields have an int partner with an n_ prefix.
 * Callers fill an instance through the setters and read it back through the getters. No method
 * checks a value or keeps a text and its int partner in step, so that is left to the callers.
 */
package bo.gob.aduana.viajero.sivetur;

import java.io.Serializable;

/**
 * Clase que almacena los datos de la declaracion
 */
public class Declaracion implements Serializable {
    /**
     * These fields have no access modifier, so any class in the same package can read and write
     * them directly and skip the accessors; every String field is null until something assigns it.
     */
    String des_arrastre,id_declaracion,criterio,rubro;
    String tipo_formulario;
    //DATOS RUBRO 1
    int n_tipo_ope = 0, n_ingreso = 0, n_soporte = 0;
   /**
    * ingreso_salida and tipo_doc_soporte sit beside n_ingreso and n_soporte, but setting one of a
    * pair leaves the other unchanged.
    */
   String ingreso_salida,tipo_doc_soporte;

    //DATOS RUBRO 2
    int  n_residencia, n_nacionalidad, n_tipo_doc,n_propietario;
    /**
     * The ints declared just above have no initializer, so, like the explicit zeros of rubro 1,
     * they read as 0 until set; a getter cannot tell an unset value from a real 0.
     */
    String tipo_doc;
    /**
     * pasajero and the name parts paterno, materno and nombres are separate fields; nothing here
     * builds one from the others.
     */
    String nro_doc,pais_nacionalidad,dom_pais_residencia, pais_residencia,pasajero,paterno;
    String materno,nombres,propietario;

    //DATOS RUBRO 3
    String c_razon_social,c_tip_doc,c_nro_doc,c_pais_nacionalidad,c_dom_pais_residencia,c_pais_residencia,c_doc_autorizacion;
    /**
     * c_fecha_doc is a plain String, so this class enforces no date format or range.
     */
    String c_fecha_doc, c_otro_tipo_doc;

    //DATOS VEHICULO
    String clase_veh,marca_veh,a_modelo,ruat,placa,a_fabricacion,color,chasis,motor,arrastre;
    /**
     * n_color, n_marca_veh and n_clase_veh sit beside color, marca_veh and clase_veh and default
     * to 0.
     */
    int n_color, n_marca_veh,n_clase_veh;

    /**
     * otro_tipo_doc is stored apart from tipo_doc and n_tipo_doc; each of the three is set and
     * returned on its own.
     */
    String otro_tipo_doc;
    String codcom;
    String numradica;
    /**
     * n_codcom pairs with codcom, while numradica has no int partner.
     */
    int n_codcom;
    /**
     * Stores the reference as passed, null included; a later call overwrites it.
     */
    public void setDes_arrastre(String des_arrastre) {
        this.des_arrastre = des_arrastre;
    }
    public String getDes_arrastre() {
        return des_arrastre;
    }

    /**
     * id_declaracion is kept as a String, so it is returned exactly as stored, with no numeric
     * parsing.
     */
    public String getId_declaracion() {return id_declaracion;}
    public void setId_declaracion(String id_declaracion) {this.id_declaracion = id_declaracion;}

    /**
     * criterio and rubro are free text here; no set of allowed values is checked.
     */
    public void setCriterio(String criterio) {this.criterio = criterio; }
    public void setRubro(String rubro) {this.rubro = rubro; }
    public String getCriterio() {
        return criterio;
    }
    public String getRubro() {return rubro; }

    /**
     * Any int is accepted, negatives included; until this is called the field holds the 0 from its
     * initializer.
     */
    public void setN_tipo_ope(int n_tipo_ope) {
        this.n_tipo_ope = n_tipo_ope;
    }
    public void setIngreso_salida(String ingreso_salida) {this.ingreso_salida = ingreso_salida; }
    public void setN_ingreso(int n_ingreso) {
        this.n_ingreso = n_ingreso;
    }
    public void setTipo_doc_soporte(String tipo_doc_soporte) {this.tipo_doc_soporte = tipo_doc_soporte; }
    public void setN_soporte(int n_soporte) {
        this.n_soporte = n_soporte;
    }
    public void setPropietario(String propietario) {this.propietario = propietario;}
    public void setN_propietario(int n_propietario) {this.n_propietario =n_propietario;}

    public void setPaterno(String paterno) {this.paterno = paterno; }
    public void setMaterno(String materno) {this.materno = materno; }
    public void setNombres(String nombres) {this.nombres = nombres; }
    public void setTipo_doc(String tipo_doc) {this.tipo_doc = tipo_doc; }
    public void setN_tipo_doc(int n_tipo_doc) {
        this.n_tipo_doc = n_tipo_doc;
    }
    public void setNro_doc(String nro_doc) {this.nro_doc = nro_doc; }
    public void setPais_nacionalidad(String pais_nacionalidad) {this.pais_nacionalidad = pais_nacionalidad; }
    public void setN_nacionalidad(int n_nacionalidad) {
        this.n_nacionalidad = n_nacionalidad;
    }

    public void setDom_pais_residencia(String dom_pais_residencia) {this.dom_pais_residencia = dom_pais_residencia; }
    public void setN_residencia(int n_residencia) {
        this.n_residencia = n_residencia;
    }
    public void setPasajero(String pasajero) {this.pasajero = pasajero; }
    public void setPais_residencia(String pais_residencia) {this.pais_residencia = pais_residencia; }
    //CALCULADORA 3
    public void setC_razon_social(String c_razon_social) {this.c_razon_social = c_razon_social; }
    public void setC_tip_doc(String c_tip_doc) {this.c_tip_doc = c_tip_doc; }
    public void setC_nro_doc(String c_nro_doc) {this.c_nro_doc = c_nro_doc; }
    public void setC_pais_nacionalidad(String c_pais_nacionalidad) {this.c_pais_nacionalidad = c_pais_nacionalidad; }
    public void setC_dom_pais_residencia(String c_dom_pais_residencia) {this.c_dom_pais_residencia = c_dom_pais_residencia; }
    public void setC_pais_residencia(String c_pais_residencia) {this.c_pais_residencia = c_pais_residencia; }
    public void setC_doc_autorizacion(String c_doc_autorizacion) {this.c_doc_autorizacion = c_doc_autorizacion; }

    //VEHICULO 4
    public void setClase_veh(String clase_veh) {this.clase_veh = clase_veh; }
    public void setN_clase_veh(int n_clase_veh) {
        this.n_clase_veh = n_clase_veh;
    }
    public void setMarca_veh(String marca_veh) {this.marca_veh = marca_veh; }
    public void setN_marca_veh(int n_marca_veh) {
        this.n_marca_veh = n_marca_veh;
    }
    public void setA_modelo(String a_modelo) {this.a_modelo = a_modelo; }
    public void setRuat(String ruat) {this.ruat = ruat; }
    public void setPlaca(String placa) {this.placa = placa; }
    public void setA_fabricacion(String a_fabricacion) {this.a_fabricacion = a_fabricacion; }
    public void setColor(String color) {this.color = color; }
    public void setN_color(int n_color) {
        this.n_color = n_color;
    }
    public void setChasis(String chasis) {this.chasis = chasis; }
    public void setMotor(String motor) {this.motor = motor; }
    public void setArrastre(String arrastre) {this.arrastre = arrastre; }

    public void setTipo_formulario(String tipo_formulario) {this.tipo_formulario = tipo_formulario; }
    public String getTipo_formulario() {
        return tipo_formulario;
    }

    /**
     * Returns 0 if setN_tipo_ope was never called.
     */
    public int getN_tipo_ope() {
        return n_tipo_ope;
    }
    public String getIngreso_salida() {
        return ingreso_salida;
    }
    public int getN_ingreso() {
        return n_ingreso;
    }
    public String getTipo_doc_soporte() {
        return tipo_doc_soporte;
    }
    public int getN_soporte() {
        return n_soporte;
    }
    public String getPropietario() {return propietario;}
    /**
     * Returns 0 when setN_propietario was never called.
     */
    public int getN_propietario() {
        return n_propietario;
    }
    public String getPaterno() {
        return paterno;
    }
    public String getMaterno() {
        return materno;
    }
    public String getNombres() {
        return nombres;
    }
    public String getTipo_doc() {
        return tipo_doc;
    }
    public int getN_tipo_doc() { return n_tipo_doc; }
    public String getNro_doc() {
        return nro_doc;
    }
    public String getPais_nacionalidad() {
        return pais_nacionalidad;
    }
    public int getN_nacionalidad() {return n_nacionalidad; }
    public String getDom_pais_residencia() { return dom_pais_residencia; }
    public int getN_residencia() { return n_residencia; }
    public String getPasajero() { return pasajero; }
    public String getPais_residencia() { return pais_residencia; }
    //CALCULADORA 3
    public String getC_razon_social() { return c_razon_social; }
    public String getC_tip_doc() { return c_tip_doc; }
    public String getC_nro_doc() { return c_nro_doc; }
    public String getC_pais_nacionalidad() { return c_pais_nacionalidad; }
    public String getC_dom_pais_residencia() { return c_dom_pais_residencia; }
    public String getC_pais_residencia() { return c_pais_residencia; }
    public String getC_doc_autorizacion() { return c_doc_autorizacion; }

    //VEHICULO 4
    public String getClase_veh() { return clase_veh; }
    public int getN_clase_veh() { return n_clase_veh; }
    public String getMarca_veh() { return marca_veh; }
    public int getN_marca_veh() { return n_marca_veh; }
    public String getA_modelo() { return a_modelo; }
    public String getRuat() { return ruat; }
    public String getPlaca() { return placa; }
    public String getA_fabricacion() { return a_fabricacion; }
    public String getColor() { return color; }
    public int getN_color() { return n_color; }
    public String getChasis() { return chasis; }
    public String getMotor() { return motor; }
    public String getArrastre() { return arrastre; }
    /**
     * Returns null until setOtro_tipo_doc is called.
     */
    public String getOtro_tipo_doc() {
        return otro_tipo_doc;
    }
    public void setOtro_tipo_doc(String otro_tipo_doc) {
        this.otro_tipo_doc = otro_tipo_doc;
    }
    public String getC_otro_tipo_doc() {
        return c_otro_tipo_doc;
    }
    public void setC_otro_tipo_doc(String c_otro_tipo_doc) {
        this.c_otro_tipo_doc = c_otro_tipo_doc;
    }

    public String getC_fecha_doc() {
        return c_fecha_doc;
    }
    public void setC_fecha_doc(String c_fecha_doc) {
        this.c_fecha_doc = c_fecha_doc;
    }
    public String getCodcom() {
        return codcom;
    }
    public int getN_codcom() {
        return n_codcom;
    }
    public String getNumradica() {
        return numradica;
    }
    /**
     * codcom and n_codcom have separate setters, so changing one leaves the other as it was.
     */
    public void setCodcom(String codcom) {
        this.codcom = codcom;
    }
    public void setN_codcom(int n_codcom) {
        this.n_codcom = n_codcom;
    }
    /**
     * Stores numradica as given; no format is checked.
     */
    public void setNumradica(String numradica) {
        this.numradica =numradica;
    }
}
