/*
 * Lists the declarations stored locally and lets the user open one for editing or delete several.
 * onCreateView opens the database through viajeroDB, shows the app bar and calls actualizaLista,
 * which loads rows with obtenerDeclaracionSiv, binds CustomOpcionesAdapter and attaches both a tap
 * listener and a multi-choice action mode to the same ListView. A tap opens siv_declaracion with
 * the item's dec id; selections are keyed by dec_id, and confirmed deletion removes matching rows
 * from siv_formulario_249 and declaracion before starting siv_InicioActivity. mActionMode lets
 * setUserVisibleHint end an open selection when the fragment is hidden.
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

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.general.CustomOpcionesAdapter;
import bo.gob.aduana.viajero.general.ItemDeclaracion;
import bo.gob.aduana.viajero.general.viajeroDB;

import java.io.IOException;
import java.util.ArrayList;

public class siv_local extends Fragment {
    ArrayList<ItemDeclaracion> items;
    ListView list;
    viajeroDB DB;
    Context toas;
    /**
     * Root view kept as a field because actualizaLista looks up the list in this field, not in its
     * argument.
     */
    View myview;
    CustomOpcionesAdapter adapter;
    private Context context;
    private ProgressDialog pd;
    private String res;
    @Nullable
    ActionMode mActionMode = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview=inflater.inflate(R.layout.siv_local, container, false);
        toas = myview.getContext();
        DB = new viajeroDB(toas);
        try {
            // An IOException is only printed, and the list is still loaded afterwards.
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
        // Must run after myview is assigned, since actualizaLista reads the field.
        actualizaLista(myview);

        return myview;
    }

    private ArrayList<ItemDeclaracion> obtenerItems(){
        // Passes the fixed "ic_folder" argument through to viajeroDB.
        return DB.obtenerDeclaracionSiv("ic_folder");
    }

    public void actualizaLista(View myvi){

        final Resources resource = this.getResources();

        // Each call re-fetches the rows and replaces both listeners on the same ListView.
        list=(ListView) myview.findViewById(R.id.list);

        items=obtenerItems();

        // With no rows the adapter field is left unset and the list stays empty.
        if (items.size()!=0) {
            adapter= new CustomOpcionesAdapter(getActivity(), items, resource );
            list.setAdapter(adapter);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ItemDeclaracion sig = items.get(position);
                String idDec = sig.getDec_id();
                // Items whose dec id is "-1" are ignored; others open siv_declaracion with the id
                // under "idDec", the same extra key siv_nom_declaracion uses after creating a
                // declaration.
                if (!idDec.equals("-1")){
                    Intent declaracion = new Intent(getActivity(),siv_declaracion.class);
                    declaracion.putExtra("idDec",idDec);
                    startActivity(declaracion);
                }
            }
        });

        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The app bar is hidden while rows are checked and shown again in
                // onDestroyActionMode.
                ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
                actionBar.hide();

                final ItemDeclaracion sig = items.get(position);
                if (checked) {
                    // Selections here are keyed by dec_id, so getAidDec later yields ids usable in
                    // the delete statements.
                    adapter.setNewSelection(position, sig.getDec_id());
                } else {
                    adapter.removeSelection(position, sig.getDec_id());
                }
                // Set the  CAB title according to total checked items
                mode.setTitle(adapter.getSelectionCount()+" Seleccionado(s)");
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_delete:
                        // setCancelable(false) forces an explicit SI or NO answer before anything
                        // is deleted.
                        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(toas);
                        dialogo1.setMessage("¿Usted desea eliminar este (os) registro (s)?");
                        dialogo1.setCancelable(false);
                        dialogo1.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogo1, int id) {
                                ArrayList<String> aidDec = adapter.getAidDec();
                                for(int i = 0; i < aidDec.size(); i++){
                                    System.out.println(aidDec.get(i));
                                    DB = new viajeroDB(toas);
                                    // For each id the siv_formulario_249 row goes first, then the
                                    // declaracion row with the same dec_id, each id on its own
                                    // connection.
                                    SQLiteDatabase bd = DB.getWritableDatabase();
                                    bd.execSQL("DELETE FROM siv_formulario_249 WHERE dec_id=?", new Object[]{aidDec.get(i)});
                                    bd.execSQL("DELETE FROM declaracion WHERE dec_id=?", new Object[]{aidDec.get(i)});
                                    bd.close();
                                }
                                // The list is not refreshed in place; siv_InicioActivity is
                                // started instead.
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
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_edit, menu);
                // Kept so setUserVisibleHint can finish the mode from outside.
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
                // getChildAt only covers attached row views and returns null beyond them, so only
                // visible rows are reset to transparent.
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
                // Cleared so a later visibility change does not finish an ended mode.
                mActionMode = null;
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is no longer visible, an open selection mode is finished, which runs
        // onDestroyActionMode.
        if (mActionMode != null && !isVisibleToUser) {
            mActionMode.finish();
        }
    }
}
