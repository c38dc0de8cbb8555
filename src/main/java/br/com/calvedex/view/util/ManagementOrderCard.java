/*
 * Read-only holder for one management order list card: a main text, a secondary text and an int
 * image resource, exposed only through getters.
 */
package br.com.calvedex.view.util;

/**
 * One card of the management order list: a main and a secondary text and an image resource.
 */
public class ManagementOrderCard {

    private String textoPrincipal;
    private String textoSecundario;
    private int image;

    public String getTextoPrincipal() {
        return textoPrincipal;
    }

    public String getTextoSecundario() {
        return textoSecundario;
    }

    public int getImage() {
        return image;
    }
}
