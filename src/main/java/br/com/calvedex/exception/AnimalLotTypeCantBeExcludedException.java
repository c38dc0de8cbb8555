/*
 * Checked FarminException whose default message says a lot type cannot be deleted while at least
 * one animal lot is linked to it.
 */
package br.com.calvedex.exception;

public class AnimalLotTypeCantBeExcludedException extends FarminException {
    public AnimalLotTypeCantBeExcludedException() {
        super("O Tipo de lote não pode ser excluído porque está vinculado pelo menos um lote de animais.");
    }

    public AnimalLotTypeCantBeExcludedException(String message) {
        super(message);
    }
}
