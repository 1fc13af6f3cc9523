package bo.gob.aduana.viajero.general;

/**
 * One system of the main menu: its title and the name of its mipmap icon.
 */
public class ItemMenu {

    public String titulo;
    public String imagen;

    public ItemMenu(String p_titulo, String p_imagen) {
        this.titulo = p_titulo;
        this.imagen = p_imagen;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getImagen() {
        return imagen;
    }
}
