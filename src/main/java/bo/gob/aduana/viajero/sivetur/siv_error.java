/*
 * Shows a declaration's error messages. The four section strings from the intent go to
 * siv_error_elemento.getData, and its map of section title to messages becomes the groups and
 * children of a SimpleExpandableListAdapter with every group expanded. Home opens the drawer
 * instead of going up; back closes an open drawer, otherwise finishes this screen and starts
 * siv_declaracion for the same idDec.
 */
package bo.gob.aduana.viajero.sivetur;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Errors of a declaration: the messages of each section (extras rubro1..rubro4) grouped by
 * section, as siv_error_elemento.getData builds them. Back returns to the declaration idDec.
 */
public class siv_error extends BaseActivity {
    /**
     * Stays "" when the intent carries no idDec, and that "" is what back passes on.
     */
    String idDec = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_error);
        // Called after setContentView, because the toolbar is looked up in the inflated layout.
        ActionBar ab = getActionBarToolbar();
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Errores");

        if (getIntent().getStringExtra("idDec") != null) {
            idDec = getIntent().getStringExtra("idDec");
        }
        // extra turns a missing section into "", so getData gets no null from here.
        HashMap<String, List<String>> datos = siv_error_elemento.getData(extra("rubro1"), extra("rubro2"),
                extra("rubro3"), extra("rubro4"));
        // getData keeps no order; sorted by title the sections come in the form's order
        // ("Datos Generales" sorts before "Datos del ...").
        List<String> secciones = new ArrayList<String>(datos.keySet());
        Collections.sort(secciones);
        List<Map<String, String>> grupos = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> hijos = new ArrayList<List<Map<String, String>>>();
        for (String seccion : secciones) {
            // Groups and messages are one-entry maps under the key texto, the key both adapter
            // mappings copy into text1.
            grupos.add(Collections.singletonMap("texto", seccion));
            List<Map<String, String>> mensajes = new ArrayList<Map<String, String>>();
            for (String mensaje : datos.get(seccion)) {
                // Each message is trimmed before it is shown.
                mensajes.add(Collections.singletonMap("texto", mensaje.trim()));
            }
            hijos.add(mensajes);
        }
        ExpandableListView list = (ExpandableListView) findViewById(R.id.list);
        list.setAdapter(new SimpleExpandableListAdapter(this,
                grupos, android.R.layout.simple_expandable_list_item_1, new String[]{"texto"}, new int[]{android.R.id.text1},
                hijos, android.R.layout.simple_list_item_1, new String[]{"texto"}, new int[]{android.R.id.text1}));
        // Expanding every group shows all messages without a tap.
        for (int i = 0; i < grupos.size(); i++) {
            list.expandGroup(i);
        }
    }

    private String extra(String nombre) {
        String valor = getIntent().getStringExtra(nombre);
        return valor == null ? "" : valor;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home icon is set to ic_menu above, so it opens the drawer rather than going up.
        if (item.getItemId() == android.R.id.home) {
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
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // super.onBackPressed finishes this screen; a new siv_declaracion is then started,
            // with no flags, for the same idDec.
            super.onBackPressed();
            Intent declaracion = new Intent(this, siv_declaracion.class);
            declaracion.putExtra("idDec", idDec);
            startActivity(declaracion);
        }
    }
}
