/*
 * Immutable value for one information-screen card: its main text and an int type, set once by the
 * constructor and only read afterwards.
 */
package br.com.calvedex.view.util;

/**
 * One card of the information screen: its text and the type number InformationCardsAdapter
 * switches on.
 */
public class InformationCard {

    private String textoPrincipal;
    private int tipo;

    public InformationCard(String textoPrincipal, int tipo) {
        this.textoPrincipal = textoPrincipal;
        this.tipo = tipo;
    }

    public String getTextoPrincipal() {
        return textoPrincipal;
    }

    public int getTipo() {
        return tipo;
    }
}
