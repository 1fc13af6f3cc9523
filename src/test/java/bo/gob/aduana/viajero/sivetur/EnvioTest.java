package bo.gob.aduana.viajero.sivetur;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.ListView;

import bo.gob.aduana.viajero.R;
import bo.gob.aduana.viajero.general.ItemDeclaracion;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static bo.gob.aduana.viajero.Pantallas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12 and 13: sending to the customs service and the ENVIADOS list, through the stand-in
 * server (stubs/server/SivServer.java) on 127.0.0.1:7551, started here unless one listens already.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvioTest {

    /**
     * Holds the process started here, or null when a server was already listening; pararServidor
     * destroys only this one.
     */
    static Process servidor;

    /**
     * Starts the stand-in in a JVM of its own, as by hand: in this one, the TLS provider that
     * Robolectric installs for the app breaks the stand-in's own handshakes.
     */
    @BeforeClass
    public static void servidor() throws Exception {
        // Tries to connect every 200 ms. The first connection that succeeds ends the wait. The
        // first failure starts the server once, using this JVM's own java launcher in source-file
        // mode with a path relative to the working directory. After 30 s the last connection error
        // is thrown.
        for (long fin = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
            try (Socket enUso = new Socket("127.0.0.1", 7551)) {
                return;
            } catch (IOException libre) {
                if (System.currentTimeMillis() > fin) {
                    throw libre;
                }
                if (servidor == null) {
                    servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/SivServer.java")
                            .inheritIO().start();
                }
            }
        }
    }

    @AfterClass
    public static void pararServidor() {
        if (servidor != null) {
            servidor.destroy();
        }
    }

    /** Taps the declaration's send row and waits for the service's answer. */
    static String enviar(String id) {
        return enviar(abrir(siv_declaracion.class, "idDec", id));
    }

    static String enviar(siv_declaracion d) {
        // The toast count is taken before the tap so that only a toast shown after it ends the
        // wait. The loop runs the looper every 50 ms for up to 20 s of wall time. If no toast
        // comes, the earlier latest toast is returned unchanged.
        int toasts = ShadowToast.shownToastCount();
        tocarFila((ListView) d.findViewById(R.id.list), 3);
        for (long fin = System.currentTimeMillis() + 20000; ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < fin; ) {
            SystemClock.sleep(50);
            esperar();
        }
        return toast();
    }

    static String chasisUnico() {
        return "VIN" + System.nanoTime();
    }

    @Test
    public void sentDeclarationGetsTramiteAndIsListedUnderSent() {
        String id = crear("ENVIO", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        completar(id, chasisUnico());
        String mensaje = enviar(id);
        // The service's message starts with a space, and the tramite number follows "SIV".
        assertTrue(mensaje, mensaje.startsWith(" Datos registrados. Número de Trámite: SIV"));
        Intent inicio = siguiente();
        // After a successful send, the app starts the home screen with tab "2".
        assertEquals("2", inicio.getStringExtra("tab"));

        // Opens the home screen with that very intent and takes its siv_enviados page.
        siv_enviados enviados = LocalTest.pagina(abrir(siv_InicioActivity.class, inicio), siv_enviados.class);
        List<ItemDeclaracion> items = enviados.items;
        assertEquals(1, items.size());
        assertEquals("ENVIO", items.get(0).getDec_nombre());
        // The stored sis_nombre is the tramite number, the message text from "SIV" on.
        assertEquals(mensaje.substring(mensaje.indexOf("SIV")), items.get(0).getSis_nombre());
    }

    @Test
    public void connectionListedAfterTheFirstTwoNetworksIsUsed() {
        String id = crear("RED", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        completar(id, chasisUnico());
        siv_declaracion d = abrir(siv_declaracion.class, "idDec", id);
        ShadowConnectivityManager redes = shadowOf((ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Mobile is set to disconnected and ethernet to connected, so the send can only go through
        // ethernet.
        redes.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        redes.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        String mensaje = enviar(d);
        assertTrue(mensaje, mensaje.startsWith(" Datos registrados."));
    }

    @Test
    public void sameVehicleAgainShowsServiceState() {
        String chasis = chasisUnico();
        String primera = crear("IDA", "Vehículo de turismo", "Salida", "Contrato de alquiler");
        completar(primera, chasis);
        assertTrue(enviar(primera).contains("Trámite"));
        // Drops the home screen intent from the first send.
        siguiente();
        String segunda = crear("IDA OTRA VEZ", "Vehículo de turismo", "Salida", "Contrato de alquiler");
        completar(segunda, chasis);
        // Both declarations are Salida with the same chassis. The regex strips the trailing " SIV"
        // plus digits so that the comparison does not depend on the earlier tramite number.
        assertEquals("El vehículo con chasis " + chasis + " ya tiene registrada una salida con el trámite", enviar(segunda).replaceAll(" SIV\\d+$", ""));
        // A refused send starts no screen.
        assertNull(siguiente());
    }

    @Test
    public void refusalShowsServiceMessage() {
        String id = crear("RECHAZO", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        completar(id, chasisUnico());
        abrir(siv_declaracion.class, "idDec", id).DB.getWritableDatabase()
                .execSQL("UPDATE siv_formulario_249 SET tipo_formulario='' WHERE dec_id=?", new Object[]{id});
        assertEquals("Falta el dato Tipo de Formulario", enviar(id));
        assertNull(siguiente());
    }

    @Test
    public void sentRowOpensStatusPageAndCanBeDeleted() throws Exception {
        String id = crear("ESTADO", "Vehículo de turismo", "Ingreso", "Contrato de alquiler");
        completar(id, chasisUnico());
        String mensaje = enviar(id);
        String tramite = mensaje.substring(mensaje.indexOf("SIV"));
        // siguiente returns the home intent started after the send.
        siv_enviados enviados = LocalTest.pagina(abrir(siv_InicioActivity.class, siguiente()), siv_enviados.class);
        ListView list = (ListView) enviados.getView().findViewById(R.id.list);
        tocarFila(list, 0);
        // Tapping a sent row starts a view intent. The test fetches its URL over HTTP and expects
        // status 200 and the tramite as a heading.
        Intent navegador = siguiente();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        HttpURLConnection pagina = (HttpURLConnection) new URL(navegador.getDataString()).openConnection();
        assertEquals(200, pagina.getResponseCode());
        InputStream in = pagina.getInputStream();
        // The "\\A" delimiter makes the whole stream a single token.
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(html, html.contains("<h1>Trámite " + tramite + "</h1>"));

        // Checking a row brings up the action mode whose menu is used next; esperar lets it come
        // up first, otherwise mActionMode would not be ready.
        list.setItemChecked(0, true);
        esperar();
        enviados.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        // Deleting starts the home screen again, and seguir asserts that and drains its intent.
        seguir(siv_InicioActivity.class);
        assertEquals(0, enviados.DB.obtenerDeclaracionEnv("ic_enviado").size());
    }
}
