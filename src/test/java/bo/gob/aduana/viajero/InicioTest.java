/*
 * Robolectric tests of the splash and the start screen, using the static Pantallas helpers. Each
 * test opens a screen, acts on it, then hands seguir the screen class expected next or checks the
 * views and the finishing state.
 */
package bo.gob.aduana.viajero;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;
import bo.gob.aduana.viajero.sivetur.siv_nom_declaracion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the splash and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void splashOpensStartScreenWithBothTabsAndLeaves() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar();
        // Nothing may be started yet, as the failure message says: the splash waits about 2 s.
        assertNull("antes de 2 s", siguiente());
        // Sleeping 2300 ms passes the 2 s mark with 300 ms to spare before the start screen is
        // looked for.
        Thread.sleep(2300);
        esperar();
        siv_InicioActivity inicio = seguir(siv_InicioActivity.class);
        // The splash must finish itself, so back from the start screen never returns to it.
        assertTrue(splash.isFinishing());
        TabLayout tabs = (TabLayout) inicio.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // Tab 0 is LOCAL and tab 1 is ENVIADOS.
        assertEquals("LOCAL", tabs.getTabAt(0).getText());
        assertEquals("ENVIADOS", tabs.getTabAt(1).getText());
    }

    @Test
    public void fabOnlyOnLocalOpensNewDeclaration() {
        siv_InicioActivity inicio = abrir(siv_InicioActivity.class);
        View fab = inicio.findViewById(R.id.fabButton);
        // The fab starts visible on the LOCAL tab.
        assertEquals(View.VISIBLE, fab.getVisibility());
        tocar(inicio, R.id.fabButton);
        seguir(siv_nom_declaracion.class);

        ((TabLayout) inicio.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 must move the pager to page 1 and hide the fab.
        esperar();
        assertEquals(1, ((ViewPager) inicio.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void tabExtraOpensSentTab() {
        // The tab extra counts from 1: "2" must land on pager page 1, ENVIADOS, with the fab
        // hidden as after a manual switch.
        siv_InicioActivity inicio = abrir(siv_InicioActivity.class, "tab", "2");
        assertEquals(1, ((ViewPager) inicio.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, inicio.findViewById(R.id.fabButton).getVisibility());
    }

    @Test
    public void toolbarInfoHomeAndBack() {
        siv_InicioActivity inicio = abrir(siv_InicioActivity.class);
        Toolbar toolbar = (Toolbar) inicio.findViewById(R.id.toolbar);
        // The info item is taken from the toolbar's inflated menu; findItem gives null if the menu
        // lacks action_info.
        inicio.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_info));
        seguir(help_detail.class);

        inicio.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(cajonAbierto(inicio));
        // The first back only closes the drawer and keeps the screen; the second one finishes it.
        inicio.onBackPressed();
        assertFalse(cajonAbierto(inicio));
        assertFalse(inicio.isFinishing());
        inicio.onBackPressed();
        assertTrue(inicio.isFinishing());
    }
}
