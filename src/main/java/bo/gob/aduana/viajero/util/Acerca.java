/*
 * Shows the about screen inside the drawer layout that BaseActivity supplies. onCreate sets the
 * layout and the toolbar. The toolbar's home button opens the navigation drawer instead of
 * navigating up, and the info action starts the help screen. Back first closes an open drawer;
 * otherwise it finishes as usual and then brings siv_InicioActivity to the front.
 */
package bo.gob.aduana.viajero.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.base.BaseActivity;
import bo.gob.aduana.viajero.help;
import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;

public class Acerca extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_acerca);
        setupToolbar();

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ANB Viajeros");
        }

    }
    private void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        // The menu icon replaces the up arrow so the home button reads as a drawer toggle, which
        // matches the openDrawer call in onOptionsItemSelected.
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home opens the drawer instead of navigating up; the break falls through to return
            // true, which marks the event as consumed.
            case android.R.id.home:
                openDrawer();
                break;
            case R.id.action_info:
                Intent ayuda = new Intent(this, help.class);
                startActivity(ayuda);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected int getSelfNavDrawerItem() {
        // Reports nav_sivetur as the drawer entry that belongs to this screen.
        return R.id.nav_sivetur;
    }


    @Override
    public boolean providesActivityToolbar() {
        return true;
    }
    @Override
    public void onBackPressed() {
        // Hvis menuen er åpen lukker vi den bare.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // Ellers fortsetter vi (og mest sannsynlig lukker aktiviteten vår).
            super.onBackPressed();
            // CLEAR_TOP with SINGLE_TOP reuses an existing start screen and removes the activities
            // above it, rather than stacking a new copy.
            Intent ini = new Intent(this, siv_InicioActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(ini);
        }
    }



}
