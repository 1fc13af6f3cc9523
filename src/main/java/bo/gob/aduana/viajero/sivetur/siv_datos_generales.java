/*
 * Edits the general data of one siv_formulario_249 row chosen by the idDec extra: form type, entry
 * or exit, and supporting document. onCreate fills each spinner from its lookup table, then
 * obtener_base selects the stored values by description. guardar_base maps the selected
 * descriptions back to codes, updates the row and opens siv_declaracion. A listener on the
 * form-type spinner controls the supporting-document spinner.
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
import android.widget.Toast;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.general.viajeroDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class siv_datos_generales extends BaseActivity {
    Context context;
    Toolbar mActionBarToolbar;
    viajeroDB DB;
    Spinner cmb_tipo_form, cmb_ingreso, cmb_tipo_doc;
    EditText txt_nombredoc;
    String idDec = "";
    /**
     * These lists are the ones given to the adapters, and obtener_base selects by indexOf in them,
     * so their contents must match what the spinners show.
     */
    List<String> tipo_form, ingreso, tipo_soporte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_datos_generales);
        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Datos Generales");
        }

        context = this;
        txt_nombredoc = (EditText) findViewById(R.id.siv_nom_nom);
        cmb_tipo_form = (Spinner) findViewById(R.id.cmb_tipo_form);
        cmb_ingreso = (Spinner) findViewById(R.id.cmb_igreso);
        cmb_tipo_doc = (Spinner) findViewById(R.id.cmd_tipo_doc);

        if (getIntent().getStringExtra("idDec") != null) {
            idDec = getIntent().getStringExtra("idDec");
        }
        DB = new viajeroDB(this);
        try {
            // Errors are only printed, and loading continues with the same DB.
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tipo_form = llenar("p_tipo_formulario");

        ingreso = llenar("p_ingreso_salida");

        tipo_soporte = llenar("p_soporte");

        ArrayAdapter<String> adapter_tipo_form = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, tipo_form);
        ArrayAdapter<String> adapter_ingreso = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, ingreso);
        ArrayAdapter<String> adapter_tipo_soporte = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, tipo_soporte);

        cmb_tipo_form.setAdapter(adapter_tipo_form);
        cmb_ingreso.setAdapter(adapter_ingreso);
        cmb_tipo_doc.setAdapter(adapter_tipo_soporte);

        // This needs the adapters above, since it selects by list index.
        obtener_base();


        cmb_tipo_form.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The check is by position. The third form type forces the fourth supporting
                // document and locks that spinner; any other form type unlocks it and keeps its
                // current choice. Example: choosing index 2 selects index 3 and disables the
                // spinner.
                if(cmb_tipo_form.getSelectedItemPosition()==2){
                    cmb_tipo_doc.setSelection(3);
                    cmb_tipo_doc.setEnabled(false);
                }else
                    cmb_tipo_doc.setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Saving navigates to siv_declaracion from inside guardar_base; a failed save stays here.
     */
    public void guardar(View v) {
        String error = "";
        guardar_base();

        if (!error.equals("")) {
            Toast toast1 =
                    Toast.makeText(getApplicationContext(),
                            error, Toast.LENGTH_SHORT);
            toast1.show();
        }

    }

    /**
     * All three lookups pass the same extra arguments, "cargar" and "N".
     */
    public ArrayList llenar(String campo) {
        return DB.llenar(campo, "cargar","N");
    }

    public void guardar_base() {
        String tipo_form, ingreso, soporte;
        // A fresh viajeroDB replaces the one built in onCreate. The lookups and the update below
        // go through it, and finally closes this instance.
        DB = new viajeroDB(this);
        try {
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each shown description is converted to its stored code, with no placeholder handling, so
        // whatever is selected is looked up.
        tipo_form = DB.obtener_id("p_tipo_formulario", (String) cmb_tipo_form.getSelectedItem());
        ingreso = DB.obtener_id("p_ingreso_salida", (String) cmb_ingreso.getSelectedItem());
        soporte = DB.obtener_id("p_soporte", (String) cmb_tipo_doc.getSelectedItem());

        try {
            SQLiteDatabase bd = DB.getWritableDatabase();
            ContentValues reg = new ContentValues();
            String where = "dec_id=?";
            String[] whereArgs = {idDec};
            reg.put("tipo_formulario", tipo_form);
            reg.put("ingreso_salida",ingreso);
            reg.put("documento_respaldo",soporte);
            // The count of changed rows is not checked; with an empty idDec, only rows whose
            // dec_id is empty match.
            bd.update("siv_formulario_249", reg, where, whereArgs);
            bd.close();

        } catch (Exception ex) {
            // On failure the user stays on this screen, and finally still closes DB.
            Toast.makeText(getApplicationContext(), siv_declaracion.ERROR_APLICACION, Toast.LENGTH_LONG).show();
            return;
        } finally {
            DB.close();
        }

        Intent declaracion = new Intent(siv_datos_generales.this, siv_declaracion.class);
        declaracion.putExtra("idDec", idDec);
        startActivity(declaracion);
    }

    public void obtener_base() {
        // Stored codes are turned into descriptions so they can be found in the spinner lists.
        Declaracion aux = DB.obtener_rubro1(idDec);
        String p_tipo_form, p_ingreso, p_tipo_soporte;
        p_tipo_form = DB.obtener_descripcion("p_tipo_formulario", aux.getTipo_formulario());
        p_ingreso = DB.obtener_descripcion("p_ingreso_salida", aux.getIngreso_salida());
        p_tipo_soporte = DB.obtener_descripcion("p_soporte", aux.getTipo_doc_soporte());

        // indexOf gives -1 when a description is not in its list.
        cmb_tipo_form.setSelection(tipo_form.indexOf(p_tipo_form));
        cmb_ingreso.setSelection(ingreso.indexOf(p_ingreso));
        cmb_tipo_doc.setSelection(tipo_soporte.indexOf(p_tipo_soporte));
    }

    /**
     * Puts the menu icon on the home button; onOptionsItemSelected answers that press by opening
     * the drawer.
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
        // An open drawer is closed first; otherwise the default back handling runs.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
