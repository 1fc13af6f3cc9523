/*
 * SQLiteOpenHelper for viajero.db: on first open it reads the asset script and runs it one
 * statement at a time, then answers the screens' queries. Reads go through two helpers: columna
 * for single-column lists and fila for chosen columns of the siv_formulario_249 row with a given
 * dec_id; the obtener_rubro methods copy those columns into a fresh Declaracion by position. Most
 * reads leave the readable database open, while actualiza_save and obtieneid close the writable
 * one after writing.
 */
package bo.gob.aduana.viajero.general;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bo.gob.aduana.viajero.sivetur.Declaracion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Local store: the declarations, their form 249 rows, the sent ones and the parameter tables. The
 * schema and parameter data are in assets/viajero.sql, run when the database is created.
 */
public class viajeroDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "viajero.db";
    private static final String DB_SCRIPT = "viajero.sql";
    private final Context context;

    public viajeroDB(Context context) {
        // Version 1 with an empty onUpgrade: a higher number would run onUpgrade and nothing else,
        // leaving the schema as first created.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Creates the database from the script on first use.
     */
    public void createDataBase() throws IOException {
        // Opening the writable database is what runs onCreate when the file doesn't exist yet; an
        // IOException wrapped by onCreate is unwrapped and rethrown, any other SQLException passes
        // on unchanged.
        try {
            getWritableDatabase();
        } catch (SQLException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String script;
        try {
            InputStream in = context.getAssets().open(DB_SCRIPT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the asset in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded only once the whole asset is in memory, so a UTF-8 character split across
            // two chunks stays intact.
            script = out.toString("UTF-8");
        } catch (IOException e) {
            // Wrapped so that createDataBase can get the IOException back through getCause.
            throw new SQLException("No se pudo leer " + DB_SCRIPT, e);
        }
        // Splits on a ';' followed by optional whitespace and a newline, so each statement must
        // end its line with ';', and a ';' at a line end inside a literal would also cut there.
        // Blank pieces, such as the text after the last ';', are skipped.
        for (String sentencia : script.split(";\\s*\\n")) {
            if (!sentencia.trim().isEmpty()) {
                db.execSQL(sentencia);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Descriptions of a parameter table, in table order or sorted (orden "S"). campo save_paises,
     * save_color or save_marca gives only the picked entries of its table; todo "completo" puts
     * "--Seleccione--" first and "OTRO" last.
     */
    public ArrayList<String> llenar(String campo, String todo, String orden) {
        String tabla = campo, where = "";
        // Example: save_color reads p_color_vehiculo with WHERE save=1; any other save_ name falls
        // to p_marca_vehiculo, and a campo without the prefix is used as the table name as it
        // stands.
        if (campo.startsWith("save_")) {
            tabla = campo.equals("save_paises") ? "p_paises" : campo.equals("save_color") ? "p_color_vehiculo" : "p_marca_vehiculo";
            where = " WHERE save=1";
        }
        ArrayList<String> lista = new ArrayList<String>();
        // With completo the list grows by one at each end: a table of 3 entries gives 5 items, the
        // placeholder at index 0 and OTRO at index 4.
        if (todo.equals("completo")) {
            lista.add("--Seleccione--");
        }
        // tabla is pasted into the SQL text, not bound, so campo must name a table; any orden
        // other than "S" gives rowid order.
        lista.addAll(columna("SELECT descripcion FROM " + tabla + where + " ORDER BY " + (orden.equals("S") ? "descripcion" : "rowid")));
        if (todo.equals("completo")) {
            lista.add("OTRO");
        }
        return lista;
    }

    /**
     * Marks the entry of the table with that description as picked.
     */
    public String actualiza_save(String descripcion, String tabla) {
        SQLiteDatabase bd = getWritableDatabase();
        // Marks every row with that description, duplicates included; a description with no row
        // changes nothing and still returns OK.
        bd.execSQL("UPDATE " + tabla + " SET save=1 WHERE descripcion=?", new Object[]{descripcion});
        bd.close();
        return "OK";
    }

    /**
     * The id of the entry with that description, or "0" when there is none.
     */
    public String obtener_id(String tabla, String descripcion) {
        // When several rows share the description only the first id is used.
        ArrayList<String> ids = columna("SELECT id FROM " + tabla + " WHERE descripcion=?", descripcion);
        return ids.isEmpty() ? "0" : ids.get(0);
    }

    /**
     * The description of the entry with that id, or "" when there is none.
     */
    public String obtener_descripcion(String tabla, String id) {
        ArrayList<String> descripciones = columna("SELECT descripcion FROM " + tabla + " WHERE id=?", id);
        return descripciones.isEmpty() ? "" : descripciones.get(0);
    }

    /**
     * How many declarations have that name.
     */
    public int verifica_nombre(String nombre) {
        // count(*) always yields exactly one row, so get(0) always exists.
        return Integer.parseInt(columna("SELECT count(*) FROM declaracion WHERE dec_nombre=?", nombre).get(0));
    }

    /**
     * The next number of that year's counter; a year with no counter row gets one, starting at
     * year * 10000 so that numbers of different years never meet.
     */
    public int obtieneid(String year) {
        // Only reads the counter: the row is not advanced here, so two calls with nothing stored
        // in between return the same number. year must be numeric or parseInt throws; year * 10000
        // fits in an int for years below 214749.
        ArrayList<String> actual = columna("SELECT inc_id FROM contador WHERE year=?", year);
        if (actual.isEmpty()) {
            SQLiteDatabase bd = getWritableDatabase();
            // Example: for a year Y with no row, Y0000 is stored and Y0001 returned; a stored
            // inc_id of Y0007 would give Y0008.
            bd.execSQL("INSERT INTO contador (year, inc_id) VALUES (?, ?)", new Object[]{year, Integer.parseInt(year) * 10000});
            bd.close();
            return Integer.parseInt(year) * 10000 + 1;
        }
        return Integer.parseInt(actual.get(0)) + 1;
    }

    public String obtieneNombre(String idDec) {
        ArrayList<String> nombres = columna("SELECT dec_nombre FROM declaracion WHERE dec_id=?", idDec);
        return nombres.isEmpty() ? "" : nombres.get(0);
    }

    /** General data of the form row. */
    public Declaracion obtener_rubro1(String id) {
        Declaracion dec = new Declaracion();
        Cursor c = fila(id, "tipo_formulario", "ingreso_salida", "documento_respaldo");
        // With no row for the id, the Declaracion comes back as its constructor leaves it; the
        // same holds for each obtener_rubro method.
        if (c.moveToFirst()) {
            dec.setTipo_formulario(c.getString(0));
            dec.setIngreso_salida(c.getString(1));
            dec.setTipo_doc_soporte(c.getString(2));
        }
        c.close();
        return dec;
    }

    /** Driver data of the form row. */
    public Declaracion obtener_rubro2(String id) {
        Declaracion dec = new Declaracion();
        // The column order here fixes the getString indexes below; adding or moving a column means
        // renumbering them.
        Cursor c = fila(id, "es_titular_vehiculo", "apellido_paterno", "apellido_materno", "nombres", "tipo_documento",
                "otro_tipdoc", "numero_documento", "pais_turista", "domicilio", "pasajero", "pais_res", "numradica", "ingreso_salida");
        if (c.moveToFirst()) {
            dec.setPropietario(c.getString(0));
            dec.setPaterno(c.getString(1));
            dec.setMaterno(c.getString(2));
            dec.setNombres(c.getString(3));
            dec.setTipo_doc(c.getString(4));
            dec.setOtro_tipo_doc(c.getString(5));
            dec.setNro_doc(c.getString(6));
            dec.setPais_nacionalidad(c.getString(7));
            dec.setDom_pais_residencia(c.getString(8));
            dec.setPasajero(c.getString(9));
            dec.setPais_residencia(c.getString(10));
            dec.setNumradica(c.getString(11));
            dec.setIngreso_salida(c.getString(12));
        }
        c.close();
        return dec;
    }

    /** Authorised driver data of the form row. */
    public Declaracion obtener_rubro3(String id) {
        Declaracion dec = new Declaracion();
        // tipo_formulario is read here as well, at index 9.
        Cursor c = fila(id, "autorizado_nombres_razon", "autorizado_tipo_doc", "autorizado_otro_tipdoc", "autorizado_documento",
                "autorizado_pais", "autorizado_domicilio", "autorizado_pais_res", "autorizado_desc_doc_aut", "autorizado_fecha_doc",
                "tipo_formulario");
        if (c.moveToFirst()) {
            dec.setC_razon_social(c.getString(0));
            dec.setC_tip_doc(c.getString(1));
            dec.setC_otro_tipo_doc(c.getString(2));
            dec.setC_nro_doc(c.getString(3));
            dec.setC_pais_nacionalidad(c.getString(4));
            dec.setC_dom_pais_residencia(c.getString(5));
            dec.setC_pais_residencia(c.getString(6));
            dec.setC_doc_autorizacion(c.getString(7));
            dec.setC_fecha_doc(c.getString(8));
            dec.setTipo_formulario(c.getString(9));
        }
        c.close();
        return dec;
    }

    /** Vehicle data of the form row, with what decides whether the fuel is asked. */
    public Declaracion obtener_rubro4(String id) {
        Declaracion dec = new Declaracion();
        // pais_turista and pais_res go to setPais_nacionalidad and setPais_residencia, the same
        // mapping as in obtener_rubro2.
        Cursor c = fila(id, "clase_vehiculo", "marca_vehiculo", "modelo_vehiculo", "numero_patente", "numero_placa",
                "anio_fabricacion", "color_vehiculo", "numero_chasis", "numero_motor", "vehiculo_arrastre", "arrastre_descripcion",
                "codcom", "pais_turista", "ingreso_salida", "pais_res");
        if (c.moveToFirst()) {
            dec.setClase_veh(c.getString(0));
            dec.setMarca_veh(c.getString(1));
            dec.setA_modelo(c.getString(2));
            dec.setRuat(c.getString(3));
            dec.setPlaca(c.getString(4));
            dec.setA_fabricacion(c.getString(5));
            dec.setColor(c.getString(6));
            dec.setChasis(c.getString(7));
            dec.setMotor(c.getString(8));
            dec.setArrastre(c.getString(9));
            dec.setDes_arrastre(c.getString(10));
            dec.setCodcom(c.getString(11));
            dec.setPais_nacionalidad(c.getString(12));
            dec.setIngreso_salida(c.getString(13));
            dec.setPais_residencia(c.getString(14));
        }
        c.close();
        return dec;
    }

    /**
     * Puts each column of the form row into the tag of the same name.
     */
    public String generaXML(String xml, String id) {
        // Each inserta call gets the xml returned by the previous one; with no row for the id the
        // input comes back unchanged.
        archivo_xml archivo = new archivo_xml();
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM siv_formulario_249 WHERE dec_id=?", new String[]{id});
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                // dec_id is the only column not passed to inserta.
                if (!c.getColumnName(i).equals("dec_id")) {
                    xml = archivo.inserta(xml, c.getColumnName(i), c.getString(i));
                }
            }
        }
        c.close();
        return xml;
    }

    /**
     * The local declarations, newest first.
     */
    public ArrayList<ItemDeclaracion> obtenerDeclaracionSiv(String imagen) {
        // The inner JOIN drops any declaration whose sis_id has no sistema row.
        return declaraciones("SELECT d.dec_id, d.dec_nombre, d.sis_id, d.dec_fecha, s.sis_nombre FROM declaracion d"
                + " JOIN sistema s ON s.sis_id=d.sis_id ORDER BY d.dec_id DESC", imagen);
    }

    /**
     * The sent declarations, newest first; the trámite number stands in sis_nombre.
     */
    public ArrayList<ItemDeclaracion> obtenerDeclaracionEnv(String imagen) {
        // The five columns line up by position with the local query, so dec_fecha_reg and
        // dec_tramite take the places of dec_fecha and sis_nombre in ItemDeclaracion.
        return declaraciones("SELECT dec_id, dec_nombre, sis_id, dec_fecha_reg, dec_tramite FROM declaracion_enviada"
                + " ORDER BY rowid DESC", imagen);
    }

    /**
     * Shared by both lists; every item gets the same imagen.
     */
    private ArrayList<ItemDeclaracion> declaraciones(String sql, String imagen) {
        ArrayList<ItemDeclaracion> lista = new ArrayList<ItemDeclaracion>();
        Cursor c = getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            lista.add(new ItemDeclaracion(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), imagen));
        }
        c.close();
        return lista;
    }

    /**
     * Columns come back in the order given, which the obtener_rubro methods index by.
     */
    private Cursor fila(String id, String... columnas) {
        return getReadableDatabase().query("siv_formulario_249", columnas, "dec_id=?", new String[]{id}, null, null, null);
    }

    /**
     * Returns column 0 of every row as text, in query order, or an empty list when nothing
     * matches; args bind the ? marks in order.
     */
    private ArrayList<String> columna(String sql, String... args) {
        ArrayList<String> valores = new ArrayList<String>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            valores.add(c.getString(0));
        }
        c.close();
        return valores;
    }
}
