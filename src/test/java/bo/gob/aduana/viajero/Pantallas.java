/*
 * Helpers that let Robolectric tests drive the app's activities the way a user would. They open a
 * screen with string extras, type into EditTexts, pick Spinner entries by their text, click views
 * by id or by the text they show, tap list rows, and follow the intent the app started last. After
 * every action that can post work, they run the main looper until it is idle. Two pieces of state
 * are shared by all callers: Robolectric's main looper and the application's queue of started
 * activities. Because siguiente empties that queue, it must be called right after the action whose
 * screen is wanted. completar and crear chain these helpers to build a declaration.
 */
package bo.gob.aduana.viajero;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bo.gob.aduana.viajero.sivetur.siv_datos_conductor;
import bo.gob.aduana.viajero.sivetur.siv_datos_vehiculo;
import bo.gob.aduana.viajero.sivetur.siv_declaracion;
import bo.gob.aduana.viajero.sivetur.siv_nom_declaracion;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user does: opens them, types, picks, taps, follows what opens. */
public final class Pantallas {
    private Pantallas() {
    }

    /**
     * The extras are read as name/value pairs in order, so abrir(X, "idDec", "5") puts idDec=5. An
     * odd count makes extras[i + 1] throw ArrayIndexOutOfBoundsException, and no extras gives a
     * bare intent.
     */
    public static <T extends Activity> T abrir(Class<T> pantalla, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pantalla);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return abrir(pantalla, intent);
    }

    public static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
        // setup() takes the activity through create, start and resume. esperar then runs whatever
        // those steps posted, so the screen is filled before the caller asserts on it.
        T activity = Robolectric.buildActivity(pantalla, intent).setup().get();
        esperar();
        return activity;
    }

    public static void esperar() {
        // Runs the tasks already due on the main looper. Spinner selections, clicks and activity
        // starts post their effects there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the drawer's slide run: Robolectric draws nothing, so the frames that move it are
     * played here. Returns whether the drawer ends open.
     */
    public static boolean cajonAbierto(Activity a) {
        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        // Ten steps of 100 ms advance the clock by one second in all. computeScroll after each
        // step moves the drawer to where its scroller now stands.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /** The last screen the app asked to open; the ones before it are dropped. */
    public static Intent siguiente() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first call returns the most recent intent, and the empty loop then discards the
        // older ones. A later call therefore sees only intents started after this one. The result
        // is null when nothing was started.
        Intent ultimo = app.getNextStartedActivity();
        while (app.getNextStartedActivity() != null) {
        }
        return ultimo;
    }

    /** Opens the screen the app asked for last, which must be of that class. */
    public static <T extends Activity> T seguir(Class<T> pantalla) {
        Intent intent = siguiente();
        // The null check comes first, so a screen that was never opened fails with a named message
        // instead of a NullPointerException at getComponent.
        assertNotNull("no se abrió " + pantalla.getSimpleName(), intent);
        // Compares the fully qualified class name, so a class with the same simple name in another
        // package does not pass.
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        return abrir(pantalla, intent);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fails with ClassCastException if the id is not an EditText. No looper run follows, so only
     * listeners that setText calls directly have run when this returns.
     */
    public static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    public static String texto(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    public static void elegir(Activity a, int id, String opcion) {
        Spinner spinner = (Spinner) a.findViewById(id);
        // The match is exact on each item's String.valueOf text, with case and accents counted,
        // and the first equal entry wins.
        int pos = opciones(spinner).indexOf(opcion);
        assertTrue(opcion + " no está en " + opciones(spinner), pos >= 0);
        spinner.setSelection(pos);
        // The selection's listeners run through the looper, so without this the screen would not
        // yet have reacted to the choice.
        esperar();
    }

    public static String elegido(Activity a, int id) {
        // The adapter's items must be Strings here, otherwise the cast throws.
        return (String) ((Spinner) a.findViewById(id)).getSelectedItem();
    }

    public static List<String> opciones(AdapterView<?> lista) {
        List<String> textos = new ArrayList<String>();
        Adapter adapter = lista.getAdapter();
        // A list with no adapter yields an empty list. Items that are not strings, such as maps,
        // appear as their toString text.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            textos.add(String.valueOf(adapter.getItem(i)));
        }
        return textos;
    }

    public static void tocar(Activity a, int id) {
        // Throws NullPointerException if no view with that id is on the screen.
        a.findViewById(id).performClick();
        esperar();
    }

    /** Taps the view that shows that text, such as the form's "Guardar" button. */
    public static void pulsar(Activity a, String texto) {
        // Searches only the activity's own window, so buttons inside a dialog, which has a window
        // of its own, are not found.
        View vista = buscar(a.getWindow().getDecorView(), texto);
        assertNotNull("no hay " + texto, vista);
        vista.performClick();
        esperar();
    }

    private static View buscar(View v, String texto) {
        // Matching is on the whole text, so "Guardar" does not match "Guardar ". A Button is a
        // TextView and therefore matches, and a view is checked before its children.
        if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first in child order, so the first view in layout order that carries the text
        // wins. Views that are not groups skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hallada = buscar(((ViewGroup) v).getChildAt(i), texto);
            if (hallada != null) {
                return hallada;
            }
        }
        return null;
    }

    /** Taps the row of a list, as a user's tap does. */
    public static void tocarFila(AdapterView<?> lista, int pos) {
        // The row is built fresh from the adapter, because the list may not have laid out any
        // child views. performItemClick then calls the item-click listener with the row's position
        // and id.
        View fila = lista.getAdapter().getView(pos, null, lista);
        lista.performItemClick(fila, pos, lista.getAdapter().getItemId(pos));
        esperar();
    }

    /** Fills the driver (owner, Bolivian living in Bolivia) and vehicle screens with right data. */
    public static void completar(String id, String chasis) {
        // Each screen is opened fresh with idDec so that it loads the declaration. The values are
        // chosen to pass the checks: for example, model 2020 is not below fabrication year 2019,
        // which DeclaracionTest relies on.
        siv_datos_conductor conductor = abrir(siv_datos_conductor.class, "idDec", id);
        escribir(conductor, R.id.siv_ap_paterno, "Quispe");
        escribir(conductor, R.id.siv_ap_materno, "Mamani");
        escribir(conductor, R.id.siv_nombre, "Juan");
        elegir(conductor, R.id.cmb_tipo_doc, "Cédula de Identidad");
        escribir(conductor, R.id.siv_nro_doc, "1234567");
        elegir(conductor, R.id.cmb_pais_nac, "Bolivia");
        elegir(conductor, R.id.cmb_pais_res, "Bolivia");
        escribir(conductor, R.id.siv_domicilio, "Av. Arce 100");
        escribir(conductor, R.id.siv_pasajero, "0");
        pulsar(conductor, "Guardar");
        // Whatever screen the driver's save started is not followed; the vehicle screen is opened
        // directly instead.
        siv_datos_vehiculo vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        elegir(vehiculo, R.id.cmb_clase, "Vagoneta");
        elegir(vehiculo, R.id.cmb_vehiculo, "Toyota");
        escribir(vehiculo, R.id.siv_modelo, "2020");
        escribir(vehiculo, R.id.siv_ruat, "R55");
        escribir(vehiculo, R.id.siv_placa, "1234ABC");
        escribir(vehiculo, R.id.siv_fabricacion, "2019");
        elegir(vehiculo, R.id.cmb_color, "Gris");
        escribir(vehiculo, R.id.siv_chasis, chasis);
        escribir(vehiculo, R.id.siv_motor, "M77");
        pulsar(vehiculo, "Guardar");
        // Drops the intents started by the two saves, so the caller's next siguiente sees only
        // screens it caused itself.
        siguiente();
    }

    /** Creates a declaration on the new declaration screen and returns its id. */
    public static String crear(String nombre, String tipo, String ingreso, String soporte) {
        siv_nom_declaracion nueva = abrir(siv_nom_declaracion.class);
        escribir(nueva, R.id.siv_nom_nom, nombre);
        elegir(nueva, R.id.cmb_tipo_form, tipo);
        elegir(nueva, R.id.cmb_igreso, ingreso);
        // A null soporte leaves the supporting document spinner untouched.
        if (soporte != null) {
            elegir(nueva, R.id.cmd_tipo_doc, soporte);
        }
        pulsar(nueva, "Guardar");
        // A successful save starts siv_declaracion carrying the new idDec. The latest toast is
        // added to the failure message so that a refused save shows why it failed.
        Intent abierta = siguiente();
        assertNotNull("no se creó " + nombre + ": " + toast(), abierta);
        assertEquals(siv_declaracion.class.getName(), abierta.getComponent().getClassName());
        return abierta.getStringExtra("idDec");
    }
}
