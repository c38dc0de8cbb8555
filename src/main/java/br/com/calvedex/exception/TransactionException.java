/*
 * Checked FarminException whose default message reports an error updating the model.
 */
package br.com.calvedex.exception;

public class TransactionException extends FarminException {
    public TransactionException() {
        super("Erro ao atualizar o modelo");
    }

    public TransactionException(String message) {
        super(message);
    }
}
