/*
 * Edits the driver section of a traveller declaration: the stored row for the declaration id
 * passed in the intent is loaded into text fields and four spinners, and user edits are written
 * back to table siv_formulario_249. onCreate fills the spinners from lookup tables, calls
 * obtener_base to preselect stored values, and then attaches listeners that show or hide the
 * "other document" and residence-document rows. Spinners hold descriptions while the database
 * holds ids, so obtener_base maps ids to text and guardar_base maps text back to ids. Choosing
 * "OTRO" as a country saves the form first and then opens the country search screen.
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
 * The row visibility rules depend on fields shared between the listeners and obtener_base, so
 * their values at callback time decide what is shown.
 */
public class siv_datos_conductor extends BaseActivity{

    Spinner cmb_propietario,cmb_tipo_doc,cmb_pais_nac,cmb_pais_res;
    List<String> propietario,tipo_doc,pais_nac,pais_res;
    viajeroDB DB;
    Context context;
    EditText siv_ap_paterno,siv_ap_materno,siv_nombre,siv_otro,siv_nro_doc,siv_domicilio,siv_pasajero,siv_doc_radicatoria;
    TableRow row_otro,row_radicatoria;
    /**
     * Stays empty unless the launching intent carries "idDec"; it is the key for both loading and
     * updating the record and is forwarded to every screen this one starts.
     */
    String idDec="";
    Toolbar mActionBarToolbar;

    /**
     * Last texts seen by the country listeners. They start empty, so a nationality chosen before
     * any residence callback compares against "" and counts as not Bolivia.
     */
    String cmb_pais_nac_sel="",cmb_pais_res_sel="";
    /**
     * Travel direction flag; "I" is the only value the radicatoria rule reacts to. obtener_base
     * replaces the "S" default with the stored value.
     */
    public String entrada_salida="S";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_datos_conductor);
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Datos del Conductor");
        }
        context=this;
        cmb_propietario=(Spinner)findViewById(R.id.cmb_propietario);
        cmb_tipo_doc=(Spinner)findViewById(R.id.cmb_tipo_doc);
        cmb_pais_nac=(Spinner)findViewById(R.id.cmb_pais_nac);
        cmb_pais_res=(Spinner)findViewById(R.id.cmb_pais_res);
        row_otro=(TableRow)findViewById(R.id.row_otro);
        row_otro.setVisibility(View.GONE);

        row_radicatoria=(TableRow)findViewById(R.id.row_radicatoria);
        row_radicatoria.setVisibility(View.GONE);

        siv_ap_paterno=(EditText)findViewById(R.id.siv_ap_paterno);
        siv_ap_materno=(EditText)findViewById(R.id.siv_ap_materno);
        siv_nombre=(EditText)findViewById(R.id.siv_nombre);
        siv_otro=(EditText)findViewById(R.id.siv_otro);
        siv_nro_doc=(EditText)findViewById(R.id.siv_nro_doc);
        siv_domicilio=(EditText)findViewById(R.id.siv_domicilio);
        siv_pasajero=(EditText)findViewById(R.id.siv_pasajero);
        siv_doc_radicatoria=(EditText)findViewById(R.id.siv_doc_radicatoria);
        // Read only when present so idDec is never null when concatenated or used as a where
        // argument.
        if(    getIntent().getStringExtra("idDec")!=null) {
            idDec = getIntent().getStringExtra("idDec");
        }

        DB=new viajeroDB(this);
        try {
            // A failure here is only printed, and setup goes on with whatever database the helper
            // then opens.
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both country lists come from the same call, so each spinner gets its own list and
        // adapter and the indexOf lookups in obtener_base stay separate.
        propietario=llenar("p_propietario","no","N");
        tipo_doc=llenar("p_tipo_doc","no","N");
        pais_nac=llenar("save_paises","completo","S");
        pais_res=llenar("save_paises","completo","S");
        ArrayAdapter<String> adapter_propietario = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, propietario);
        ArrayAdapter<String> adapter_tipo_doc = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tipo_doc);
        ArrayAdapter<String> adapter_pais_nac = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pais_nac);
        ArrayAdapter<String> adapter_pais_res = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pais_res);
        cmb_propietario.setAdapter(adapter_propietario);
        cmb_tipo_doc.setAdapter(adapter_tipo_doc);
        cmb_pais_nac.setAdapter(adapter_pais_nac);
        cmb_pais_res.setAdapter(adapter_pais_res);
        // Runs before the listeners are attached, so entrada_salida and the preselected items are
        // already loaded when the listeners evaluate their rules.
        obtener_base();
        cmb_tipo_doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String val_tipo_doc = (String) cmb_tipo_doc.getSelectedItem();
                // "Otros" is compared by its visible text, while obtener_base decides the same row
                // from the stored id "5".
                if (val_tipo_doc.equals("Otros")) {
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
                cmb_pais_nac_sel=cmb_pais_nac.getSelectedItem().toString();
                // The current form is saved before leaving, which stores "0" for this country, so
                // a reload shows "--Seleccione--" unless the search screen writes a country.
                if(cmb_pais_nac_sel.equals("OTRO")){
                    guardar_base();
                    Intent buscador = new Intent(siv_datos_conductor.this, siv_buscador.class);
                    buscador.putExtra("criterio","p_paises");
                    buscador.putExtra("rubro","2");
                    buscador.putExtra("idDec","" + idDec);
                    buscador.putExtra("pais","nacionalidad");
                    startActivity(buscador);
                }else{
                    // Example: nationality Bolivia, direction "I", residence still "" gives the
                    // row shown; once residence becomes Bolivia the row is hidden.
                    if (cmb_pais_nac_sel.equals("Bolivia") && entrada_salida.equals("I") && !cmb_pais_res_sel.equals("Bolivia")) {
                        row_radicatoria.setVisibility(View.VISIBLE);
                    } else {
                        row_radicatoria.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cmb_pais_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String val_pais_res = cmb_pais_res.getSelectedItem().toString();
                // Stored before the check so the rule below and the nationality listener both see
                // the new residence.
                cmb_pais_res_sel=val_pais_res;
                if(val_pais_res.equals("OTRO")){
                    guardar_base();
                    Intent buscador = new Intent(siv_datos_conductor.this, siv_buscador.class);
                    buscador.putExtra("criterio","p_paises");
                    buscador.putExtra("rubro","2");
                    buscador.putExtra("idDec","" + idDec);
                    buscador.putExtra("pais","internacional");
                    startActivity(buscador);
                }
                // Unlike the nationality listener, this rule runs even after "OTRO" has started
                // the search screen.
                if (cmb_pais_nac_sel.equals("Bolivia") && entrada_salida.equals("I") && !cmb_pais_res_sel.equals("Bolivia")) {
                    row_radicatoria.setVisibility(View.VISIBLE);
                } else {
                    row_radicatoria.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Passes its three arguments unchanged to the database helper and returns its list of
     * descriptions, which feeds a spinner adapter.
     */
    public ArrayList llenar(String campo,String todo,String orden) {
        return DB.llenar(campo,todo,orden);
    }

    /**
     * Takes a View so it can act as a click handler, and delegates all persistence and navigation
     * to guardar_base.
     */
    public void guardar(View v){
        guardar_base();
        String error="";
        if(!error.equals("")){
            Toast toast1 = Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT);
            toast1.show();
        }
    }
    /**
     * Ends by opening siv_declaracion once saved, even when called from a country spinner just
     * before siv_buscador is started. Both activities are launched, with siv_buscador started last.
     */
    public void guardar_base(){
        System.out.print("desde aca");
        // Every text value is upper-cased before saving, so a reload shows upper case whatever was
        // typed.
        String nombre=siv_nombre.getText().toString().toUpperCase();
        String paterno=siv_ap_paterno.getText().toString().toUpperCase();
        String materno=siv_ap_materno.getText().toString().toUpperCase();
        String otro=siv_otro.getText().toString().toUpperCase();
        String nro_doc=siv_nro_doc.getText().toString().toUpperCase();
        String domicilio=siv_domicilio.getText().toString().toUpperCase();
        String pasajero=siv_pasajero.getText().toString().toUpperCase();
        String radicatoria=siv_doc_radicatoria.getText().toString().toUpperCase();
        // Spinner descriptions are turned back into table ids, the reverse of obtener_descripcion
        // in obtener_base.
        String p_propietario=DB.obtener_id("p_propietario",(String) cmb_propietario.getSelectedItem());
        String p_tipo_doc=DB.obtener_id("p_tipo_doc",(String) cmb_tipo_doc.getSelectedItem());
        String p_pais_nac;
        // The placeholder and "OTRO" are not real countries, so both are stored as "0", which
        // obtener_base reads back as "--Seleccione--".
        if(cmb_pais_nac.getSelectedItem().toString().equals("--Seleccione--")||cmb_pais_nac.getSelectedItem().toString().equals("OTRO")){
            p_pais_nac="0";
        }else {
            p_pais_nac=DB.obtener_id("p_paises",cmb_pais_nac.getSelectedItem().toString());
        }
        String p_pais_res;
        if(cmb_pais_res.getSelectedItem().toString().equals("--Seleccione--")||cmb_pais_res.getSelectedItem().toString().equals("OTRO")){
            p_pais_res="0";
        }else {
            p_pais_res=DB.obtener_id("p_paises",cmb_pais_res.getSelectedItem().toString());
        }
        try
        {
            // update only changes rows whose dec_id equals idDec; no row is inserted, so the
            // declaration must already exist.
            SQLiteDatabase bd = DB.getWritableDatabase();
            ContentValues values = new ContentValues();
            String where ="dec_id=?";
            String[]whereArgs=new String[]{idDec};
            values.put("es_titular_vehiculo",p_propietario);
            values.put("apellido_paterno", paterno);
            values.put("apellido_materno", materno);
            values.put("nombres", nombre);
            values.put("tipo_documento",p_tipo_doc);
            values.put("otro_tipdoc", otro);
            values.put("numero_documento",nro_doc);
            values.put("pais_turista",p_pais_nac);
            values.put("domicilio", domicilio);
            values.put("pasajero",pasajero);

            values.put("pais_res",p_pais_res);
            values.put("numradica",radicatoria);
            bd.update("siv_formulario_249",values,where,whereArgs);
            bd.close();
        }
        catch (Exception ex)
        {
            // On any failure a message is shown and the method returns, so siv_declaracion is
            // opened only after a successful update.
            Toast.makeText(getApplicationContext(), siv_declaracion.ERROR_APLICACION, Toast.LENGTH_LONG).show();
            return;
        }
        finally
        {
            // Runs on both paths, closing the helper after the explicit close of bd in the try
            // block.
            DB.close();

        }
        Intent declaracion = new Intent(this, siv_declaracion.class);
        declaracion.putExtra("idDec","" + idDec);
        startActivity(declaracion);
    }
    public void obtener_base(){
        // Loads the stored section for idDec as a Declaracion and copies its fields into the
        // widgets.
        Declaracion aux=DB.obtener_rubro2(idDec);
        siv_nombre.setText(aux.getNombres());
        siv_ap_paterno.setText(aux.getPaterno());
        siv_ap_materno.setText(aux.getMaterno());
        siv_otro.setText(aux.getOtro_tipo_doc());
        siv_nro_doc.setText(aux.getNro_doc());
        siv_domicilio.setText(aux.getDom_pais_residencia());
        siv_pasajero.setText(aux.getPasajero());
        String p_propietario=DB.obtener_descripcion("p_propietario",aux.getPropietario());
        String p_tipo_doc=DB.obtener_descripcion("p_tipo_doc",aux.getTipo_doc());
        String p_pais_nac;
        // "0" marks an unset country and selects the placeholder instead of looking up a
        // description.
        if(!aux.getPais_nacionalidad().equals("0"))p_pais_nac=DB.obtener_descripcion("p_paises",aux.getPais_nacionalidad());else p_pais_nac="--Seleccione--";
        String p_pais_res;
        if(!aux.getPais_residencia().equals("0"))p_pais_res=DB.obtener_descripcion("p_paises",aux.getPais_residencia());else p_pais_res="--Seleccione--";
        // indexOf gives -1 when a description is not in the spinner's list, so each selection
        // depends on the lookup text matching an entry exactly.
        cmb_propietario.setSelection(propietario.indexOf(p_propietario));
        cmb_tipo_doc.setSelection(tipo_doc.indexOf(p_tipo_doc));
        cmb_pais_nac.setSelection(pais_nac.indexOf(p_pais_nac));
        cmb_pais_res.setSelection(pais_res.indexOf(p_pais_res));
        if(aux.getTipo_doc().equals("5")){
            row_otro.setVisibility(View.VISIBLE);
        }else{
            row_otro.setVisibility(View.GONE);
        }

        entrada_salida=aux.getIngreso_salida();

        // On load the stored nationality code "BO" is checked, while the listeners compare the
        // description "Bolivia"; the saved radicatoria number is filled in only in this branch.
        if(aux.getPais_nacionalidad().equals("BO") && entrada_salida.equals("I")){
            row_radicatoria.setVisibility(View.VISIBLE);
            siv_doc_radicatoria.setText(aux.getNumradica());
        }else{
            row_radicatoria.setVisibility(View.GONE);
        }
    }
    /**
     * Replaces the home indicator with the menu icon, so the up button opens the drawer through
     * onOptionsItemSelected.
     */
    private void setupToolbar() {

        final ActionBar ab = getActionBarToolbar();
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button opens the navigation drawer instead of moving up; other items go to
            // BaseActivity.
            case android.R.id.home:
                this.openDrawer();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
    @Override
    protected int getSelfNavDrawerItem() {
        // Tells BaseActivity which drawer entry belongs to this screen.
        return R.id.nav_sivetur;
    }

    @Override
    public boolean providesActivityToolbar() {
        // Tells BaseActivity that this activity provides its own toolbar.
        return true;
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first; back only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();

        }

    }
}
