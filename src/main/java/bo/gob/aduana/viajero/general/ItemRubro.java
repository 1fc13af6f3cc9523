package bo.gob.aduana.viajero.general;

/**
 * One section row of siv_declaracion: title, subtitle (the section's messages) and the name of
 * its mipmap icon.
 */
public class ItemRubro {

    public String titulo = "";
    public String subtitulo = "";
    public String imagen = "";

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
