/*
 * Root checked exception that every exception type shown here extends; its four constructors pass
 * the message and cause straight to Exception.
 */
package br.com.calvedex.exception;

public class FarminException extends Exception {

    public FarminException() {
    }

    public FarminException(String s) {
        super(s);
    }

    public FarminException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public FarminException(Throwable throwable) {
        super(throwable);
    }
}
