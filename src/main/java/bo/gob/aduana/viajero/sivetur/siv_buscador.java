/*
 * Lets the user pick one description from a list that viajeroDB reads for the table named in
 * criterio, narrowed as the user types a prefix. Picking an entry first calls actualiza_save.
 * guardar_base then looks up the entry's id and writes it into one column of the
 * siv_formulario_249 row whose dec_id is idDec, and finally the data screen chosen by rubro opens.
 * Without a "criterio" extra, the defaults pick from p_color_vehiculo for rubro 4; with that
 * extra, rubro, idDec and pais are all read from the Intent.
 */
package bo.gob.aduana.viajero.sivetur;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.general.viajeroDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class siv_buscador extends Activity {
        private ListView lv;
        private EditText et;
        /**
         * Holds the filtered subset; once the user has typed, clicks index into this list, not
         * into items.
         */
        private ArrayList<String> array_sort= new ArrayList<>();
        int textlength = 0;
        viajeroDB DB;
        /**
         * The defaults apply only when no criterio extra is given. If criterio is sent without
         * rubro or pais, those become null, and the rubro.equals or pais.equals call in
         * guardar_base throws a NullPointerException.
         */
        String criterio="p_color_vehiculo",rubro="4", idDec="",pais="N";
        List<String> items = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_buscador);

        //--------------------------------------------------------------------------------------
        lv = (ListView)findViewById(R.id.ListView01);
        et = (EditText)findViewById(R.id.EditText01);
        if(getIntent().getStringExtra("criterio")!=null){
            criterio=getIntent().getStringExtra("criterio");
            rubro=getIntent().getStringExtra("rubro");
            idDec=getIntent().getStringExtra("idDec");
            pais=getIntent().getStringExtra("pais");
        }
        DB= new viajeroDB(this);
        try {
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Loaded after createDataBase and kept for the life of the screen as the source that both
        // lists draw from.
        items=llenar(criterio);

        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
   
                  //PASO EL VALOR SELECCIONADO
   
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                             // Before any typing the adapter shows items, so position indexes
                             // items directly.
                             String mensaje = items.get(position);
                             actualiza_save(mensaje,criterio);
                             guardar_base(mensaje,criterio);
   
                             // Only 2, 3 and 4 open a screen; any other number leaves the user
                             // here, and non-numeric text throws NumberFormatException.
                             int rub=Integer.parseInt(rubro);

                          switch (rub){
                              case 2:
                                  Intent ConductorActivity = new Intent(siv_buscador.this, siv_datos_conductor.class);
                                  ConductorActivity.putExtra("idDec",idDec);
                                  startActivity(ConductorActivity);
                                  break;
                              case 3:
                                  Intent AutorizadoActivity = new Intent(siv_buscador.this, siv_datos_conductor_con.class);
                                  AutorizadoActivity.putExtra("idDec",idDec);
                                  startActivity(AutorizadoActivity);
                                  break;
                              case 4:
                                  Intent VehiculoActivity = new Intent(siv_buscador.this, siv_datos_vehiculo.class);
                                  VehiculoActivity.putExtra("idDec",idDec);
                                  startActivity(VehiculoActivity);
                                  break;
                          }
                  }
        });
        et.addTextChangedListener(new TextWatcher() {
   
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                  int count) {
                   
                  // Keeps the entries whose first textlength characters equal the typed text,
                  // ignoring case: typing "ro" keeps "Rojo" because subSequence(0, 2) is "Ro".
                  // Entries shorter than the text are skipped before subSequence, so it cannot go
                  // out of range, and empty text keeps every entry.
                  textlength = et.getText().length();
                  array_sort.clear();   

                for (int i = 0; i < items.size(); i++)
                {
                if (textlength <= items.get(i).length())
                {
                if(et.getText().toString().equalsIgnoreCase((String)
                items.get(i).subSequence(0, textlength)))
                {
                   array_sort.add(items.get(i));
                }
                }
   
                }
   
                      // A new adapter and listener are set on each change, so click positions
                      // refer to array_sort as it stands at that moment.
                      lv.setAdapter(new ArrayAdapter<String>(siv_buscador.this, android.R.layout.simple_list_item_1, array_sort));
                      lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                          //PASO EL VALOR SELECCIONADO
                          @Override
                          public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
   
                                    String mensaje = array_sort.get(position);
                                    actualiza_save(mensaje,criterio);
                                    guardar_base(mensaje,criterio);
                                    int rub=Integer.parseInt(rubro);

                              switch (rub){
                                  case 2:
                                      Intent ConductorActivity = new Intent(siv_buscador.this, siv_datos_conductor.class);
                                      ConductorActivity.putExtra("idDec",idDec);
                                      startActivity(ConductorActivity);
                                      break;
                                  case 3:
                                      Intent AutorizadoActivity = new Intent(siv_buscador.this, siv_datos_conductor_con.class);
                                      AutorizadoActivity.putExtra("idDec",idDec);
                                      startActivity(AutorizadoActivity);
                                      break;
                                  case 4:
                                      Intent VehiculoActivity = new Intent(siv_buscador.this, siv_datos_vehiculo.class);
                                      VehiculoActivity.putExtra("idDec",idDec);
                                      startActivity(VehiculoActivity);
                                      break;
                              }
                          }
                      });
   
            }
   
   
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
   
			@Override
			public void afterTextChanged(Editable s) {
			}
   
		});   
   
   
	}//OnCreate

	public ArrayList llenar(String campo){
		// The result is a raw ArrayList, which onCreate assigns to a List<String>.
		return DB.llenar(campo, "","S");
    }


	public void actualiza_save(String descripcion,String tabla){
		// The returned text is only printed to standard output; nothing here checks it.
		String res = DB.actualiza_save(descripcion, tabla);
		System.out.print(res);
	}
	
	public void guardar_base(String descripcion,String tabla){
        // id_campo is fetched for the table and description before the column is chosen, and it is
        // written as fetched.
        String campo="",id_campo=DB.obtener_id(tabla,descripcion);

        // rubro and pais pick the column. With rubro "2", pais "nacionalidad" writes pais_turista
        // and any other pais writes pais_res, so the default "N" goes to the residence column.
        if(rubro.equals("2")){
            if(pais.equals("nacionalidad")){
                campo="pais_turista";
            }else{
                campo="pais_res";
            }
           }//
        if(rubro.equals("3")){
            if(pais.equals("nacionalidad")){
                campo="autorizado_pais";
            }else{
                campo="autorizado_pais_res";
            }
        }
        // With rubro "4" the table decides the column: p_color_vehiculo writes color_vehiculo and
        // p_marca_vehiculo writes marca_vehiculo.
        if(rubro.equals("4")){
            if(tabla.equals("p_color_vehiculo")){campo="color_vehiculo";}
            if(tabla.equals("p_marca_vehiculo")){campo="marca_vehiculo";}
        }

        try{
            SQLiteDatabase bd = DB.getWritableDatabase();
            ContentValues values = new ContentValues();
            String where="dec_id=?";
            String[] whereArgs = {idDec};
            values.put(campo,id_campo);
            // Only rows whose dec_id equals idDec change; if none match, nothing is written and no
            // exception is raised.
            bd.update("siv_formulario_249", values, where, whereArgs);
            bd.close();
        }catch(Exception ex)
        {
            // The user is told, and navigation still happens. The finally block closes DB in
            // every case.
            Toast.makeText(getApplicationContext(), siv_declaracion.ERROR_APLICACION, Toast.LENGTH_LONG).show();
        }
        finally {
            DB.close();
        }
    }


}//SIV BUSCADOR
