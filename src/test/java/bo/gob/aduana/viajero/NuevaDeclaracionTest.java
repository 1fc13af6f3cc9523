/*
 * Robolectric tests of siv_nom_declaracion: saving a name and its choices through crear, the
 * rejections that must leave the store untouched, and the lock of the support document spinner for
 * the third form type. viajeroDB is read back directly to check what was stored.
 */
package bo.gob.aduana.viajero;

import android.widget.Spinner;

import bo.gob.aduana.viajero.general.viajeroDB;
import bo.gob.aduana.viajero.sivetur.Declaracion;
import bo.gob.aduana.viajero.sivetur.siv_nom_declaracion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the new declaration screen and its name and document rules. */
@RunWith(RobolectricTestRunner.class)
public class NuevaDeclaracionTest {

    @Test
    public void savesNameChoicesAndCounterThenOpensDeclaration() {
        // The name is given with spaces around it and in lower case, to check how it is stored.
        String id = crear("  viaje a cusco ", "Vehículo comercial de pasajeros", "Salida", "Contrato de alquiler");
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The first number of the year must be the year followed by 0001, the Y*10000+1 that
        // obtieneid gives a year with no counter row; this only holds on a store with no counter
        // row for this year.
        assertEquals(year + "0001", id);

        viajeroDB db = new viajeroDB(RuntimeEnvironment.getApplication());
        // Stored trimmed and upper-cased: "  viaje a cusco " becomes "VIAJE A CUSCO".
        assertEquals("VIAJE A CUSCO", db.obtieneNombre(id));
        Declaracion dec = db.obtener_rubro1(id);
        // The choices must be stored as codes: this form type as C, Salida as S and Contrato de
        // alquiler as 4.
        assertEquals("C", dec.getTipo_formulario());
        assertEquals("S", dec.getIngreso_salida());
        assertEquals("4", dec.getTipo_doc_soporte());
        // obtieneid returns the stored inc_id plus one, so this holds only if saving wrote id as
        // the year's counter; the next crear then gets Y0002.
        assertEquals(Integer.parseInt(id) + 1, db.obtieneid(year));
        assertEquals(year + "0002", crear("OTRO VIAJE", "Vehículo de turismo", "Ingreso", "Contrato de alquiler"));
    }

    @Test
    public void refusesEmptyRepeatedNameAndNoSupportDocument() {
        crear("VIAJE", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");

        siv_nom_declaracion nueva = abrir(siv_nom_declaracion.class);
        // A name of only spaces must be refused as invalid.
        escribir(nueva, R.id.siv_nom_nom, "   ");
        elegir(nueva, R.id.cmd_tipo_doc, "Contrato de alquiler");
        pulsar(nueva, "Guardar");
        assertEquals("El valor introducido no es válido", toast());

        // " viaje " must collide with the stored VIAJE; verifica_nombre compares the name exactly,
        // so the screen has to trim and upper-case it before asking.
        escribir(nueva, R.id.siv_nom_nom, " viaje ");
        pulsar(nueva, "Guardar");
        assertEquals("El nombre de declaración ya existe", toast());

        escribir(nueva, R.id.siv_nom_nom, "NUEVO");
        // With the support document left at Seleccione the save must be refused and no screen
        // started.
        elegir(nueva, R.id.cmd_tipo_doc, "Seleccione");
        pulsar(nueva, "Guardar");
        assertEquals("Seleccione Tipo Documento Soporte", toast());
        assertNull(siguiente());
        // Neither refused save may have added a row: VIAJE stays at one and NUEVO at none.
        assertEquals(1, new viajeroDB(RuntimeEnvironment.getApplication()).verifica_nombre("VIAJE"));
        assertEquals(0, new viajeroDB(RuntimeEnvironment.getApplication()).verifica_nombre("NUEVO"));
    }

    @Test
    public void thirdFormTypeLocksFourthSupportDocument() {
        siv_nom_declaracion nueva = abrir(siv_nom_declaracion.class);
        Spinner soporte = (Spinner) nueva.findViewById(R.id.cmd_tipo_doc);
        // The third form type must select position 3 of the support spinner and disable it.
        elegir(nueva, R.id.cmb_tipo_form, "Vehículo de residente fronterizo");
        assertEquals(3, soporte.getSelectedItemPosition());
        assertFalse(soporte.isEnabled());
        // Going back to the first type enables the spinner again but leaves position 3 selected.
        elegir(nueva, R.id.cmb_tipo_form, "Vehículo de turismo");
        assertTrue(soporte.isEnabled());
        assertEquals(3, soporte.getSelectedItemPosition());
    }
}
