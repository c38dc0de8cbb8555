/*
 * Checked FarminException whose default message says synchronization could not be completed.
 */
package br.com.calvedex.exception;

public class SyncFailedException extends FarminException {

    public SyncFailedException() {
        super("Impossível concluir a sincronização.");
    }

    public SyncFailedException(String message) {
        super(message);
    }
}
