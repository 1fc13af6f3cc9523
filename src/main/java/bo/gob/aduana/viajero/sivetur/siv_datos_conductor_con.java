/*
 * Edits the authorized-driver fields of one siv_formulario_249 row: name, document type and
 * number, birth and residence country, address, issue date and authorization document. onCreate
 * loads the lookup lists through llenar, binds them to the spinners, and then calls obtener_base,
 * which turns the stored codes into descriptions and selects them. guardar_base goes the other
 * way: it turns the selected descriptions back into codes with obtener_id and updates the row.
 * Choosing OTRO in either country spinner saves first and then opens siv_buscador to search the
 * country list.
 */
package bo.gob.aduana.viajero.sivetur;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.general.viajeroDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the authorized driver section of the siv_formulario_249 row whose dec_id is idDec.
 * Every exit through guardar_base writes the fields back and then opens siv_declaracion, unless the
 * update fails.
 */
public class siv_datos_conductor_con extends BaseActivity {
    Context context;
    Toolbar mActionBarToolbar;
    viajeroDB DB;
    TableRow row_otro;

    Spinner cmb_tipo_doc, cmb_pais_nac, cmb_pais_res, cm_autorizacion;

    EditText c_razon_social, c_otro_tipdoc, c_nro_doc, c_domicilio_residencia, c_emision;

    /**
     * These lists back the spinners, and obtener_base finds stored descriptions in them with
     * indexOf, so each must hold the same strings its adapter shows; obtener_base also replaces
     * autorizacion with a list chosen by form type.
     */
    List<String> tipo_doc, pais_nac, pais_res,autorizacion;
    /**
     * This stays empty when the starting intent has no idDec extra; every read and the update here
     * filter on it.
     */
    String idDec="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_datos_conductor_con);
        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Datos del Conductor Autorizado");
        }

            context = this;
            cmb_tipo_doc = (Spinner) findViewById(R.id.cmb_tipo_doc);
            cmb_pais_nac = (Spinner) findViewById(R.id.cmb_pais_nac);
            cmb_pais_res = (Spinner) findViewById(R.id.cmb_pais_res);

            cm_autorizacion = (Spinner) findViewById(R.id.cmb_desc_tipo);

            row_otro = (TableRow) findViewById(R.id.row_otro);


            // The row starts hidden; obtener_base and the document-type listener set its
            // visibility again afterwards.
            row_otro.setVisibility(View.GONE);

            c_razon_social = (EditText) findViewById(R.id.siv_razon);
            c_otro_tipdoc = (EditText) findViewById(R.id.siv_otro);
            c_nro_doc = (EditText) findViewById(R.id.siv_nro_doc);
            c_domicilio_residencia = (EditText) findViewById(R.id.siv_domicilio);
            c_emision = (EditText) findViewById(R.id.siv_fecha_emi);

            if (getIntent().getStringExtra("idDec") != null) {
                idDec = getIntent().getStringExtra("idDec");
            }
            DB = new viajeroDB(this);
            try {
                // A failed database setup is only printed, and the screen goes on to query DB
                // regardless.
                DB.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            tipo_doc = llenar("p_tipo_doc", "no", "N");

            // Birth and residence lists are loaded separately with the same arguments, so each
            // spinner gets its own list instance.
            pais_nac = llenar("save_paises", "completo", "S");
            pais_res = llenar("save_paises", "completo", "S");

            // obtener_base swaps this list and its adapter for one chosen by form type.
            autorizacion=llenar("p_autorizacion","no", "N");


            ArrayAdapter<String> adapter_tipo_doc = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_dropdown_item, tipo_doc);
            ArrayAdapter<String> adapter_pais_nac = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_dropdown_item, pais_nac);
            ArrayAdapter<String> adapter_pais_res = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_dropdown_item, pais_res);

            ArrayAdapter<String> adapter_autorizacion = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_dropdown_item, autorizacion);

            cmb_tipo_doc.setAdapter(adapter_tipo_doc);
            cmb_pais_nac.setAdapter(adapter_pais_nac);
            cmb_pais_res.setAdapter(adapter_pais_res);

            cm_autorizacion.setAdapter(adapter_autorizacion);
            // This must run after the adapters are set, because it selects items by their index in
            // the lists bound above.
            obtener_base();

            cmb_tipo_doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // The visible description is compared here, while obtener_base decides the
                    // same row from the stored code "5".
                    if (cmb_tipo_doc.getSelectedItem().equals("Otros")) {
                        row_otro.setVisibility(View.VISIBLE);
                    } else {
                        row_otro.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            cmb_pais_nac.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Choosing OTRO saves the form first, and guardar_base stores the country as
                    // "0" for OTRO. guardar_base itself starts siv_declaracion on success, so
                    // siv_buscador is started after it and opens on top. The extras pass the list
                    // name p_paises, rubro "3", the same idDec, and "nacionalidad" to mark which
                    // country field is being chosen.
                    if (cmb_pais_nac.getSelectedItem().toString().equals("OTRO")) {
                        guardar_base();
                        Intent buscador = new Intent(siv_datos_conductor_con.this, siv_buscador.class);
                        buscador.putExtra("criterio", "p_paises");
                        buscador.putExtra("rubro", "3");
                        buscador.putExtra("idDec", idDec);
                        buscador.putExtra("pais", "nacionalidad");
                        startActivity(buscador);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            cmb_pais_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // The flow matches the birth-country spinner, but the extra "pais" is
                    // "internacional" for the residence field.
                    if (cmb_pais_res.getSelectedItem().toString().equals("OTRO")) {
                        guardar_base();
                        Intent buscador = new Intent(siv_datos_conductor_con.this, siv_buscador.class);
                        buscador.putExtra("criterio", "p_paises");
                        buscador.putExtra("rubro", "3");
                        buscador.putExtra("idDec", idDec);
                        buscador.putExtra("pais", "internacional");
                        startActivity(buscador);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        /**
         * Returns the list from viajeroDB.llenar; campo names the lookup table, and the other two
         * arguments are passed through unchanged.
         */
        public ArrayList llenar(String campo,String todo,String orden) {
            return DB.llenar(campo,todo,orden);
        }

        /**
         * This is the click handler wired from the layout; saving and navigation both happen in
         * guardar_base.
         */
        public void guardar(View v) {
            guardar_base();
        }

        /**
         * Text fields are upper-cased and trimmed before saving. Spinner descriptions are turned
         * into ids with obtener_id. A failed update is told to the user, who stays on this screen.
         */
        public void guardar_base() {
            String razon_social,
                    otro,
                    nro_doc,
                    domicilio,
                    emision,
                    p_autorizacion,
                    p_tipo_doc,
                    p_pais_nac,
                    p_pais_res;

            razon_social = c_razon_social.getText().toString().toUpperCase().trim();
            otro = c_otro_tipdoc.getText().toString().toUpperCase().trim();
            nro_doc = c_nro_doc.getText().toString().toUpperCase().trim();
            domicilio = c_domicilio_residencia.getText().toString().toUpperCase().trim();
            emision = c_emision.getText().toString().toUpperCase().trim();

            // obtener_id maps a shown description back to its code in the named table.
            // Authorization and document type are converted without the placeholder check used for
            // the countries below.
            p_autorizacion = DB.obtener_id("p_autorizacion", (String) cm_autorizacion.getSelectedItem());

            p_tipo_doc = DB.obtener_id("p_tipo_doc", (String) cmb_tipo_doc.getSelectedItem());

            // The placeholder and OTRO both store "0", the same code obtener_base reads back as
            // --Seleccione--. Example: a nationality saved as "0" loads as --Seleccione-- and is
            // saved again as "0".
            if (!((String) cmb_pais_nac.getSelectedItem()).equals("--Seleccione--") && !((String) cmb_pais_nac.getSelectedItem()).equals("OTRO"))
            p_pais_nac = DB.obtener_id("p_paises", (String) cmb_pais_nac.getSelectedItem());
            else p_pais_nac="0";

            if (!((String) cmb_pais_res.getSelectedItem()).equals("--Seleccione--") && !((String) cmb_pais_res.getSelectedItem()).equals("OTRO"))
                p_pais_res = DB.obtener_id("p_paises", (String) cmb_pais_res.getSelectedItem());
            else p_pais_res="0";

            try {
                SQLiteDatabase bd = DB.getWritableDatabase();
                ContentValues reg = new ContentValues();
                // Only rows whose dec_id equals idDec change; with the empty default, only rows
                // whose dec_id is the empty string match.
                String where="dec_id=?";
                String[] whereArgs={idDec};
                reg.put("autorizado_nombres_razon", razon_social);
                reg.put("autorizado_tipo_doc", p_tipo_doc);
                reg.put("autorizado_otro_tipdoc", otro);
                reg.put("autorizado_documento", nro_doc);
                reg.put("autorizado_pais", p_pais_nac);
                reg.put("autorizado_domicilio", domicilio);
                reg.put("autorizado_pais_res", p_pais_res);
                reg.put("autorizado_desc_doc_aut", p_autorizacion);
                reg.put("autorizado_fecha_doc", emision);

                // The count of updated rows is not checked, so zero matches still continues to
                // siv_declaracion.
                bd.update("siv_formulario_249", reg,where,whereArgs);

                // bd is closed here and DB is closed again in finally, which also runs on the
                // error path before the return.
                bd.close();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), siv_declaracion.ERROR_APLICACION, Toast.LENGTH_LONG).show();
                return;
            } finally {
                DB.close();
            }
            // This is reached only after the update returns without an exception; the same idDec
            // is passed on so siv_declaracion works on the same form.
            Intent declaracion = new Intent(siv_datos_conductor_con.this, siv_declaracion.class);
            declaracion.putExtra("idDec", idDec);
            startActivity(declaracion);
        }

        public void obtener_base() {
            // Reads the stored driver record for idDec; its getters give codes for the spinners
            // and text for the edit fields.
            Declaracion aux = DB.obtener_rubro3( idDec);
            c_razon_social.setText(aux.getC_razon_social());
            c_otro_tipdoc.setText(aux.getC_otro_tipo_doc());
            c_nro_doc.setText(aux.getC_nro_doc());
            c_domicilio_residencia.setText(aux.getC_dom_pais_residencia());
            c_emision.setText(aux.getC_fecha_doc());

            String p_autorizacion, p_tipo_doc, p_pais_nac, p_pais_res;
            // The description is looked up before the list is rebuilt, so the selection below
            // searches the new list for it.
            p_autorizacion = DB.obtener_descripcion("p_autorizacion", aux.getC_doc_autorizacion());
          // The authorization options shown depend on the form type
          if(aux.getTipo_formulario().equals("C")){
            // Form type C gets the "0" entry plus DA01 to DA03. Any other type gets "0", DA01,
            // DA02 and DA04 to DA09, so DA03 is offered only for C. autorizacion is reassigned so
            // that indexOf below and the shown options agree.
            ArrayList<String> itemsA = new ArrayList<String>();
            itemsA.add(DB.obtener_descripcion("p_autorizacion", "0"));
            itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA01"));
            itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA02"));
            itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA03"));
            ArrayAdapter<String> adapter_autorizacion = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, itemsA);
            cm_autorizacion.setAdapter(adapter_autorizacion);
            autorizacion = itemsA;
          }else{
              ArrayList<String> itemsA = new ArrayList<String>();
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "0"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA01"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA02"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA04"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA05"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA06"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA07"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA08"));
              itemsA.add(DB.obtener_descripcion("p_autorizacion", "DA09"));
              ArrayAdapter<String> adapter_autorizacion = new ArrayAdapter<String>(
                      this, android.R.layout.simple_spinner_item, itemsA);
              cm_autorizacion.setAdapter(adapter_autorizacion);
              autorizacion = itemsA;
          }

            p_tipo_doc = DB.obtener_descripcion("p_tipo_doc", aux.getC_tip_doc());

            // The code "0" maps to the placeholder, which must be present in the save_paises list
            // for the selection to match.
            if (!aux.getC_pais_nacionalidad().equals("0") ) {
                p_pais_nac = DB.obtener_descripcion("p_paises", aux.getC_pais_nacionalidad());
            }else{
                p_pais_nac="--Seleccione--";
            }

            if (!aux.getC_pais_residencia().equals("0")) {
                p_pais_res = DB.obtener_descripcion("p_paises", aux.getC_pais_residencia());
            }else{
                p_pais_res="--Seleccione--";
            }

            // indexOf returns -1 when a description is not in the list, for example a stored
            // authorization that is not offered for this form type.
            cm_autorizacion.setSelection(autorizacion.indexOf(p_autorizacion));


            cmb_tipo_doc.setSelection(tipo_doc.indexOf(p_tipo_doc));
            cmb_pais_nac.setSelection(pais_nac.indexOf(p_pais_nac));
            cmb_pais_res.setSelection(pais_res.indexOf(p_pais_res));


            // Visibility is decided from the stored code here, while the listener decides it later
            // from the shown description.
            if (aux.getC_tip_doc().equals("5")) {
                row_otro.setVisibility(View.VISIBLE);
            }else{
                row_otro.setVisibility(View.GONE);
            }
        }

        /**
         * Puts the menu icon on the home button; onOptionsItemSelected turns that press into
         * opening the drawer instead of navigating up.
         */
        private void setupToolbar() {
            ActionBar ab = getActionBarToolbar();
            ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // Respond to the action bar's Up/Home button
                case android.R.id.home:
                    openDrawer();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        protected int getSelfNavDrawerItem() {
            return R.id.nav_sivetur;
        }

        @Override
        public boolean providesActivityToolbar() {
            return true;
        }

        @Override
        public void onBackPressed() {
            // Back first closes an open navigation drawer; only when the drawer is closed does the
            // default back handling run.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }
    }
