/*
 * Tests how the section screens react to other answers. The radicatoria row on the driver screen
 * and the fuel rows on the vehicle screen show only for a Bolivian entering from abroad. The
 * authorisation document list depends on the form type. Declarations are built with crear, and
 * screens are reopened with idDec to see what was saved and how it is shown again.
 */
package bo.gob.aduana.viajero.sivetur;

import android.view.View;

import bo.gob.aduana.viajero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;

/** The rules of the section screens: radicatoria, fuel and the authorisation documents. */
@RunWith(RobolectricTestRunner.class)
public class ReglasSeccionesTest {

    @Test
    public void radicatoriaOnlyForBolivianEnteringFromAbroad() {
        String entra = crear("ENTRA", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_conductor conductor = abrir(siv_datos_conductor.class, "idDec", entra);
        // The same view is kept across selections, so its visibility follows each spinner change.
        View radicatoria = conductor.findViewById(R.id.row_radicatoria);
        elegir(conductor, R.id.cmb_pais_res, "Argentina");
        elegir(conductor, R.id.cmb_pais_nac, "Bolivia");
        // Residence is set before nationality, so the row reacts to either spinner changing.
        assertEquals(View.VISIBLE, radicatoria.getVisibility());
        elegir(conductor, R.id.cmb_pais_res, "Bolivia");
        assertEquals(View.GONE, radicatoria.getVisibility());
        elegir(conductor, R.id.cmb_pais_res, "Chile");
        // Typed in lower case, the text comes back upper case after reopening.
        escribir(conductor, R.id.siv_doc_radicatoria, "rad-9");
        pulsar(conductor, "Guardar");
        conductor = abrir(siv_datos_conductor.class, "idDec", entra);
        // On reopening, the row's visibility is rebuilt from the saved answers.
        assertEquals(View.VISIBLE, conductor.findViewById(R.id.row_radicatoria).getVisibility());
        assertEquals("RAD-9", texto(conductor, R.id.siv_doc_radicatoria));

        String sale = crear("SALE", "Vehículo de turismo", "Salida", "Contrato de alquiler");
        conductor = abrir(siv_datos_conductor.class, "idDec", sale);
        elegir(conductor, R.id.cmb_pais_res, "Argentina");
        elegir(conductor, R.id.cmb_pais_nac, "Bolivia");
        // The same answers on a Salida declaration keep the row hidden.
        assertEquals(View.GONE, conductor.findViewById(R.id.row_radicatoria).getVisibility());
    }

    @Test
    public void fuelOnlyForBolivianEnteringFromAbroadAndStoredAsItsCode() {
        String id = crear("COMBUSTIBLE", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_vehiculo vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        // With no driver data saved yet, the fuel choice is hidden.
        assertEquals(View.GONE, vehiculo.findViewById(R.id.row_cmb_combustible).getVisibility());

        siv_datos_conductor conductor = abrir(siv_datos_conductor.class, "idDec", id);
        elegir(conductor, R.id.cmb_pais_nac, "Bolivia");
        elegir(conductor, R.id.cmb_pais_res, "Brasil");
        pulsar(conductor, "Guardar");
        vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        assertEquals(View.VISIBLE, vehiculo.findViewById(R.id.row_lbl_combustible).getVisibility());
        assertEquals(View.VISIBLE, vehiculo.findViewById(R.id.row_cmb_combustible).getVisibility());
        elegir(vehiculo, R.id.cmb_combustible, "Gasolina");
        pulsar(vehiculo, "Guardar");
        // The saved value is the code "4" for Gasolina rather than its name, and reopening maps
        // the code back to its label.
        assertEquals("4", vehiculo.DB.obtener_rubro4(id).getCodcom());
        vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        assertEquals("Gasolina", elegido(vehiculo, R.id.cmb_combustible));
    }

    @Test
    public void authorisationDocumentsDependOnFormType() {
        String comercial = crear("COMERCIAL", "Vehículo comercial de pasajeros", "Ingreso", "Contrato de alquiler");
        siv_datos_conductor_con con = abrir(siv_datos_conductor_con.class, "idDec", comercial);
        // The commercial form offers four entries, the first being the "Seleccione" placeholder.
        assertEquals(Arrays.asList("Seleccione", "Poder notarial", "Carta de autorización del propietario",
                "Contrato de trabajo con la empresa"), opciones(con.findViewById(R.id.cmb_desc_tipo)));

        String turismo = crear("TURISMO", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        con = abrir(siv_datos_conductor_con.class, "idDec", turismo);
        // The tourism form offers nine entries, sharing the first three with the commercial list.
        assertEquals(Arrays.asList("Seleccione", "Poder notarial", "Carta de autorización del propietario",
                "Contrato de alquiler", "Declaración jurada del propietario", "Autorización consular",
                "Declaratoria de herederos", "Resolución judicial", "Contrato de leasing"),
                opciones(con.findViewById(R.id.cmb_desc_tipo)));
    }
}
