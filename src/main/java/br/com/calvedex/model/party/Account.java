/*
 * Write-only payload with setters and no getters, so its values are read only through the fields;
 * renaming a field changes the JSON key sent.
 */
package br.com.calvedex.model.party;

/**
 * A new account as the registration sends it to the server (as JSON, keys are the field names):
 * name, login (the e-mail), password, plan and the answers of the sign-up form.
 */
public class Account {

	private String nome;
	private String login;
	private String senha;
	/**
	 * Integer, so a plan never set stays null.
	 */
	private Integer plano;
	private UserInfo userInfo;

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public void setPlano(Integer plano) {
		this.plano = plano;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
