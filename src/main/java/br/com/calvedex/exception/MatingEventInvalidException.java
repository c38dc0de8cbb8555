/*
 * Checked FarminException whose default message rejects a mating event received from the server
 * because the mother and father share the same code.
 */
package br.com.calvedex.exception;

public class MatingEventInvalidException extends FarminException {
    public MatingEventInvalidException() {
        super("Impossível incluir o evento de cobertura recebido server. Mae e Pai com mesmo código");
    }

    public MatingEventInvalidException(String message) {
        super(message);
    }
}
