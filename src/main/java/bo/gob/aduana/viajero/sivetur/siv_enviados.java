/*
 * Shows the locally stored sent declarations in a list and lets the user open one as a web page or
 * delete several at once. onCreateView opens the database through viajeroDB, loads rows with
 * obtenerDeclaracionEnv and attaches two listeners to the same ListView. A single tap checks
 * connectivity and launches a view intent keyed by the item's sis_nombre. A long-press
 * multi-choice action mode collects selections in CustomOpcionesAdapter; confirming delete removes
 * declaracion_enviada rows whose dec_tramite matches each value from the adapter's getAidDec, then
 * starts siv_InicioActivity. The open ActionMode is kept in mActionMode so setUserVisibleHint can
 * end it when the fragment is hidden.
 */
package bo.gob.aduana.viajero.sivetur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.general.CustomOpcionesAdapter;
import bo.gob.aduana.viajero.general.ItemDeclaracion;
import bo.gob.aduana.viajero.general.viajeroDB;

import java.io.IOException;
import java.util.ArrayList;

public class siv_enviados extends Fragment  {
    /**
     * Rows loaded by obtenerItems; a list position is used directly as an index here by both
     * listeners.
     */
    ArrayList<ItemDeclaracion> items;
    ListView list;
    viajeroDB DB;
    /**
     * Context taken from the inflated view, reused for the database, system services, toasts and
     * dialogs.
     */
    Context toas;
    CustomOpcionesAdapter adapter;
    private ProgressDialog pd;
    private String res;
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so it is non-null only while
     * multi-selection is active.
     */
    @Nullable
    ActionMode mActionMode = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myview=inflater.inflate(R.layout.siv_local, container, false);
        toas = myview.getContext();
        final Resources resource = this.getResources();
        list=(ListView) myview.findViewById(R.id.list);
        DB = new viajeroDB(toas);
        // An IOException is only printed, so the fragment carries on and queries the database
        // anyway.
        try {
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        items=obtenerItems();
        // With no rows the adapter field is left unset and the list shows nothing.
        if (items.size()!=0) {
            adapter= new CustomOpcionesAdapter(getActivity(), items, resource );
            list.setAdapter(adapter);
        }

        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ItemDeclaracion sig = items.get(position);
                String idDec = sig.getDec_id();
                // Items whose dec id is "-1" do nothing when tapped.
                if (!idDec.equals("-1")){
                    // This sis_nombre value is what gets sent as the tramite query parameter.
                    String tramite=sig.getSis_nombre();
                    boolean bConectado=false;
                    ConnectivityManager connec=(ConnectivityManager) toas.getSystemService(Context.CONNECTIVITY_SERVICE);
                    android.net.NetworkInfo [] redes = connec.getAllNetworkInfo();
                    // Any CONNECTED entry returned by getAllNetworkInfo counts.
                    for (int i = 0 ; i < redes.length ; i++) {
                        if (redes[i].getState() == NetworkInfo.State.CONNECTED)
                            bConectado=true;
                    }
                    // Without any connected network only a long toast is shown and no intent is
                    // fired.
                    if (!bConectado)
                        Toast.makeText(toas, "Comprueba tu conexión a Internet. ", Toast.LENGTH_LONG).show();
                    else {
                        // The tramite text is inserted into the query string as is, between fixed
                        // tipo and opcion parameters.
                        String ruta="http://server.example:7551/MovilApp/untitled1.jsp?tipo=A&tramite="+tramite+"&opcion=16";
                        Uri uri = Uri.parse(ruta);
                        // ACTION_VIEW hands the URL to whatever app handles web links on the
                        // device.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        });

        // MULTIPLE_MODAL makes a long press start the contextual action mode handled below, while
        // ordinary taps keep going to the click listener.
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The app bar is hidden while rows are checked so the contextual bar takes its
                // place; onDestroyActionMode shows it again.
                ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
                actionBar.hide();

                final ItemDeclaracion sig = items.get(position);
                if (checked) {
                    // Selections are keyed by position and sis_nombre, and getSelectionCount then
                    // feeds the title, so checking two rows shows "2 Seleccionado(s)".
                    adapter.setNewSelection(position, sig.getSis_nombre());
                } else {
                    adapter.removeSelection(position, sig.getSis_nombre());
                }
                // Set the  CAB title according to total checked items
                mode.setTitle(adapter.getSelectionCount()+" Seleccionado(s)");
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_delete:
                        // Deletion only happens after confirmation; setCancelable(false) means the
                        // dialog must be answered with SI or NO.
                        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(toas);
                        dialogo1.setMessage("¿Usted desea eliminar este (os) registro (s)?");
                        dialogo1.setCancelable(false);
                        dialogo1.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogo1, int id) {
                                // Each value opens its own writable connection, deletes matching
                                // rows with a bound parameter and closes it before the next value.
                                ArrayList<String> aidDec = adapter.getAidDec();
                                for (int i = 0; i < aidDec.size(); i++) {
                                    System.out.println(aidDec.get(i));
                                    DB = new viajeroDB(toas);
                                    SQLiteDatabase bd = DB.getWritableDatabase();
                                    bd.execSQL("DELETE FROM declaracion_enviada WHERE dec_tramite=?", new Object[]{aidDec.get(i)});
                                    bd.close();
                                }
                                // The list is not refreshed here; siv_InicioActivity is started
                                // instead.
                                Intent ini = new Intent(getActivity(), siv_InicioActivity.class);
                                startActivity(ini);
                            }
                        });
                        dialogo1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogo1, int id) {
                                dialogo1.dismiss();
                            }
                        });
                        dialogo1.show();
                        // Returning true marks the delete item as handled; the action mode is not
                        // finished here, so it stays open behind the dialog.
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_edit, menu);
                // Kept so setUserVisibleHint can finish the mode from outside the listener.
                mActionMode = mode;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False tells the framework the menu did not change.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

                //*---SE ENVIA UNA LLAMADA AL ADAPTADOR, PARA BORRAR LA LISTA DE
                //ITEMS SELECCIONADOS---*

                adapter.clearSelection();
                // getChildAt covers only attached row views and returns null past them, so only
                // visible rows get their background reset.
                for(int i =  0; i <= list.getCount(); i++)
                {
                    View tv = list.getChildAt(i);
                    if(tv != null)
                        tv.setBackgroundColor(Color.TRANSPARENT);
                }
                if (getActivity() != null) {
                    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.show();
                    }
                }
                // Cleared so setUserVisibleHint does not try to finish a mode that has already
                // ended.
                mActionMode = null;
            }
        });

        return myview;

    }
    /**
     * Passes the fixed "ic_enviado" argument through to viajeroDB.
     */
    private ArrayList<ItemDeclaracion> obtenerItems(){
        return DB.obtenerDeclaracionEnv("ic_enviado");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, any open selection mode is finished, which in
        // turn runs onDestroyActionMode.
        if (mActionMode != null && !isVisibleToUser) {
            mActionMode.finish();
        }
    }
}
