/*
 * Tests the search screen siv_buscador, reached by picking "OTRO" in a spinner. The screen lists
 * the entries, narrows them as text is typed, and on a row tap reopens the calling screen with the
 * picked entry selected. The first two tests reach it through a declaration built with crear and
 * follow each hop with seguir. The third opens it directly with its extras.
 */
package bo.gob.aduana.viajero.sivetur;

import android.widget.ListView;

import bo.gob.aduana.viajero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: "OTRO" opens the search list; the picked entry is kept and offered afterwards. */
@RunWith(RobolectricTestRunner.class)
public class BuscadorTest {

    @Test
    public void otherCountryIsSearchedPickedSavedAndOffered() {
        String id = crear("BUSCA", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_conductor conductor = abrir(siv_datos_conductor.class, "idDec", id);
        // Paraguay is absent at first, which shows that its later presence comes from the pick.
        assertFalse(opciones(conductor.findViewById(R.id.cmb_pais_nac)).contains("Paraguay"));
        elegir(conductor, R.id.cmb_pais_nac, "OTRO");
        siv_buscador buscador = seguir(siv_buscador.class);
        ListView lista = (ListView) buscador.findViewById(R.id.ListView01);
        // With nothing typed, all 17 entries are listed.
        assertEquals(17, lista.getAdapter().getCount());

        escribir(buscador, R.id.EditText01, "pa");
        // Among the 17 entries, only Paraguay starts with "pa".
        assertEquals(Arrays.asList("Paraguay"), opciones(lista));
        tocarFila(lista, 0);
        conductor = seguir(siv_datos_conductor.class);
        // The reopened screen still carries the declaration's idDec, so the pick lands on the same
        // declaration.
        assertEquals(id, conductor.idDec);
        assertEquals("Paraguay", elegido(conductor, R.id.cmb_pais_nac));
        // The residence spinner offers the picked country too, not only the nationality spinner
        // where it was chosen.
        assertTrue(opciones(conductor.findViewById(R.id.cmb_pais_res)).contains("Paraguay"));
    }

    @Test
    public void otherColourAndBrandAreSearchedForTheVehicle() {
        String id = crear("COLORES", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_vehiculo vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        elegir(vehiculo, R.id.cmb_color, "OTRO");
        siv_buscador buscador = seguir(siv_buscador.class);
        // With nothing typed, row 0 of the colour list is Amarillo.
        tocarFila((ListView) buscador.findViewById(R.id.ListView01), 0);
        vehiculo = seguir(siv_datos_vehiculo.class);
        assertEquals("Amarillo", elegido(vehiculo, R.id.cmb_color));

        elegir(vehiculo, R.id.cmb_vehiculo, "OTRO");
        buscador = seguir(siv_buscador.class);
        // The upper-case "HON" still matches "Honda", so case is ignored.
        escribir(buscador, R.id.EditText01, "HON");
        tocarFila((ListView) buscador.findViewById(R.id.ListView01), 0);
        vehiculo = seguir(siv_datos_vehiculo.class);
        assertEquals("Honda", elegido(vehiculo, R.id.cmb_vehiculo));
        // Picking a brand afterwards leaves the colour chosen earlier in place.
        assertEquals("Amarillo", elegido(vehiculo, R.id.cmb_color));
    }

    @Test
    public void filterKeepsEntriesStartingWithTypedTextIgnoringCase() {
        // The extras are given by hand and idDec is empty, so no declaration lies behind this
        // screen.
        siv_buscador buscador = abrir(siv_buscador.class, "criterio", "p_color_vehiculo", "rubro", "4", "idDec", "", "pais", "ninguno");
        ListView lista = (ListView) buscador.findViewById(R.id.ListView01);
        // Among the colours, only Rojo starts with "ro".
        escribir(buscador, R.id.EditText01, "ro");
        assertEquals(Arrays.asList("Rojo"), opciones(lista));
        // "Amarillos" runs past the end of Amarillo, so nothing starts with it and the list
        // empties.
        escribir(buscador, R.id.EditText01, "Amarillos");
        assertEquals(0, lista.getAdapter().getCount());
        escribir(buscador, R.id.EditText01, "");
        // Clearing the text brings back all 12 colours.
        assertEquals(12, lista.getAdapter().getCount());
    }
}
