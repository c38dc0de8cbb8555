/*
 * Checked FarminException whose default message says a mating result cannot be saved because it
 * has no mating.
 */
package br.com.calvedex.exception;

public class MatingResultEventWithoutMatingException extends FarminException {
    public MatingResultEventWithoutMatingException() {
        super("Impossível gravar o resultado de cobertura. Resultado sem Cobertura.");
    }

    public MatingResultEventWithoutMatingException(String message) {
        super(message);
    }
}
