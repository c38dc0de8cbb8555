/*
 * Checked FarminException whose default message says the person's participant type could not be
 * located.
 */
package br.com.calvedex.exception;

public class PersonParticipantTypeCantBeLocatedException extends FarminException {
    public PersonParticipantTypeCantBeLocatedException() {
        super("Não consegui localizar o tipo do prticipante da pessoa.");
    }

    public PersonParticipantTypeCantBeLocatedException(String message) {
        super(message);
    }
}
