/*
 * Holds one int code, 2, for the electronic ear tag identifier type.
 */
package br.com.calvedex.modelRealm;

public interface IIdentifierType {

    int IDENTIFIER_TYPE_ELECTRONIC_EAR_TAG = 2;
}
