package bo.gob.aduana.viajero.general;

/**
 * Row model of the start screen's list; siv_InicioActivity only keeps a list of it.
 */
public class ListaModelo {
}
