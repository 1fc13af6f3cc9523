/*
 * Screen for starting a new declaration: the user types a name and picks a form type, an entry or
 * exit value and a supporting document from spinners filled from parameter tables. guardar checks
 * that the name is not blank, that verifica_nombre finds no existing use of it and that a document
 * type is chosen. It then takes an id for the current year from obtieneid, inserts the declaracion
 * row, writes that id into the year's contador row and inserts a siv_formulario_249 row holding
 * only dec_id. Only if that last insert succeeds does guardar_base turn the spinner texts into
 * ids, store them on the form row and open siv_declaracion. Back and home buttons work with the
 * navigation drawer.
 */
package bo.gob.aduana.viajero.sivetur;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class siv_nom_declaracion extends BaseActivity {
    viajeroDB DB;
    private Context context;
    private EditText txt_nombredoc;
    /**
     * Spinner contents loaded by llenar; the selected text is later mapped back to ids with
     * obtener_id.
     */
    List<String> tipo_form, ingreso, tipo_soporte;
    Spinner cmb_tipo_form,cmb_ingreso,cmb_tipo_doc;
    Toolbar mActionBarToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_nom_declaracion);
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Datos Generales");
        }
        this.context = this;
        DB = new viajeroDB(this);
        try {
            // An IOException is only printed, and the spinners are still filled from the database.
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        txt_nombredoc = (EditText) findViewById(R.id.siv_nom_nom);
        cmb_tipo_form = (Spinner) findViewById(R.id.cmb_tipo_form);
        cmb_ingreso = (Spinner) findViewById(R.id.cmb_igreso);
        cmb_tipo_doc = (Spinner) findViewById(R.id.cmd_tipo_doc);

        tipo_form = llenar("p_tipo_formulario");

        ingreso = llenar("p_ingreso_salida");

        tipo_soporte = llenar("p_soporte");

        ArrayAdapter<String> adapter_tipo_form = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,tipo_form);
        ArrayAdapter<String> adapter_ingreso = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ingreso);
        ArrayAdapter<String> adapter_tipo_soporte = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,tipo_soporte);

        cmb_tipo_form.setAdapter(adapter_tipo_form);
        cmb_ingreso.setAdapter(adapter_ingreso);
        cmb_tipo_doc.setAdapter(adapter_tipo_soporte);

        cmb_tipo_form.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Choosing the entry at index 2 of the form type spinner forces the document
                // spinner to index 3 and locks it; any other choice unlocks it but keeps the
                // current document selection.
                if (cmb_tipo_form.getSelectedItemPosition() == 2){
                    cmb_tipo_doc.setSelection(3);
                    cmb_tipo_doc.setEnabled(false);
                }else{
                    cmb_tipo_doc.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    public void guardar(View v) {
        // The name is upper-cased and trimmed before the duplicate check, so " abc " is checked
        // and stored as "ABC".
        String nombre = txt_nombredoc.getText().toString().toUpperCase();
        nombre = nombre.trim();
        DB = new viajeroDB(this);
        try {
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String res="";
        if (!nombre.trim().equals("")) {
            try {
                if (DB.verifica_nombre(nombre) == 0) {
                    String vtipo = (String) cmb_tipo_doc.getSelectedItem();
                    // Leaving the document spinner on "Seleccione" stops the save with a toast
                    // before anything is written.
                    if (!vtipo.equals("Seleccione")) {
                        // dec_fecha is stored as text in dd/MM/yyyy form, and the four-digit year
                        // alone selects the counter.
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        Calendar calendario = Calendar.getInstance();
                        String formatteDate = df.format(calendario.getTime());

                        SimpleDateFormat dfyear = new SimpleDateFormat("yyyy");
                        String year = dfyear.format(calendario.getTime());

                        // The same number becomes dec_id and is written back as inc_id of that
                        // year's contador row; if no row exists for the year, the update changes
                        // nothing.
                        int id_declaracion = DB.obtieneid(year);
                        String id = String.valueOf(id_declaracion);

                        SQLiteDatabase bd = DB.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("dec_id", id);
                        values.put("dec_nombre", nombre);
                        values.put("sis_id", "SIV");
                        values.put("dec_fecha", formatteDate);
                        bd.insert("declaracion", null, values);

                        ContentValues values2 = new ContentValues();
                        String where = "year=?";
                        String[] whereArgs = new String[]{year};
                        values2.put("inc_id", id_declaracion);
                        bd.update("contador", values2, where, whereArgs);

                        ContentValues values1 = new ContentValues();
                        values1.put("dec_id", id);
                        long r1 = bd.insert("siv_formulario_249", null, values1);
                        // The connection is closed before guardar_base, which opens its own
                        // viajeroDB.
                        bd.close();
                        res="OK";
                        // insert returns the new rowid or -1 on error, so success depends on
                        // whether the siv_formulario_249 row was written.
                        if (r1 > 0) {
                            guardar_base(id);
                        } else
                            Toast.makeText(getApplicationContext(), "No se pudo crear la declaración", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getApplicationContext(), "Seleccione Tipo Documento Soporte", Toast.LENGTH_SHORT).show();
                }else{
                    res="El nombre de declaración ya existe";
                    Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception in the save path shows its message as a toast, and DB.close runs
                // in finally either way.
                res = e.getMessage().toString();
                Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
            } finally {
                DB.close();
            }
        } else
            Toast.makeText(getApplicationContext(), "El valor introducido no es válido", Toast.LENGTH_SHORT).show();
        System.out.println(res);
    }

    public ArrayList llenar(String campo){
        // Each spinner list comes from viajeroDB.llenar with the table name and the fixed "cargar"
        // and "N" arguments.
        return DB.llenar(campo,"cargar","N");
    }

    /**
     * Runs only after the declaracion and siv_formulario_249 rows exist for idDec.
     */
    public void guardar_base(String idDec){
        DB = new viajeroDB(this);
        try {
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // obtener_id maps each spinner's visible text back to the id in its parameter table, so
        // the form row stores ids, not labels.
        String p_tipo_form = DB.obtener_id("p_tipo_formulario",(String)cmb_tipo_form.getSelectedItem());
        String p_ingreso = DB.obtener_id("p_ingreso_salida",(String)cmb_ingreso.getSelectedItem());
        String p_tipo_soporte = DB.obtener_id("p_soporte",(String)cmb_tipo_doc.getSelectedItem());

        try {
            SQLiteDatabase bd = DB.getWritableDatabase();
            ContentValues values = new ContentValues();
            String where = "dec_id=?";
            String[] whereArgs = new String[]{idDec};
            values.put("tipo_formulario", p_tipo_form);
            values.put("ingreso_salida", p_ingreso);
            values.put("documento_respaldo", p_tipo_soporte);
            // An exception from this update is caught, and siv_declaracion still opens with the id
            // afterwards.
            bd.update("siv_formulario_249", values, where, whereArgs);
            bd.close();

        } catch (Exception e) {
            String res = e.getMessage().toString();
        } finally {
            DB.close();
        }

        Intent declaracion = new Intent(this, siv_declaracion.class);
        declaracion.putExtra("idDec",idDec);
        startActivity(declaracion);
    }
    private void setupToolbar(){
        final ActionBar ab = getActionBarToolbar();
        // The menu icon replaces the up arrow, matching onOptionsItemSelected, where home opens
        // the drawer.
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu); // menu
        ab.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch(item.getItemId()) {
            // Home opens the navigation drawer instead of navigating up.
            case android.R.id.home:
                openDrawer();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    @Override
    protected int getSelfNavDrawerItem() {
        // Reports nav_sivetur to the base class as this screen's drawer item.
        return R.id.nav_sivetur;
    }
    @Override
    public boolean providesActivityToolbar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Si se esta mostrando el nav drawer, el boton atras cierra el nav drawer
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // ... de otro modo comportarse normalmente
            super.onBackPressed();
            // After the default back handling, siv_InicioActivity is started explicitly.
            Intent ini = new Intent(this, siv_InicioActivity.class);
            startActivity(ini);
        }
    }
}
