/*
 * Builds and caches one TLS socket factory whose trust store holds only the certificate authority
 * read from the file at Repository.getSSLFilePath(). The first call parses that X.509 certificate
 * and puts it in an empty key store. It then derives trust managers from the store and initializes
 * a TLS context, and stores the resulting factory in Repository, so later calls return that stored
 * factory. Any checked failure along the way is logged and null is returned; since nothing is
 * cached, the next call retries from the file.
 */
package br.com.calvedex.controller.syncronization.registry;

import android.util.Log;

import br.com.calvedex.controller.util.Repository;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLFactory {
	private static final String CERT_AUTHORITY_FILE_TYPE = "X.509";
	private static final String PROTOCOL_TYPE = "TLS";
	
	public static SSLSocketFactory getSSLSocketFacotory(){
		SSLSocketFactory sslFactory = Repository.getSslFactory();
		if(sslFactory == null){
            try {
                CertificateFactory cf = CertificateFactory.getInstance(CERT_AUTHORITY_FILE_TYPE);
                InputStream caInput = 
                    new BufferedInputStream(new FileInputStream(Repository.getSSLFilePath()));
                System.out.println(SSLFactory.class.getCanonicalName());
                Certificate ca;
                try {
                    ca = cf.generateCertificate(caInput);
                    System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
                } finally {
                    caInput.close();
                }

                // Trust only the certificate authority loaded from the file
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream and password initializes an empty key store; without
                // this step setCertificateEntry throws KeyStoreException.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
    
                SSLContext context = SSLContext.getInstance(PROTOCOL_TYPE);
                // No key managers are given, so no client certificate is offered; the null random
                // source makes the context use its default one.
                context.init(null, tmf.getTrustManagers(), null);
                sslFactory = context.getSocketFactory();
                
                // The factory is cached only after the context is fully initialized, so a failed
                // attempt leaves Repository untouched.
                Repository.setSslFactory(sslFactory);
            } catch (CertificateException e) {
                Log.e("Erro", "CertificateException", e);
            } catch (FileNotFoundException e) {
                Log.e("Erro", "FileNotFoundException", e);
            } catch (IOException e) {
                Log.e("Erro", "IOException", e);
            } catch (KeyManagementException e) {
                Log.e("Erro", "KeyManagementException", e);
            } catch (NoSuchAlgorithmException e) {
                Log.e("Erro", "NoSuchAlgorithmException", e);
            } catch (KeyStoreException e) {
                Log.e("Erro", "KeyStoreException", e);
            }
		}
		return sslFactory;
	}	
}
