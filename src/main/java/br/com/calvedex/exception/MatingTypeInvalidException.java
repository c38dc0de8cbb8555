/*
 * Checked FarminException whose default message says the fertilization type is invalid.
 */
package br.com.calvedex.exception;

public class MatingTypeInvalidException extends FarminException {
    public MatingTypeInvalidException() {
        super("Tipo de fertilização inválido");
    }

    public MatingTypeInvalidException(String message) {
        super(message);
    }
}
