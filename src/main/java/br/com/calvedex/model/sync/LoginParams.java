/*
 * Fixed pair of credentials with no getters, read only through its fields when serialized.
 */
package br.com.calvedex.model.sync;

/**
 * The credentials of a login, sent to the server as a JSON body whose keys are the field names.
 */
public class LoginParams {

	private String email;
	private String password;

	public LoginParams(String email, String password) {
		this.email = email;
		this.password = password;
	}
}
