/*
 * Shows the SIVETUR home screen. It has a toolbar, a two-tab strip (LOCAL, ENVIADOS) kept in step
 * with a ViewPager that siv_PagerAdapter fills, and a floating button that starts
 * siv_nom_declaracion and is shown only on the first tab. onCreate builds these views and opens
 * the second tab when the launching Intent carries a "tab" extra. It then opens the database
 * through viajeroDB and writes to the sistema table. The back key closes the drawer if it is open,
 * and otherwise finishes this activity and the ones below it that share its affinity.
 */
package bo.gob.aduana.viajero.sivetur;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.general.ListaModelo;
import bo.gob.aduana.viajero.general.viajeroDB;
import bo.gob.aduana.viajero.help_detail;

import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class siv_InicioActivity extends BaseActivity {
    viajeroDB DB;
    TabHost tabHost;
    Toolbar mActionBarToolbar;
    private ProgressDialog pd;
    private String res;
    TabLayout tabLayout;
    ActionBar.Tab tab1, tab2, tab3;
    FloatingActionButton myFab;

    private static final String CONSULTAS_SPEC = "Consultas";
    private static final String HERRAMIENTAS_SPEC = "Herramienta";
    private static final String CONTACTENOS_SPEC = "Contactenos";

    /**
     * Points at this activity itself once onCreate has run; it is null before that.
     */
    public siv_InicioActivity CustomListView = null;
    public ArrayList<ListaModelo> CustomListViewValuesArr = new ArrayList<ListaModelo>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.siv_inicioactivity);
        setupToolbar();
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("SIVETUR");
        }

        //TABBAR
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Positions 0 and 1 must match siv_PagerAdapter.getItem, whose page count comes from
        // getTabCount; a third tab added here would get a null fragment.
        tabLayout.addTab(tabLayout.newTab().setText("LOCAL"));
        tabLayout.addTab(tabLayout.newTab().setText("ENVIADOS"));
        CustomListView = this;
        myFab = (FloatingActionButton) CustomListView.findViewById(R.id.fabButton);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("numero");
                Intent act = new Intent(siv_InicioActivity.this, siv_nom_declaracion.class);
                startActivity(act);
            }
        });
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final siv_PagerAdapter adapter = new siv_PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the tab listener below does the reverse,
        // so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        // Any non-null value opens page 1. The tab listener is registered only after this point,
        // so it is not called for this change, and the button must be hidden here by hand.
        if(getIntent().getStringExtra("tab")!=null){
            viewPager.setCurrentItem(1);
            myFab.setVisibility(View.GONE);
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Only position 0 shows the floating button; choosing ENVIADOS (position 1) hides
                // it.
                if (tab.getPosition() == 0) {
                    myFab.setVisibility(View.VISIBLE);
                } else {
                    myFab.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        CustomListView = this;
        myFab = (FloatingActionButton) findViewById(R.id.fabButton);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent act = new Intent(siv_InicioActivity.this, siv_nom_declaracion.class);
                startActivity(act);
            }
        });
        DB = new viajeroDB(this);
        try {
            // An IOException is only printed, and the code still goes on to open the database.
            DB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDatabase bd = DB.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sis_id", "ACT");
        values.put("sis_nombre", "ACTUALIZAR");
        // The inserted row is deleted at once. The DELETE removes every row with sis_id 'ACT', so
        // after onCreate the table holds no such row, whatever it held before.
        bd.insert("sistema", null, values);
        bd.execSQL("DELETE FROM sistema WHERE sis_id='ACT'");
        bd.close();
    }

    /**
     * Returns the text of the first child of the first element named tag under doc. A missing
     * element or child raises an exception that is swallowed, which gives the empty string.
     */
    private String GetTagXML(Element doc, String tag) {
        String Tx = "";
        try {
            Tx = doc.getElementsByTagName(tag).item(0).getFirstChild().getNodeValue();
        } catch (Exception ex) {
        }
        return Tx;
    }

    private void setupToolbar() {
        android.support.v7.app.ActionBar ab = getActionBarToolbar();
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the two items handled here; any other item takes the superclass result.
        boolean r=true;
        switch (item.getItemId()) {
            case R.id.action_info:
                Intent ayuda = new Intent(this, help_detail.class);
                startActivity(ayuda);
                break;
            case android.R.id.home:
                openDrawer();
                break;
            default:
                r = super.onOptionsItemSelected(item);
                break;
        }

        return r;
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
        // An open drawer is closed first, so leaving the screen then takes a second back press.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            // After the normal back handling, finishAffinity also finishes the activities below
            // this one in the task that share its affinity.
            finishAffinity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // estoy usando toolbar, cargamos su menu:
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }


}
