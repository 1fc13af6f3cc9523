/*
 * Drives the four section screens of one declaration under Robolectric, and all four tests follow
 * the same path. A declaration is made with crear, and its id is passed to the screen as the idDec
 * extra. The test changes fields and presses Guardar, then expects the declaration screen to come
 * next. It then builds the screen again for the same id and checks that every value comes back.
 * The last test drops the form table after the screens are open, so that each save fails.
 */
package bo.gob.aduana.viajero.sivetur;

import android.app.Activity;
import android.view.View;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.general.viajeroDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 7 to 10: each section screen saves its fields and shows them again when reopened. */
@RunWith(RobolectricTestRunner.class)
public class SeccionesTest {

    @Test
    public void generalDataSavedAndShownAgain() {
        // The second and fourth values given to crear must already show as the chosen form type
        // and document type when the screen opens, so loading is checked before anything is
        // changed.
        String id = crear("GENERAL", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_generales generales = abrir(siv_datos_generales.class, "idDec", id);
        assertEquals("Vehículo de turismo", elegido(generales, R.id.cmb_tipo_form));
        assertEquals("Contrato de alquiler", elegido(generales, R.id.cmd_tipo_doc));
        elegir(generales, R.id.cmb_igreso, "Salida");
        elegir(generales, R.id.cmd_tipo_doc, "Título de propiedad extranjero");
        pulsar(generales, "Guardar");
        // The declaration screen is expected to start with the same idDec, so saving leads back to
        // this declaration and not to another one.
        assertEquals(id, seguir(siv_declaracion.class).idDec);

        // A new activity is built for the same id, so the values checked below can only come from
        // what was saved, not from the first instance's views.
        generales = abrir(siv_datos_generales.class, "idDec", id);
        assertEquals("Salida", elegido(generales, R.id.cmb_igreso));
        assertEquals("Título de propiedad extranjero", elegido(generales, R.id.cmd_tipo_doc));
    }

    @Test
    public void driverSavedAndShownAgain() {
        String id = crear("CONDUCTOR", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_conductor conductor = abrir(siv_datos_conductor.class, "idDec", id);
        elegir(conductor, R.id.cmb_propietario, "No");
        escribir(conductor, R.id.siv_ap_paterno, "quispe");
        escribir(conductor, R.id.siv_ap_materno, "mamani");
        escribir(conductor, R.id.siv_nombre, "juan");
        elegir(conductor, R.id.cmb_tipo_doc, "Otros");
        // Choosing Otros must reveal row_otro, which holds siv_otro, so the row is checked before
        // that text is typed.
        assertEquals(View.VISIBLE, conductor.findViewById(R.id.row_otro).getVisibility());
        escribir(conductor, R.id.siv_otro, "carnet de extranjero");
        escribir(conductor, R.id.siv_nro_doc, "e-123");
        elegir(conductor, R.id.cmb_pais_nac, "Chile");
        elegir(conductor, R.id.cmb_pais_res, "Perú");
        escribir(conductor, R.id.siv_domicilio, "av. arce 100");
        escribir(conductor, R.id.siv_pasajero, "3");
        pulsar(conductor, "Guardar");
        seguir(siv_declaracion.class);

        conductor = abrir(siv_datos_conductor.class, "idDec", id);
        assertEquals("No", elegido(conductor, R.id.cmb_propietario));
        // The text was typed in lower case but is expected back in capitals, so saving or showing
        // must upper-case it. Comparing whole lists makes one failure report all seven fields at
        // once.
        assertEquals(Arrays.asList("QUISPE", "MAMANI", "JUAN", "CARNET DE EXTRANJERO", "E-123", "AV. ARCE 100", "3"),
                Arrays.asList(texto(conductor, R.id.siv_ap_paterno), texto(conductor, R.id.siv_ap_materno),
                        texto(conductor, R.id.siv_nombre), texto(conductor, R.id.siv_otro), texto(conductor, R.id.siv_nro_doc),
                        texto(conductor, R.id.siv_domicilio), texto(conductor, R.id.siv_pasajero)));
        assertEquals("Otros", elegido(conductor, R.id.cmb_tipo_doc));
        // Here the row must show because the saved document type is Otros, since no choice was
        // made in this new instance.
        assertEquals(View.VISIBLE, conductor.findViewById(R.id.row_otro).getVisibility());
        assertEquals("Chile", elegido(conductor, R.id.cmb_pais_nac));
        assertEquals("Perú", elegido(conductor, R.id.cmb_pais_res));
    }

    @Test
    public void authorisedDriverSavedAndShownAgain() {
        String id = crear("AUTORIZADO", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_conductor_con con = abrir(siv_datos_conductor_con.class, "idDec", id);
        escribir(con, R.id.siv_razon, "empresa tours srl");
        elegir(con, R.id.cmb_tipo_doc, "Pasaporte");
        escribir(con, R.id.siv_nro_doc, "p999");
        elegir(con, R.id.cmb_pais_nac, "Argentina");
        elegir(con, R.id.cmb_pais_res, "Bolivia");
        escribir(con, R.id.siv_domicilio, "calle 1");
        elegir(con, R.id.cmb_desc_tipo, "Declaratoria de herederos");
        escribir(con, R.id.siv_fecha_emi, "01/02/2026");
        pulsar(con, "Guardar");
        seguir(siv_declaracion.class);

        con = abrir(siv_datos_conductor_con.class, "idDec", id);
        // The date and the digits have no letters, so they must come back exactly as typed.
        assertEquals(Arrays.asList("EMPRESA TOURS SRL", "P999", "CALLE 1", "01/02/2026"),
                Arrays.asList(texto(con, R.id.siv_razon), texto(con, R.id.siv_nro_doc), texto(con, R.id.siv_domicilio),
                        texto(con, R.id.siv_fecha_emi)));
        assertEquals("Pasaporte", elegido(con, R.id.cmb_tipo_doc));
        assertEquals("Argentina", elegido(con, R.id.cmb_pais_nac));
        assertEquals("Bolivia", elegido(con, R.id.cmb_pais_res));
        assertEquals("Declaratoria de herederos", elegido(con, R.id.cmb_desc_tipo));
    }

    @Test
    public void vehicleSavedAndShownAgain() {
        String id = crear("VEHICULO", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_datos_vehiculo vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        // row_otro starts hidden, and the next check shows that choosing Remolque as arrastre is
        // what makes it visible, so siv_iden_arrastre is filled only after that.
        assertEquals(View.GONE, vehiculo.findViewById(R.id.row_otro).getVisibility());
        elegir(vehiculo, R.id.cmb_clase, "Vagoneta");
        elegir(vehiculo, R.id.cmb_vehiculo, "Toyota");
        escribir(vehiculo, R.id.siv_modelo, "2020");
        escribir(vehiculo, R.id.siv_ruat, "r-55");
        escribir(vehiculo, R.id.siv_placa, "1234abc");
        escribir(vehiculo, R.id.siv_fabricacion, "2019");
        elegir(vehiculo, R.id.cmb_color, "Gris");
        escribir(vehiculo, R.id.siv_chasis, "jtd123");
        escribir(vehiculo, R.id.siv_motor, "m77");
        elegir(vehiculo, R.id.cmb_arrastre, "Remolque");
        assertEquals(View.VISIBLE, vehiculo.findViewById(R.id.row_otro).getVisibility());
        escribir(vehiculo, R.id.siv_iden_arrastre, "rem-1");
        pulsar(vehiculo, "Guardar");
        seguir(siv_declaracion.class);

        vehiculo = abrir(siv_datos_vehiculo.class, "idDec", id);
        assertEquals(Arrays.asList("2020", "R-55", "1234ABC", "2019", "JTD123", "M77", "REM-1"),
                Arrays.asList(texto(vehiculo, R.id.siv_modelo), texto(vehiculo, R.id.siv_ruat), texto(vehiculo, R.id.siv_placa),
                        texto(vehiculo, R.id.siv_fabricacion), texto(vehiculo, R.id.siv_chasis), texto(vehiculo, R.id.siv_motor),
                        texto(vehiculo, R.id.siv_iden_arrastre)));
        assertEquals(Arrays.asList("Vagoneta", "Toyota", "Gris", "Remolque"),
                Arrays.asList(elegido(vehiculo, R.id.cmb_clase), elegido(vehiculo, R.id.cmb_vehiculo),
                        elegido(vehiculo, R.id.cmb_color), elegido(vehiculo, R.id.cmb_arrastre)));
        assertEquals(View.VISIBLE, vehiculo.findViewById(R.id.row_otro).getVisibility());
    }

    @Test
    public void failedSaveIsToldAndStaysOnTheScreen() {
        String id = crear("FALLA", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        // All four screens are opened while the table still exists, so each one loads normally and
        // only its save runs into the missing table.
        List<Activity> pantallas = Arrays.<Activity>asList(abrir(siv_datos_generales.class, "idDec", id),
                abrir(siv_datos_conductor.class, "idDec", id), abrir(siv_datos_conductor_con.class, "idDec", id),
                abrir(siv_datos_vehiculo.class, "idDec", id));
        // Dropping siv_formulario_249 through the app's own database helper makes every later
        // write to that table fail.
        new viajeroDB(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DROP TABLE siv_formulario_249");
        for (Activity pantalla : pantallas) {
            pulsar(pantalla, "Guardar");
            // No screen may start after a failed save, so the user stays on the form. The class
            // name is the failure message and tells which of the four screens moved on.
            assertNull(pantalla.getClass().getSimpleName(), siguiente());
            // The toast text is also the failure message, so a wrong toast is reported with its
            // actual wording.
            assertTrue(toast(), toast().startsWith("Error con la aplicación"));
        }
    }
}
