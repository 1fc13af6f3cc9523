/*
 * Shows the main menu as a list built by CustomMenuAdapter from ItemMenu entries, and opens the
 * SIVETUR start activity when position 0 is tapped. obtenerItems builds the entries, and onCreate
 * attaches the adapter only when that list is non-empty. The toolbar home button opens the
 * navigation drawer, back closes an open drawer before leaving, and the info action opens the help
 * screen.
 */
package bo.gob.aduana.viajero;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.general.CustomMenuAdapter;
import bo.gob.aduana.viajero.general.ItemMenu;
import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;

import java.util.ArrayList;

public class menu_principalOtro extends BaseActivity {
    ListView list;
    ArrayList<ItemMenu> items;
    CustomMenuAdapter adapter;
    GridView androidGridView;

    //GRID
    String [] gridViewString = {"Sivetur"} ;
    int [] gridViewImageId = {R.mipmap.icon_sivetur};
    int[] color = new int[] { Color.parseColor("#3B579D")};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_principal);

        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ANB Viajero");
        }
        list = (ListView) findViewById(R.id.list);

        items=obtenerItems();
        Resources resource =getResources();
        // With an empty list no adapter is set and the list view stays blank.
        if (items.size() != 0){
            adapter=new CustomMenuAdapter(this, items, resource);
            list.setAdapter(adapter);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
               // Position 0 is the single Sivetur item from obtenerItems; other positions are
               // ignored.
               if (position==0)
                {
                    sivetur();
                }
            }
        });
    }

    private ArrayList<ItemMenu> obtenerItems(){
        ArrayList<ItemMenu> items = new ArrayList<>();
        // The second argument is a name string handed to CustomMenuAdapter, not a resource id.
        items.add(new ItemMenu("Sivetur","ic_sivetur"));
        return  items;
    }

    /**
     * Same navigation as the no-argument sivetur(), in a form that takes the View a click callback
     * supplies.
     */
    public void sivetur(View v)
    {
        Intent ini = new Intent(this,siv_InicioActivity.class);
        startActivity(ini);
    }

    public void  sivetur()
    {
        Intent ini = new Intent(this,siv_InicioActivity.class);
        startActivity(ini);

    }

    /**
     * Shows the menu icon as the home indicator; taps on it arrive in onOptionsItemSelected as
     * android.R.id.home.
     */
    private void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home opens the drawer, action_info starts the help activity, and any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.openDrawer();
                return true;
            case R.id.action_info:
                Intent ayuda = new Intent(this,help.class);
                startActivity(ayuda);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    protected int getSelfNavDrawerItem() {
        return R.id.nav_sivetur;
    }

    @Override
    public boolean providesActivityToolbar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
