/*
 * Checked FarminException whose default message says a mandatory attribute was not found.
 */
package br.com.calvedex.exception;

public class AttributeMandatoryException extends FarminException {
    public AttributeMandatoryException() {
        super("Atributo obrigatório não encontrado.");
    }

    public AttributeMandatoryException(String message) {
        super(message);
    }
}
