/*
 * Tests the LOCAL page of siv_InicioActivity with two saved declarations. It checks that they are
 * listed newest first, that a row tap opens the declaration, and that selecting a row and
 * confirming deletes the declaration and its form row from the database. pagina finds a page by
 * class among the activity's fragments, and EnvioTest uses it as well.
 */
package bo.gob.aduana.viajero.sivetur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.general.viajeroDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the LOCAL list of saved declarations. */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    /**
     * Returns the first fragment of that class. Throwing AssertionError makes a missing page fail
     * the test rather than error it.
     */
    static <T extends Fragment> T pagina(siv_InicioActivity inicio, Class<T> tipo) {
        for (Fragment f : inicio.getSupportFragmentManager().getFragments()) {
            if (tipo.isInstance(f)) {
                return tipo.cast(f);
            }
        }
        throw new AssertionError(tipo.getSimpleName() + " no está en la pantalla");
    }

    @Test
    public void listsOpensAndDeletesDeclarations() {
        String primera = crear("PRIMERA", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        String segunda = crear("SEGUNDA", "Vehículo de turismo", "Salida", "Contrato de alquiler");
        siv_local local = pagina(abrir(siv_InicioActivity.class), siv_local.class);
        ListView list = (ListView) local.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View fila = list.getAdapter().getView(0, null, list);
        // SEGUNDA was created last and sits in row 0, so the newest declaration comes first.
        assertEquals("SEGUNDA", ((TextView) fila.findViewById(R.id.titulo)).getText().toString());
        // A declaration that was never sent shows SIVETUR where a tramite would be.
        assertTrue(((TextView) fila.findViewById(R.id.descripcion)).getText().toString().endsWith("Trámite: SIVETUR"));

        tocarFila(list, 1);
        assertEquals(primera, seguir(siv_declaracion.class).idDec);

        // Row 0, SEGUNDA, is the one deleted.
        list.setItemChecked(0, true);
        esperar();
        local.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirma = ShadowAlertDialog.getLatestAlertDialog();
        confirma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        seguir(siv_InicioActivity.class);

        // A new helper instance reads the same database the app wrote to.
        viajeroDB db = new viajeroDB(RuntimeEnvironment.getApplication());
        assertEquals(1, db.obtenerDeclaracionSiv("ic_folder").size());
        assertEquals("", db.obtieneNombre(segunda));
        // The deleted declaration has no form row left, so its tipo_formulario comes back null.
        assertEquals(null, db.obtener_rubro1(segunda).getTipo_formulario());
        // PRIMERA keeps its form row, with "T" stored for Vehículo de turismo.
        assertEquals("T", db.obtener_rubro1(primera).getTipo_formulario());
    }
}
