/*
 * Checked FarminException whose default message says a lot type cannot be inactivated while at
 * least one animal lot is linked to it.
 */
package br.com.calvedex.exception;

public class AnimalLotTypeCantBeInactivatedException extends FarminException {
    public AnimalLotTypeCantBeInactivatedException() {
        super("O Tipo de lote não pode ser inativado porque está vinculado pelo menos um lote de animais.");
    }

    public AnimalLotTypeCantBeInactivatedException(String message) {
        super(message);
    }
}
