/*
 * Edits the vehicle section of one traveller declaration, keyed by the "idDec" intent extra.
 * onCreate fills spinners from lookup lists read through viajeroDB, then obtener_base loads the
 * stored record into the fields and selections. guardar_base turns the chosen descriptions back
 * into ids, updates the siv_formulario_249 row whose dec_id matches, and opens siv_declaracion.
 * Picking "OTRO" as brand or color saves first and then opens siv_buscador, with "criterio" naming
 * the lookup table to search. The fuel spinner is shown only for Bolivian nationals entering who
 * do not reside in Bolivia; its entries map to codes 0, 2, 4 and 3.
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

public class siv_datos_vehiculo extends BaseActivity {

    Spinner cmb_clase,cmb_vehiculo, cmb_arrastre, cmb_color, cmb_combustible;
    EditText txt_modelo, txt_ruat, txt_placa, txt_fabricacion, txt_chasis, txt_motor, txt_descripcion;
    TableRow row_otro, row_cmb_combustible, row_lbl_combustible;
    viajeroDB DB;
    Context context;
    Declaracion reg;
    /**
     * The lists are kept after their adapters are built so that obtener_base can turn a stored
     * description into a spinner position with indexOf; their order is the order the adapters
     * show.
     */
    List<String> clase, arrastre, color, vehiculo, combustible;
     /**
      * val_color is written by both the brand listener and the color listener and only holds the
      * last selected text, whichever spinner it came from.
      */
     String idDec = "", val_color="SELECCIONE UN ELEMENTO";
    Toolbar mActionBarToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_datos_vehiculo);
        // Inicializar Toolbar
        setupToolbar();


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Datos del Vehículo");
        }

        context = this;
        cmb_clase = (Spinner) findViewById(R.id.cmb_clase);
        cmb_vehiculo = (Spinner) findViewById(R.id.cmb_vehiculo);
        cmb_arrastre = (Spinner) findViewById(R.id.cmb_arrastre);
        cmb_color = (Spinner) findViewById(R.id.cmb_color);
        cmb_combustible = (Spinner) findViewById(R.id.cmb_combustible);
        txt_modelo = (EditText) findViewById(R.id.siv_modelo);
        txt_ruat = (EditText) findViewById(R.id.siv_ruat);
        txt_placa = (EditText) findViewById(R.id.siv_placa);
        txt_fabricacion = (EditText) findViewById(R.id.siv_fabricacion);
        txt_chasis = (EditText) findViewById(R.id.siv_chasis);
        txt_motor = (EditText) findViewById(R.id.siv_motor);
        txt_descripcion= (EditText) findViewById(R.id.siv_iden_arrastre);
        row_otro = (TableRow) findViewById(R.id.row_otro);
        row_otro.setVisibility(View.GONE);
        row_lbl_combustible = (TableRow) findViewById(R.id.row_lbl_combustible);
        row_lbl_combustible.setVisibility(View.GONE);

        row_cmb_combustible = (TableRow) findViewById(R.id.row_cmb_combustible);
        row_cmb_combustible.setVisibility(View.GONE);

        // If the extra is absent, idDec keeps its initial value, and that value becomes the key
        // for both the load in obtener_base and the update in guardar_base.
        if (getIntent().getStringExtra("idDec") != null) {
            idDec = getIntent().getStringExtra("idDec");
        }
        DB = new viajeroDB(this);
        try {
            // The database has to be prepared before the llenar and obtener calls below; an
            // IOException is only printed, and setup carries on.
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        clase = llenar("p_clase_veh", "no", "N");
        arrastre = llenar("p_tipo_arrastre", "no", "N");
        color = llenar("save_color", "completo", "S");
        vehiculo = llenar("save_marca", "completo", "S");

        // The position of each fuel entry matters: obtener_base selects by index (0 to 3), and
        // guardar_base compares these exact strings, so reordering or renaming entries breaks both
        // mappings.
        combustible = new ArrayList<>();
        combustible.add("--Seleccione--");
        combustible.add("Diesel");
        combustible.add("Gasolina");
        combustible.add("GNV");

        ArrayAdapter<String> adapter_clase = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, clase);
        ArrayAdapter<String> adapter_arrastre = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrastre);
        ArrayAdapter<String> adapter_color = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, color);
        ArrayAdapter<String> adapter_vehiculo = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, vehiculo);
        ArrayAdapter<String> adapter_combustible = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, combustible);


        //UBICACION DE LOS CAMPOS EN LOS CUADRROS DE LISTA

        cmb_clase.setAdapter(adapter_clase);
        cmb_arrastre.setAdapter(adapter_arrastre);
        cmb_color.setAdapter(adapter_color);
        cmb_vehiculo.setAdapter(adapter_vehiculo);
        cmb_combustible.setAdapter(adapter_combustible);

        // Runs after the adapters are attached, because it selects positions in those adapters
        // using the same lists.
        obtener_base();

        cmb_arrastre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Any trailer type other than "Ninguno" reveals the description row; obtener_base
                // decides the same row from the stored code "N" rather than from this text.
                if (cmb_arrastre.getSelectedItem().equals("Ninguno")) {
                    row_otro.setVisibility(View.GONE);
                } else {
                    row_otro.setVisibility(View.VISIBLE);

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // vacio
            }
        });

        //UBICACION DE CAMPO DE OTRO MARCA DE VEHICULO
        cmb_vehiculo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // When "OTRO" is saved, the brand is stored as "0"; on reload that shows
                // "--Seleccione--", so the first selection callback does not reopen the search.
                val_color = cmb_vehiculo.getSelectedItem().toString();
                if ( val_color.equals("OTRO")) {
                    // Saving first keeps what was typed. guardar_base also starts siv_declaracion,
                    // and that start is issued before the siv_buscador start below.
                    guardar_base();
                    Intent buscador = new Intent(siv_datos_vehiculo.this, siv_buscador.class);
                    buscador.putExtra("criterio", "p_marca_vehiculo");
                    buscador.putExtra("rubro", "4");
                    buscador.putExtra("idDec", idDec);
                    buscador.putExtra("pais", "ninguno");
                    startActivity(buscador);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // vacio
            }
        });

        //UBICACION DE CAMPO DE OTRO COLOR DE VEHICULO
        cmb_color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                val_color = cmb_color.getSelectedItem().toString();
                if ( val_color.equals("OTRO")) {
                    guardar_base();
                    Intent buscador = new Intent(siv_datos_vehiculo.this, siv_buscador.class);
                    buscador.putExtra("criterio", "p_color_vehiculo");
                    buscador.putExtra("rubro", "4");
                    buscador.putExtra("idDec", idDec);
                    buscador.putExtra("pais", "ninguno");
                    startActivity(buscador);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // vacio
            }
        });


    }

    /**
     * Passes straight through to viajeroDB.llenar; the raw ArrayList it returns is assigned to
     * List<String> fields in onCreate.
     */
    public ArrayList llenar(String campo, String todo, String orden) {
        return DB.llenar(campo, todo, orden);
    }

    /**
     * The View argument is ignored; this only delegates to guardar_base.
     */
    public void guardar(View v) {
        guardar_base();
    }
    /**
     * Reads every field, converts text to upper case and descriptions to ids, writes them over the
     * existing row in one update, then navigates away; nothing is inserted, so a row for idDec
     * must already exist.
     */
    public void  guardar_base(){

        String p_combustible = "0";
        String modelo = txt_modelo.getText().toString().toUpperCase();
        String ruat = txt_ruat.getText().toString().toUpperCase();
        String placa = txt_placa.getText().toString().toUpperCase();
        String fabricacion = txt_fabricacion.getText().toString().toUpperCase();
        String chasis = txt_chasis.getText().toString().toUpperCase();
        String motor = txt_motor.getText().toString().toUpperCase();
        String descripcion = txt_descripcion.getText().toString().toUpperCase();
        // obtener_id looks up the id for a displayed description in the named parameter table;
        // class and trailer have no placeholder check, unlike brand and color.
        String p_clase = DB.obtener_id("p_clase_veh", (String) cmb_clase.getSelectedItem());
        String p_vehiculo, aux_p_combustible;
        // Both the placeholder and "OTRO" are stored as "0". For example, picking "OTRO" saves
        // marca_vehiculo = "0" before the search screen opens.
        if (cmb_vehiculo.getSelectedItem().equals("--Seleccione--") || cmb_vehiculo.getSelectedItem().equals("OTRO")) {
            p_vehiculo = "0";
        } else {
            p_vehiculo = DB.obtener_id("p_marca_vehiculo", (String) cmb_vehiculo.getSelectedItem());
        }
        String p_arrastre = DB.obtener_id("p_tipo_arrastre", (String) cmb_arrastre.getSelectedItem());
        String p_color;
        if (cmb_color.getSelectedItem().equals("--Seleccione--") || cmb_color.getSelectedItem().equals("OTRO")) {
            p_color = "0";
        } else {
            p_color = DB.obtener_id("p_color_vehiculo", (String) cmb_color.getSelectedItem());
        }


        // Diesel → "2", Gasolina → "4", GNV → "3"; any other text leaves the default "0". When the
        // fuel row is hidden, obtener_base never sets this spinner, so it stays at position 0 and
        // codcom is written as "0".
        if (!cmb_combustible.getSelectedItem().equals("--Seleccione--")){
            aux_p_combustible = (String) cmb_combustible.getSelectedItem();

            if ( aux_p_combustible.equals("Diesel")){
                p_combustible = "2";
            }else{
                if ( aux_p_combustible.equals("Gasolina")){
                    p_combustible = "4";
                }else{
                    if ( aux_p_combustible.equals("GNV")){
                        p_combustible = "3";
                    }

                }
            }


        }else{
            p_combustible = "0";
        }

        try {
            // Only the columns put into values below are changed; the where clause limits the
            // update to the row whose dec_id equals idDec.
            SQLiteDatabase bd = DB.getWritableDatabase();
            ContentValues values = new ContentValues();

            //CONDICIONES DE GUARDADO
            String where = "dec_id=?";
            String[] whereArgs = {idDec};
            //
            values.put("clase_vehiculo", p_clase);
            values.put("marca_vehiculo", p_vehiculo);
            values.put("modelo_vehiculo", modelo);
            values.put("numero_patente", ruat);
            values.put("numero_placa", placa);
            values.put("anio_fabricacion", fabricacion);
            values.put("color_vehiculo", p_color);
            values.put("numero_chasis", chasis);
            values.put("numero_motor", motor);
            values.put("vehiculo_arrastre", p_arrastre);
            values.put("arrastre_descripcion",descripcion);

            values.put("codcom",p_combustible);


            bd.update("siv_formulario_249", values, where, whereArgs);
            bd.close();

        } catch (Exception e) {
            // On any failure the method returns before the navigation below, so the user stays on
            // this screen; the finally block still closes DB.
            Toast.makeText(getApplicationContext(), siv_declaracion.ERROR_APLICACION, Toast.LENGTH_LONG).show();
            return;
        } finally {
            DB.close();
        }

        // After saving, control returns to the declaration screen for the same idDec. This also
        // happens when the save comes from choosing "OTRO".
        Intent declaracion = new Intent(this, siv_declaracion.class);
        declaracion.putExtra("idDec", idDec);
        startActivity(declaracion);
    }


    public void obtener_base() {

        // Loads the saved vehicle data for idDec; the text fields are set directly, and the coded
        // fields are converted to descriptions before they are selected.
        Declaracion aux = DB.obtener_rubro4(idDec);

        txt_modelo.setText(aux.getA_modelo());
        txt_ruat.setText(aux.getRuat());
        txt_placa.setText(aux.getPlaca());
        txt_fabricacion.setText(aux.getA_fabricacion());
        txt_chasis.setText(aux.getChasis());
        txt_motor.setText(aux.getMotor());
        txt_descripcion.setText(aux.getDes_arrastre());

        String p_clase = DB.obtener_descripcion("p_clase_veh", aux.getClase_veh());
        String p_vehiculo;
        // A stored "0" becomes "--Seleccione--", which indexOf can find only if the brand list
        // contains that exact entry; the same applies to color below.
        if ( aux.getMarca_veh().equals("0")){
            p_vehiculo = "--Seleccione--";
        }else {
            p_vehiculo = DB.obtener_descripcion("p_marca_vehiculo", aux.getMarca_veh());
        }


        String p_arrastre = DB.obtener_descripcion("p_tipo_arrastre", aux.getArrastre());
        String p_color;
        if ( aux.getColor().equals("0")){
            p_color = "--Seleccione--";
        }else {
            p_color = DB.obtener_descripcion("p_color_vehiculo", aux.getColor());
        }
        cmb_clase.setSelection(clase.indexOf(p_clase));
        cmb_vehiculo.setSelection(vehiculo.indexOf(p_vehiculo));
        cmb_arrastre.setSelection(arrastre.indexOf(p_arrastre));
        cmb_color.setSelection(color.indexOf(p_color));

        // The stored trailer code "N" hides the description row; every other code shows it.
        if ( aux.getArrastre().equals("N") ){
            row_otro.setVisibility(View.GONE);
        }else {
            row_otro.setVisibility(View.VISIBLE);
        }
        String aux_p_combustible;
        // Requires nationality "BO", movement "I" and residence other than "BO", all three;
        // otherwise both fuel rows stay hidden.
        if (aux.getPais_nacionalidad().equals("BO") && aux.getIngreso_salida().equals("I") && !aux.getPais_residencia().equals("BO")) {

            row_lbl_combustible.setVisibility(View.VISIBLE);
            row_cmb_combustible.setVisibility(View.VISIBLE);
            aux_p_combustible=aux.getCodcom();
            // The reverse of the mapping in guardar_base: "0" → 0, "2" → 1, "4" → 2, "3" → 3. Any
            // other code leaves the spinner where it was.
            if ( aux_p_combustible.equals("0")){
                cmb_combustible.setSelection(0);
            }else{
                if ( aux_p_combustible.equals("2")){
                    cmb_combustible.setSelection(1);
                }else{
                    if ( aux_p_combustible.equals("4")){
                        cmb_combustible.setSelection(2);
                    }else{
                        if ( aux_p_combustible.equals("3")){
                            cmb_combustible.setSelection(3);
                        }
                    }
                }
            }

        } else {
            row_lbl_combustible.setVisibility(View.GONE);
            row_cmb_combustible.setVisibility(View.GONE);
        }


    }

    private void setupToolbar() {
        // getActionBarToolbar comes from BaseActivity; the up arrow is replaced with the menu
        // icon, which onOptionsItemSelected handles by opening the drawer.
        final ActionBar ab = getActionBarToolbar();
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        switch (item.getItemId()) {
            // The home button opens the navigation drawer instead of navigating up; every other
            // item goes to BaseActivity.
            case android.R.id.home:
                openDrawer();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected int getSelfNavDrawerItem() {
        // Tells BaseActivity which drawer entry belongs to this screen.
        return R.id.nav_sivetur;
    }

    @Override
    public boolean providesActivityToolbar() {
        return true;
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // An open drawer is closed first; only when it is closed does Back leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
