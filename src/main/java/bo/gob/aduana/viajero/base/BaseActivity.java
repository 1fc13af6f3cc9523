/*
 * Base of the drawer screens. setContentView inflates the layout, then marks the screen's own
 * drawer entry and installs one listener for the whole drawer, so every layout passed to it needs
 * R.id.nav_view and R.id.drawer_layout. getActionBarToolbar looks up R.id.toolbar in the inflated
 * layout, so it must be called after setContentView. Subclasses pick their entry by overriding
 * getSelfNavDrawerItem.
 */
package bo.gob.aduana.viajero.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;

/**
 * Base of the screens with a toolbar and the navigation drawer (R.id.drawer_layout with its
 * NavigationView). The drawer's entry for this screen comes from getSelfNavDrawerItem().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until the first getActionBarToolbar or setToolbar call; it is the marker that the
     * toolbar was already installed.
     */
    private Toolbar mActionBarToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // 0 means no entry, so nothing is checked; any other value must be an item id of
        // nav_view's menu.
        if (getSelfNavDrawerItem() != 0) {
            navigationView.setCheckedItem(getSelfNavDrawerItem());
        }
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                // Only nav_sivetur starts a screen; any other entry just closes the drawer.
                // CLEAR_TOP with SINGLE_TOP brings back an existing siv_InicioActivity in the task
                // and drops the screens above it, instead of stacking another copy.
                if (item.getItemId() == R.id.nav_sivetur) {
                    startActivity(new Intent(BaseActivity.this, siv_InicioActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                // Returning true lets the NavigationView show the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * Sets R.id.toolbar as the support action bar and returns that action bar.
     */
    protected ActionBar getActionBarToolbar() {
        // The toolbar is looked up and installed once; later calls only return the support action
        // bar already set.
        if (mActionBarToolbar == null) {
            setToolbar((Toolbar) findViewById(R.id.toolbar));
        }
        return getSupportActionBar();
    }

    protected void setToolbar(Toolbar toolbar) {
        mActionBarToolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    protected void openDrawer() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
    }

    /**
     * The drawer entry of this screen, or 0 for none.
     */
    protected int getSelfNavDrawerItem() {
        return 0;
    }

    public boolean providesActivityToolbar() {
        return false;
    }
}
