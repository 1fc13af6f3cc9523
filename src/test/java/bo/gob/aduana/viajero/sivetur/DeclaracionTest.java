/*
 * Tests siv_declaracion, which lists a declaration's sections with a check message under each and
 * ends with a row that either opens the errors screen or sends the form. It also tests siv_error.
 * Some tests drive the screens through Pantallas. Others use revisar, which rewrites one column of
 * siv_formulario_249 and calls valida directly, then read the resulting messages from rubro2,
 * rubro3 and rubro4. filas reads the row texts by asking the adapter to build each row.
 */
package bo.gob.aduana.viajero.sivetur;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import bo.gob.aduana.viajero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 6: the declaration overview, its checks and the errors screen. */
@RunWith(RobolectricTestRunner.class)
public class DeclaracionTest {

    /** The titles or the subtitles of the rows as the list shows them. */
    static List<String> filas(siv_declaracion d, boolean titulos) {
        ListView list = (ListView) d.findViewById(R.id.list);
        List<String> textos = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build each row from scratch, so the texts are
            // read without the list laying anything out.
            View fila = list.getAdapter().getView(i, null, list);
            textos.add(((TextView) fila.findViewById(titulos ? R.id.titulo : R.id.descripcion)).getText().toString());
        }
        return textos;
    }

    @Test
    public void newDeclarationListsSectionsWithMessagesAndRowsOpenTheirScreens() {
        String id = crear("REVISAR", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_declaracion d = abrir(siv_declaracion.class, "idDec", id);
        // The action bar title is the declaration's name.
        assertEquals("REVISAR", d.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Datos Generales", "Datos del conductor", "Datos del Vehículo", "Declaración Pendiente"),
                filas(d, true));
        assertEquals("Datos Correctos", filas(d, false).get(0));
        // A fresh declaration has no driver data, so the driver row's message starts with the
        // check on the first missing field.
        assertTrue(filas(d, false).get(1).startsWith("Verifique Apellido Paterno"));
        ListView list = (ListView) d.findViewById(R.id.list);
        tocarFila(list, 0);
        seguir(siv_datos_generales.class);
        tocarFila(list, 1);
        seguir(siv_datos_conductor.class);
        tocarFila(list, 2);
        // The vehicle screen is opened with the same idDec as the overview.
        assertEquals(id, seguir(siv_datos_vehiculo.class).idDec);

        siv_datos_conductor conductor = abrir(siv_datos_conductor.class, "idDec", id);
        // Saying the driver is not the owner adds an authorised driver section. This moves the
        // vehicle row from 2 to 3 and the last row from 3 to 4.
        elegir(conductor, R.id.cmb_propietario, "No");
        pulsar(conductor, "Guardar");
        // Saving the driver screen leads back to the overview, which shows the new row.
        d = seguir(siv_declaracion.class);
        assertEquals(Arrays.asList("Datos Generales", "Datos del conductor", "Datos del conductor Autorizado",
                "Datos del Vehículo", "Declaración Pendiente"), filas(d, true));
        list = (ListView) d.findViewById(R.id.list);
        tocarFila(list, 2);
        seguir(siv_datos_conductor_con.class);
        tocarFila(list, 3);
        seguir(siv_datos_vehiculo.class);
    }

    @Test
    public void lastRowOpensErrorsGroupedBySection() {
        String id = crear("ERRORES", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        siv_declaracion d = abrir(siv_declaracion.class, "idDec", id);
        // While the driver is the owner, row 3 is the last of the four rows.
        tocarFila((ListView) d.findViewById(R.id.list), 3);
        siv_error errores = seguir(siv_error.class);
        ExpandableListView list = (ExpandableListView) errores.findViewById(R.id.list);
        // Only the two sections with faults become groups; general data already reports Datos
        // Correctos.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Groups are maps keyed by texto and are compared through their toString text.
        assertEquals("{texto=Datos del Conductor}", list.getExpandableListAdapter().getGroup(0).toString());
        assertEquals("{texto=Datos del Vehículo}", list.getExpandableListAdapter().getGroup(1).toString());
        assertTrue(list.getExpandableListAdapter().getChild(1, 0).toString().contains("Seleccione Clase de vehículo"));
        assertTrue(list.isGroupExpanded(0));

        // Going back returns to the overview of the same declaration.
        errores.onBackPressed();
        assertEquals(id, seguir(siv_declaracion.class).idDec);
    }

    @Test
    public void completeDeclarationIsReadyToSend() {
        String id = crear("LISTA", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        // Once completar has filled the driver and vehicle, all three sections report correct and
        // the last row turns into the send row. The send title keeps a trailing space.
        completar(id, "CH1");
        siv_declaracion d = abrir(siv_declaracion.class, "idDec", id);
        assertEquals(Arrays.asList("Datos Correctos", "Datos Correctos", "Datos Correctos", "Formulario listo para enviar"),
                filas(d, false));
        assertEquals("Enviar Declaración ", filas(d, true).get(3));
    }

    @Test
    public void declarationWithoutItsFormRowIsNotReadyToSend() {
        // No declaration is created in this test, so id 1 has no form row behind it.
        siv_declaracion d = abrir(siv_declaracion.class, "idDec", "1");
        assertEquals("Declaración Pendiente", filas(d, true).get(3));
    }

    /** Runs valida on a complete declaration after one change to its form row. */
    static siv_declaracion revisar(String id, String columna, String valor) {
        siv_declaracion d = abrir(siv_declaracion.class, "idDec", id);
        // The column name is joined into the SQL because a column cannot be bound as a parameter;
        // the value and the id are bound. Changes stay in the database, so each later revisar in
        // the same test builds on them.
        d.DB.getWritableDatabase().execSQL("UPDATE siv_formulario_249 SET " + columna + "=? WHERE dec_id=?", new Object[]{valor, id});
        // valida recomputes the messages from the database without reopening the screen.
        d.valida(id);
        return d;
    }

    @Test
    public void vehicleYearRules() {
        String id = crear("ANIOS", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        completar(id, "CH2");
        // If the current year is Y, a model year of Y+1 passes and Y+2 is refused.
        int proximo = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals("", revisar(id, "modelo_vehiculo", String.valueOf(proximo)).rubro4);
        assertEquals("Año de Modelo no puede ser superior a la gestión actual \n",
                revisar(id, "modelo_vehiculo", String.valueOf(proximo + 1)).rubro4);
        // 1944 draws the general model message rather than the one about the current year.
        assertEquals("Verifique el modelo del vehículo \n", revisar(id, "modelo_vehiculo", "1944").rubro4);
        assertEquals("Formato de Año de Modelo incorrecto\n", revisar(id, "modelo_vehiculo", "20X0").rubro4);
        // The 11-digit value gets the format message, just as the non-digit "20X0" does.
        assertEquals("Formato de Año de Modelo incorrecto\n", revisar(id, "modelo_vehiculo", "12345678901").rubro4);
        // 2018 is below the fabrication year 2019 that completar stored.
        assertEquals("El Año del modelo no puede ser inferior al año de fabricación \n",
                revisar(id, "modelo_vehiculo", "2018").rubro4);
    }

    @Test
    public void authorisedDriverCheckedOnlyWhenDriverIsNotOwnerWithDateFormat() {
        String id = crear("AUTORIZADO", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        completar(id, "CH3");
        // While the driver is the owner, the authorised driver's fields are not checked, so even
        // "1/2/2026" raises nothing.
        assertEquals("", revisar(id, "autorizado_fecha_doc", "1/2/2026").rubro3);
        // Switching es_titular_vehiculo to N turns the checks on. The name is empty from
        // completar, and the date "1/2/2026" left by the previous call fails the format, because
        // single-digit day and month are refused.
        siv_declaracion d = revisar(id, "es_titular_vehiculo", "N");
        assertTrue(d.rubro3.startsWith("Verifique Nombre/Razón Social \n"));
        assertTrue(d.rubro3.endsWith("Formato de Fecha de Emisión incorrecto\n"));
        assertFalse(revisar(id, "autorizado_fecha_doc", "15/07/2023").rubro3.contains("Fecha"));
        // An empty date draws the missing-field message instead of the format message.
        assertTrue(revisar(id, "autorizado_fecha_doc", "").rubro3.endsWith("Verifique Fecha de Emisión \n"));
    }

    @Test
    public void otherDocumentTypeNeedsItsDescription() {
        String id = crear("OTROS", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        completar(id, "CH4");
        assertEquals("Verifique Descrpción tipo Documento \n", revisar(id, "tipo_documento", "5").rubro2);
        // tipo_documento is still 5 from the previous call, so filling otro_tipdoc alone clears
        // the message.
        assertEquals("", revisar(id, "otro_tipdoc", "CARNET").rubro2);
    }
}
