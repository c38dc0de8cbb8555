/*
 * Checked FarminException whose default message says the animal was not removed from the lot.
 */
package br.com.calvedex.exception;

public class RemoveAnimalFromLotException extends FarminException {
    public RemoveAnimalFromLotException() {
        super("O animal não foi removido do lote.");
    }

    public RemoveAnimalFromLotException(String message) {
        super(message);
    }
}
