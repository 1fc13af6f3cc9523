/*
 * Shows the sections of one travel vehicle declaration, chosen by the "idDec" extra, with a pass
 * or error mark for each, and opens the edit screen for the row tapped. valida checks the stored
 * data and fills one message string per section, and setListData turns those strings into rows.
 * The last row sends the form only when every message is empty and some network is connected. The
 * XML built from a template, the app version and the database goes to the web service on a
 * background task. A reply with resultado "1" and Estado "Correcto" is recorded in
 * declaracion_enviada, and the start screen opens.
 */
package bo.gob.aduana.viajero.sivetur;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.general.CustomRubroAdapter;
import bo.gob.aduana.viajero.general.DatosWS;
import bo.gob.aduana.viajero.general.ItemRubro;
import bo.gob.aduana.viajero.general.archivo_xml;
import bo.gob.aduana.viajero.general.viajeroDB;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State shared by onCreate, the row click handler and the send task lives in fields: section
 * messages, the owner flag, the outgoing XML, the raw reply and the progress dialog.
 */
public class siv_declaracion extends BaseActivity {
    /** Shown when the app itself fails, here and on the section screens. */
    static final String ERROR_APLICACION = "Error con la aplicación, por favor vuelva a intentar. De persistir el error comuniquese con al ANB a la línea gratuita 800-10-5007";
    /**
     * Opened once in onCreate and used for section lookups, for filling the XML and for recording
     * a sent declaration.
     */
    viajeroDB DB;
    Toolbar mActionBarToolbar;
    ListView list;
    CustomRubroAdapter adapter;
    private Context context;
    private ProgressDialog pd;
    /**
     * Written by the background thread in doInBackground and read on the main thread in
     * onPostExecute.
     */
    private String res = "";
    /**
     * Built in steps before sending: form template, then version, then the declaration's data from
     * the database.
     */
    String inXML = "";
    ArrayList<ItemRubro> items = new ArrayList<ItemRubro>();
    String idDec = "";
    String nom = "";
    archivo_xml xml;
    /**
     * One message per section, rubro1 to rubro4. An empty string means the section passed;
     * otherwise it holds the lines to show. rubro5 is only reset.
     */
    String rubro1, rubro2, rubro3, rubro4, rubro5;
    /**
     * "N" adds the authorized driver section, both as a list row and in validation.
     */
    String propietario = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_declaracion);

        DB = new viajeroDB(this);
        try {
            // The database must exist before obtieneNombre and the lookups in valida. An
            // IOException is only printed and the screen carries on.
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Without the extra, idDec stays empty and the toolbar title is empty too.
        if (getIntent().getStringExtra("idDec") != null) {
            idDec = getIntent().getStringExtra("idDec");
            nom = DB.obtieneNombre(idDec);
        }
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(nom);
        }
        /***** Initialize ListView and Context */
        context = this;
        Resources resource = getResources();

        list = (ListView) findViewById(R.id.list);

        /***** Creating Adapter object which populate ListView *****/
        adapter = new CustomRubroAdapter(this, items, resource);

        /*****  Set Adapter to ListView   *****/
        list.setAdapter(adapter);
        // Default used if valida throws before it reads the owner flag from section 2. In that
        // case the authorized driver row stays hidden.
        propietario = "S";
        // Must run before setListData, which reads the rubro fields and propietario to decide the
        // rows and their marks.
        valida(idDec);
        /***** Call this method to specify ItemList and images for ListView  *****/
        setListData();

        /******** Set Item Click Listener for each row *******/
        list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Without the authorized driver row, rows after the second one are shifted by one
                switch (propietario.equals("S") && id > 1 ? position + 1 : position) {
                    case 0: // General Data
                        Intent dato_general = new Intent(siv_declaracion.this, siv_datos_generales.class);
                        dato_general.putExtra("idDec", idDec);
                        startActivity(dato_general);
                        break;
                    case 1: // Data of driver
                        Intent dato_conductor = new Intent(siv_declaracion.this, siv_datos_conductor.class);
                        dato_conductor.putExtra("idDec", idDec);
                        startActivity(dato_conductor);
                        break;
                    case 2: // Authorized driver
                        Intent siv_datos_c = new Intent(siv_declaracion.this, siv_datos_conductor_con.class);
                        siv_datos_c.putExtra("idDec", idDec);
                        startActivity(siv_datos_c);
                        break;
                    case 3: // Vehicle Data

                        Intent siv_datos_v = new Intent(siv_declaracion.this, siv_datos_vehiculo.class);
                        siv_datos_v.putExtra("idDec", idDec);
                        startActivity(siv_datos_v);
                        break;

                    case 4: // Send data

                        // The same rule that labels the last row "Enviar Declaración". Any section
                        // message sends the user to the error screen instead.
                        if (rubro1.equals("") && rubro2.equals("") && rubro3.equals("") && rubro4.equals("")) {
                            boolean bConectado = false;
                            ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo[] redes = connec.getAllNetworkInfo();

                            // Any entry returned by getAllNetworkInfo being CONNECTED is enough
                            // to send.
                            for (int i = 0; i < redes.length; i++) {
                                if (redes[i].getState() == NetworkInfo.State.CONNECTED) {
                                    bConectado = true;
                                }
                            }

                            if (!bConectado) {
                                Toast.makeText(getBaseContext(), "Comprueba tu conexión a Internet. ", Toast.LENGTH_LONG).show();
                            } else {
                                xml = new archivo_xml();
                                // Kept as the version sent if the package lookup throws.
                                String version = "1.0";
                                inXML = xml.getForm_249();
                                try {
                                    PackageInfo pInfo = siv_declaracion.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                                    version = pInfo.versionName;

                                    System.out.println(version);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                // The version goes into the template before generaXML fills in the
                                // declaration's own data.
                                inXML = xml.inserta(inXML, "version", version);
                                generaXML(idDec);
                                // The dialog is shown after execute, in the same main-thread call.
                                // onPostExecute can only run on the main thread after this handler
                                // returns, so pd is set before it is dismissed.
                                new ServicioSivetur().execute();
                                pd = ProgressDialog.show(context, "Por favor espere", "Conectando a ANB", true, false);
                            }
                        } else {
                            // Passes all four section messages and the id, so the error screen can
                            // show what is wrong.
                            Intent error = new Intent(siv_declaracion.this, siv_error.class);
                            error.putExtra("rubro1", rubro1);
                            error.putExtra("rubro2", rubro2);
                            error.putExtra("rubro3", rubro3);
                            error.putExtra("rubro4", rubro4);
                            error.putExtra("idDec", idDec);
                            startActivity(error);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Replaces inXML with the database-filled version; the caller reads the field. The returned
     * value is always an empty string.
     */
    public String generaXML(String id) {
        inXML = DB.generaXML(inXML, id);
        return "";
    }

    /******
     * Function to set data in ArrayList
     * ***********/
    public void setListData() {
        try {

            // Cleared first so a second call rebuilds the rows rather than appending to them.
            items.clear();
            final ItemRubro sched1 = new ItemRubro();
            if (rubro1.equals("")) {
                sched1.setImagen("ic_bien");
                sched1.setSubtitulo("Datos Correctos");
            } else {
                sched1.setImagen("ic_error1");
                sched1.setSubtitulo(rubro1);
            }
            sched1.setTitulo("Datos Generales");
            items.add(sched1);

            final ItemRubro sched2 = new ItemRubro();
            if (rubro2.equals("")) {
                sched2.setImagen("ic_bien");
                sched2.setSubtitulo("Datos Correctos");
            } else {
                sched2.setImagen("ic_error1");
                sched2.setSubtitulo(rubro2);
            }
            sched2.setTitulo("Datos del conductor");
            items.add(sched2);

            // Only an owner flag of "N" adds this row. That is why the click handler shifts later
            // positions when the flag is "S".
            if (propietario.equals("N")) {
                final ItemRubro sched3 = new ItemRubro();
                if (rubro3.equals("")) {
                    sched3.setImagen("ic_bien");
                    sched3.setSubtitulo("Datos Correctos");
                } else {
                    sched3.setImagen("ic_error1");
                    sched3.setSubtitulo(rubro3);
                }
                sched3.setTitulo("Datos del conductor Autorizado");
                items.add(sched3);
            }

            final ItemRubro sched4 = new ItemRubro();
            if (rubro4.equals("")) {
                sched4.setImagen("ic_bien");
                sched4.setSubtitulo("Datos Correctos");
            } else {
                sched4.setImagen("ic_error1");
                sched4.setSubtitulo(rubro4);
            }
            sched4.setTitulo("Datos del Vehículo");
            items.add(sched4);

            final ItemRubro sched5 = new ItemRubro();
            sched5.setImagen("ic_enviar_plomo");
            // The last row has no section of its own. Its title says whether all four section
            // messages are empty, which is the same test the click handler uses before sending.
            if (rubro1.equals("") && rubro2.equals("") && rubro3.equals("") && rubro4.equals("")) {
                sched5.setTitulo("Enviar Declaración ");
                sched5.setSubtitulo("Formulario listo para enviar");
            } else {
                sched5.setTitulo("Declaración Pendiente");
                sched5.setSubtitulo("El formulario tiene datos incorrectos");
            }

            items.add(sched5);

        } catch (Exception ex) {
            // rubro fields still null here, for example, would end in this toast with a partly
            // built list.
            Toast.makeText(context, ERROR_APLICACION, Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Rebuilds the messages for every section. An empty rubro means that section passed; each
     * check appends one line. If a lookup throws, the rest is skipped and Datos Generales gets an
     * error line, so the declaration is not sent.
     */
    public void valida(String id) {
        // Reset first so messages from an earlier run never pile up.
        rubro5 = "";
        rubro4 = "";
        rubro3 = "";
        rubro2 = "";
        rubro1 = "";

        Declaracion dec;
        Matcher encaja;
        // Checks shape only: a first digit 0 to 3 and any second digit, a month 01 to 12, and a
        // four-digit year starting with 1 or 2. A day such as 39 passes, while 40 fails.
        String PATRON_FECHA = "^[0-3]{1}[0-9]{1}/(01|02|03|04|05|06|07|08|09|10|11|12)/[1-2][0-9]{3}$";
        // Digits only, up to 9 of them, so parseInt below never overflows. Empty input also
        // matches, so emptiness is checked separately first.
        String PATRON_NUMERO = "^[0-9]{0,9}$";
        Pattern mascara = Pattern.compile(PATRON_FECHA);
        Pattern mascNumero = Pattern.compile(PATRON_NUMERO);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendario = Calendar.getInstance();
        // Takes the third part of today's date formatted as dd/MM/yyyy, giving the four-digit year
        // as a string.
        String yearActual = df.format(calendario.getTime()).split("/")[2]; //obteniendo el año actual
        try {
            dec = DB.obtener_rubro1(id);
            // "0" is the unselected value of a choice list; empty strings mark blank text fields.
            if (dec.getTipo_doc_soporte().equals("0")) {
                rubro1 = "Seleccione Tipo Documento Soporte \n";
            }
            dec = DB.obtener_rubro2(id);
            // Read from section 2 before the section 3 check below, which depends on it.
            propietario = dec.getPropietario();
            if (dec.getPaterno().equals("")) {
                rubro2 = "Verifique Apellido Paterno \n";
            }
            if (dec.getMaterno().equals("")) {
                rubro2 += "Verifique Apellido Materno \n";
            }
            if (dec.getNombres().equals("")) {
                rubro2 += "Verifique Nombre(s) \n";
            }
            if (dec.getTipo_doc().equals("0")) {
                rubro2 += "Seleccione tipo de Documento \n";
            }
            if (dec.getNro_doc().equals("")) {
                rubro2 += "Verifique Nro Documento \n";
            }
            // The description of another document type is required only when tipo_doc is "5".
            if (dec.getOtro_tipo_doc().equals("") && dec.getTipo_doc().equals("5")) {
                rubro2 += "Verifique Descrpción tipo Documento \n";
            }
            if (dec.getPais_nacionalidad().equals("0")) {
                rubro2 += "Seleccione País de Nacionalidad \n";
            }
            if (dec.getDom_pais_residencia().equals("")) {
                rubro2 += "Verifique Domicilio en el País de Residencia \n";
            }
            if (dec.getPasajero().equals("")) {
                rubro2 += "Verifique Pasajeros \n";
            }
            if (dec.getPais_residencia().equals("0")) {
                rubro2 += "Seleccione País de Residencia \n";
            }
            // Required only when the nationality code is "BO", ingreso_salida is "I" and the
            // residence code is not "BO". A change to any one of these drops the check.
            if (dec.getNumradica().equals("") && dec.getPais_nacionalidad().equals("BO") && dec.getIngreso_salida().equals("I") && !dec.getPais_residencia().equals("BO")) {
                rubro2 += "Verifique documento de radicatoria \n";
            }

            // Other owner flags skip section 3, so rubro3 stays empty and never blocks sending.
            if (propietario.equals("N")) {
                dec = DB.obtener_rubro3(id);
                if (dec.getC_razon_social().equals("")) {
                    rubro3 = "Verifique Nombre/Razón Social \n";
                }

                if (dec.getC_tip_doc().equals("0")) {
                    rubro3 += "Seleccione tipo de Documento \n";
                }
                if (dec.getC_otro_tipo_doc().equals("") && dec.getC_tip_doc().equals("5")) {
                    rubro3 += "Verifique Descrpción tipo Documento \n";
                }
                if (dec.getC_nro_doc().equals("")) {
                    rubro3 += "Verifique Nro Documento \n";
                }
                if (dec.getC_pais_nacionalidad().equals("0")) {
                    rubro3 += "Seleccione País de Nacionalidad \n";
                }

                if (dec.getC_dom_pais_residencia().equals("")) {
                    rubro3 += "Verifique Domicilio en el País de Residencia \n";
                }
                if (dec.getC_pais_residencia().equals("0")) {
                    rubro3 += "Seleccione País de Residencia \n";
                }
                if (dec.getC_doc_autorizacion().equals("0")) {
                    rubro3 += "Seleccione Tipo Doc. de Autorización \n";
                }
                //Validando la fecha
                if (dec.getC_fecha_doc().equals("")) {
                    rubro3 += "Verifique Fecha de Emisión \n";
                } else {
                    encaja = mascara.matcher(dec.getC_fecha_doc());
                    if (!encaja.find()) {
                        rubro3 += "Formato de Fecha de Emisión incorrecto\n";
                    }
                }
            }

            dec = DB.obtener_rubro4(id);
            if (dec.getClase_veh().equals("0")) {
                rubro4 = "Seleccione Clase de vehículo \n";
            }
            if (dec.getMarca_veh().equals("0")) {
                rubro4 += "Seleccione Marca de vehículo \n";
            }

            if (dec.getA_modelo().equals("")) {
                rubro4 += "Verifique Año de Modelo \n";
            } else {
                encaja = mascNumero.matcher(dec.getA_modelo());
                if (!encaja.find()) {
                    rubro4 += "Formato de Año de Modelo incorrecto\n";
                } else {
                    // Limits are the next year and 1945. With yearActual "2030", a model year of
                    // 2031 passes and 2032 fails; 1945 passes and 1944 fails.
                    if (Integer.parseInt(dec.getA_modelo()) > Integer.parseInt(yearActual) + 1) {
                        rubro4 += "Año de Modelo no puede ser superior a la gestión actual \n";
                    } else if (Integer.parseInt(dec.getA_modelo()) < 1945) {
                        rubro4 += "Verifique el modelo del vehículo \n";
                    }
                }

            }


            if (dec.getRuat().equals("")) {
                rubro4 += "Verifique Nro. Ruat \n";
            }

            if (dec.getPlaca().equals("")) {
                rubro4 += "Verifique Nro. Matrícula/Placa \n";
            }

            if (dec.getA_fabricacion().equals("")) {
                rubro4 += "Verifique Año de Fabricación \n";
            } else {
                encaja = mascNumero.matcher(dec.getA_fabricacion());
                if (!encaja.find()) {
                    rubro4 += "Formato de Año de Fabricación incorrecto\n";
                } else {
                    // Same limits as the model year: no later than next year and no earlier than
                    // 1945.
                    if (Integer.parseInt(dec.getA_fabricacion()) > Integer.parseInt(yearActual) + 1) {
                        rubro4 += "Año de Fabricación no pude ser superior a la gestión actual \n";
                    } else if (Integer.parseInt(dec.getA_fabricacion()) < 1945) {
                        rubro4 += "Verifique el Año de Fabricación del vehículo \n";
                    }
                }
            }

            if (dec.getColor().equals("0")) {
                rubro4 += "Seleccione Color de vehículo \n";
            }

            if (dec.getChasis().equals("")) {
                rubro4 += "Verifique Chasis/VIN \n";
            }

            if (dec.getMotor().equals("")) {
                rubro4 += "Verifique Nro Motor \n";
            }

            // The towed vehicle description is needed for any value other than "N", including an
            // empty one.
            if (!dec.getArrastre().equals("N")) {
                if (dec.getDes_arrastre().equals("")) {
                    rubro4 += "Verifique Identificación Vehículo Arrastre \n";
                }

            }

            // Tested only when rubro4 is still empty, so both years already passed the digit
            // pattern and parseInt cannot throw. Example: fabrication 2012 with model 2011 adds
            // the message; fabrication 2011 with model 2012 passes.
            if (rubro4.equals("") && (Integer.parseInt(dec.getA_fabricacion()) > Integer.parseInt(dec.getA_modelo()))) {
                rubro4 += "El Año del modelo no puede ser inferior al año de fabricación \n";
            }

        } catch (Exception ex) {
            rubro1 += "Error con la aplicación, por favor vuelva a intentar. \n";
        }
    }

    private void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        // The up indicator is replaced by the menu icon, so the home button acts as a drawer
        // toggle, handled in onOptionsItemSelected.
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Opens the navigation drawer; it does not move up a level.
                openDrawer();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    protected int getSelfNavDrawerItem() {
        // Tells the base activity which drawer entry to mark as current.
        return R.id.nav_sivetur;
    }

    @Override
    public boolean providesActivityToolbar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and the screen stays.
        DrawerLayout drawer =(DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {

            super.onBackPressed();
            // After finishing through super, the start screen is opened again explicitly.
            Intent ini = new Intent(siv_declaracion.this, siv_InicioActivity.class);
            startActivity(ini);
        }
    }

    /**
     * Sends inXML off the main thread and handles the reply on it. One instance is created for
     * each send tap.
     */
    private class ServicioSivetur extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            DatosWS DWS = new DatosWS();
            res = DWS.envia_sivetur(inXML);
            // Always true, so onPostExecute always parses res, whatever the call returned.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            pd.dismiss();
            if (success) {

                String mensaje = "";
                archivo_xml doc = new archivo_xml();
                String nume = doc.obtiene(res, "resultado");
                // A resultado other than "1" shows the reply's "mensaje"; an Estado other than
                // "Correcto" shows the Estado text itself. Every path ends in the same toast.
                if (nume.equals("1")) {

                    String estado = doc.obtiene(res, "Estado");
                    if (estado.equals("Correcto")) {

                        mensaje = " Datos registrados. Número de Trámite: ";
                        String tramite = doc.obtiene(res, "Tramite");
                        String fecha = doc.obtiene(res, "fecha");
                        mensaje += tramite;
                        String nombre = DB.obtieneNombre(idDec);
                        //grabar en enviado
                        SQLiteDatabase bd = DB.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("dec_id", idDec);
                        values.put("dec_tramite", tramite);
                        values.put("dec_fecha_reg", fecha);
                        values.put("sis_id", "SIV");
                        values.put("dec_nombre", nombre);
                        // This row holds the tramite number and date from the reply and marks the
                        // declaration as sent. The start screen is then opened with a "tab" extra
                        // of "2".
                        bd.insert("declaracion_enviada", null, values);
                        Intent ini = new Intent(siv_declaracion.this, siv_InicioActivity.class);
                        ini.putExtra("tab", "2");
                        startActivity(ini);
                    } else {
                        mensaje = estado;
                    }

                } else {
                    mensaje = doc.obtiene(res, "mensaje");
                }
                Toast toast1 = Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_SHORT);
                toast1.show();

            }
        }
    }
}
