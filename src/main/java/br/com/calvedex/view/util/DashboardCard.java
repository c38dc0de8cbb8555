/*
 * Plain holder for one dashboard card, built with its texts, type and image; only the main text,
 * the sync notice and the image can change afterwards.
 */
package br.com.calvedex.view.util;

/**
 * One card of the home dashboard: a main and a secondary text, a sync notice, an image resource
 * and the type number that DashboardHomeFragment and DashboardCardsAdapter switch on.
 */
public class DashboardCard {

    private String textoPrincipal;
    private String textoSecundario;
    /**
     * Not a constructor argument, so it is null until setTextoAvisoSync runs.
     */
    private String textoAvisoSync;
    /**
     * Has no setter, so a card keeps the type it was built with.
     */
    private int tipo;
    private int image;

    public DashboardCard(String textoPrincipal, String textoSecundario, int tipo, int image) {
        this.textoPrincipal = textoPrincipal;
        this.textoSecundario = textoSecundario;
        this.tipo = tipo;
        this.image = image;
    }

    public String getTextoPrincipal() {
        return textoPrincipal;
    }

    public void setTextoPrincipal(String textoPrincipal) {
        this.textoPrincipal = textoPrincipal;
    }

    public String getTextoSecundario() {
        return textoSecundario;
    }

    public String getTextoAvisoSync() {
        return textoAvisoSync;
    }

    public void setTextoAvisoSync(String textoAvisoSync) {
        this.textoAvisoSync = textoAvisoSync;
    }

    public int getTipo() {
        return tipo;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
