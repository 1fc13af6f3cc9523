/*
 * Robolectric tests of help, help detail, about, the three main menus and the navigation drawer,
 * using the static Pantallas helpers. Each test drives a screen through row taps, the fab, the
 * toolbar's info item, the home button and back, and after each action hands seguir the screen
 * class expected to open or checks the drawer and finishing state.
 */
package bo.gob.aduana.viajero;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bo.gob.aduana.viajero.sivetur.siv_InicioActivity;
import bo.gob.aduana.viajero.sivetur.siv_datos_vehiculo;
import bo.gob.aduana.viajero.util.Acerca;
import bo.gob.aduana.viajero.util.Constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 14 to 18: help, help detail, about, the three main menus and the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void helpListsSystemsWithRoundIconAndOpensDetail() {
        help ayuda = abrir(help.class);
        ListView list = (ListView) ayuda.findViewById(android.R.id.list);
        // getView is called with no recycled view to build a fresh row; its icon bitmap must be
        // 200 px wide.
        ImageView icono = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imageview);
        assertEquals(200, ((BitmapDrawable) icono.getDrawable()).getBitmap().getWidth());
        // Here getItem must give the system name, unlike CustomMenuAdapter, whose getItem returns
        // the position.
        assertEquals("SIVETUR", list.getAdapter().getItem(0));
        tocarFila(list, 0);
        // The tapped row's name must reach help_detail as the extra sistema.
        assertEquals("SIVETUR", seguir(help_detail.class).getIntent().getStringExtra("sistema"));

        ayuda.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(cajonAbierto(ayuda));
        // The first back closes the drawer; the second must start siv_InicioActivity.
        ayuda.onBackPressed();
        assertFalse(cajonAbierto(ayuda));
        ayuda.onBackPressed();
        Intent vuelta = siguiente();
        assertEquals(siv_InicioActivity.class.getName(), vuelta.getComponent().getClassName());
        // The bit test passes whatever other flags are set along with CLEAR_TOP.
        assertTrue((vuelta.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void helpDetailShowsSiveturAndReturnsToStart() {
        help_detail detalle = abrir(help_detail.class);
        // Title and subtitle must name SIVETUR and its full system name.
        assertEquals("SIVETUR", ((CollapsingToolbarLayout) detalle.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("Sistema de Control de Ingreso y Salida de Vehículos", ((TextView) detalle.findViewById(R.id.subtitulo)).getText());
        // The description must equal the Constantes text; getText is turned into a String because
        // a TextView may hold a styled CharSequence.
        assertEquals(new Constantes().getDes_sivetur(), ((TextView) detalle.findViewById(R.id.descripcion)).getText().toString());
        // Both the home button and the fab must lead back to siv_InicioActivity.
        detalle.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        seguir(siv_InicioActivity.class);
        tocar(detalle, R.id.fabButton);
        seguir(siv_InicioActivity.class);
    }

    @Test
    public void aboutInfoOpensHelpAndBackReturnsToStart() {
        Acerca acerca = abrir(Acerca.class);
        Toolbar toolbar = (Toolbar) acerca.findViewById(R.id.toolbar);
        // From about, info opens the help list, while from the start screen it opens help_detail.
        acerca.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_info));
        seguir(help.class);
        acerca.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(cajonAbierto(acerca));
        acerca.onBackPressed();
        assertFalse(cajonAbierto(acerca));
        // The second back, after the drawer closed, must lead to siv_InicioActivity.
        acerca.onBackPressed();
        seguir(siv_InicioActivity.class);
    }

    @Test
    public void mainMenusOpenSiveturHelpAboutAndDrawer() {
        menu_principal principal = abrir(menu_principal.class);
        ListView list = (ListView) principal.findViewById(R.id.list);
        // In menu_principal row 0 opens the start screen, the fab opens Acerca and info opens
        // help.
        tocarFila(list, 0);
        seguir(siv_InicioActivity.class);
        tocar(principal, R.id.fabButton);
        seguir(Acerca.class);
        principal.onOptionsItemSelected(((Toolbar) principal.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_info));
        seguir(help.class);

        menu_principal2 principal2 = abrir(menu_principal2.class);
        // The first entry of menu_principal2's list must be SIVETUR.
        assertEquals("SIVETUR", opciones((ListView) principal2.findViewById(R.id.list)).get(0));
        tocarFila((ListView) principal2.findViewById(R.id.list), 0);
        seguir(siv_InicioActivity.class);
        principal2.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(cajonAbierto(principal2));
        principal2.onBackPressed();
        assertFalse(cajonAbierto(principal2));

        menu_principalOtro otro = abrir(menu_principalOtro.class);
        ListView sistemas = (ListView) otro.findViewById(R.id.list);
        // In menu_principalOtro the row's title view must read Sivetur, in mixed case unlike the
        // other lists.
        assertEquals("Sivetur", ((TextView) sistemas.getAdapter().getView(0, null, sistemas).findViewById(R.id.title)).getText());
        tocarFila(sistemas, 0);
        seguir(siv_InicioActivity.class);
        otro.onOptionsItemSelected(((Toolbar) otro.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_info));
        seguir(help.class);
        // Back here must finish the screen.
        otro.onBackPressed();
        assertTrue(otro.isFinishing());
    }

    @Test
    public void drawerEntryIsCheckedAndOpensStart() {
        // crear makes a declaration and returns its id, which opens the vehicle screen.
        String id = crear("CAJON", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_vehiculo vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        NavigationView nav = (NavigationView) vehiculo.findViewById(R.id.nav_view);
        // Checked only if siv_datos_vehiculo's getSelfNavDrawerItem returns nav_sivetur, since
        // BaseActivity.setContentView checks that id.
        assertTrue(nav.getMenu().findItem(R.id.nav_sivetur).isChecked());
        vehiculo.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(cajonAbierto(vehiculo));
        // Runs the listener set in BaseActivity.setContentView, which closes the drawer and starts
        // siv_InicioActivity; both effects are checked below.
        nav.getMenu().performIdentifierAction(R.id.nav_sivetur, 0);
        seguir(siv_InicioActivity.class);
        assertFalse(cajonAbierto(vehiculo));
    }
}
