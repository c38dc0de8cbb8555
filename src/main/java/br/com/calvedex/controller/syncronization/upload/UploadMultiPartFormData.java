/*
 * Posts one file as a multipart/form-data body over HTTPS and turns the reply into a
 * FarminUploadResponse. Both methods open a direct connection, set the method and headers, and
 * stream the file between boundary lines. They then read the status and, on 200, parse each reply
 * line as a SyncResult. httpsUpload adds a caller-supplied socket factory, a hostname verifier and
 * session cookies, while upload relies on the connection's defaults. Send-phase I/O errors are
 * logged rather than thrown, and the answer stays false unless a 200 arrives.
 */
package br.com.calvedex.controller.syncronization.upload;

import android.util.Log;

import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.model.SyncResult;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.sync.FarminUploadResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;

public class UploadMultiPartFormData {
    // Faz envio de Arquivos via SSL
    public FarminUploadResponse httpsUpload(String urlServer, File file, SSLSocketFactory sslSocketFactory, HostnameVerifier nullHostNameVerifier, Long filialaID) {
        // Declared outside the try so the response phase can still query the status after a
        // send-phase exception.
        HttpsURLConnection  connection = null;
        DataOutputStream  outputStream = null;
        DataInputStream inputStream = null;

        // This boundary must match the one announced in Content-Type. Each part opens with two
        // hyphens plus the boundary, and the body closes with the boundary wrapped in hyphens on
        // both sides.
        String boundary = "*****";
        String twoHyphens = "--";

        boolean success = false;
        FarminUploadResponse uploadResponse = new FarminUploadResponse();
        // Starts false, so every failure path returns a negative answer with no result.
        uploadResponse.setAnswer(success);

        try
        {
            FileInputStream fileInputStream = new FileInputStream(file );
            InputStream options = fileInputStream;
            options.toString();

            URL url = new URL(urlServer);
            // The cast requires an https URL; an http one yields a plain HttpURLConnection and an
            // uncaught ClassCastException. NO_PROXY bypasses any system proxy settings.
            connection = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);

            // A redirect is returned as its 3xx status instead of being followed, so it counts as
            // a failure below.
            connection.setInstanceFollowRedirects(false);

            connection.setHostnameVerifier(nullHostNameVerifier);
            // The supplied factory decides which server certificates are trusted and the verifier
            // decides whether the hostname is accepted; both apply to this connection only.
            connection.setSSLSocketFactory(sslSocketFactory);

            // Allow Inputs & Outputs
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            // Enable POST method
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Connection", "Keep-Alive");
            // Every header, including the cookie below, must be set before getOutputStream, which
            // connects and fixes the request headers.
            connection.setRequestProperty(
                    "Content-Type", "multipart/form-data;boundary="+boundary);
            
            // filialaID must not be null; the resulting NullPointerException is unchecked and
            // escapes this method.
            String filial_id = filialaID.toString();
            String taxonomia_id = Specie.getTaxonomiaID(Repository.getSpecie()).toString();
            String sessionID = Repository.getSessionID();
            Log.i("Info", "filial_id: " + filial_id);
            Log.i("Info", "taxonomia_id: " + taxonomia_id);
            // Example: session abc, filial 7 and taxonomy 3 give the header session_id=abc;
            // filial_id=7; taxonomia_id=3.
            connection.setRequestProperty("Cookie",  String.format("session_id=%1$s; filial_id=%2$s; taxonomia_id=%3$s", sessionID, filial_id, taxonomia_id));

            // Only connecting is limited to 20 seconds; reading the reply keeps the connection's
            // default timeout.
            connection.setConnectTimeout( 20000);

            outputStream = new DataOutputStream( connection.getOutputStream() );
            // Body layout is boundary line, part header, blank line, raw file bytes, CRLF, then
            // the closing boundary; the part carries no Content-Type of its own.
            outputStream.writeBytes(twoHyphens + boundary + "\r\n");

            String contentHeader =  "Content-Disposition: form-data; name=\"file\";" +
            						 "filename=\"" + file.getName() + "\"\r\n";

            outputStream.writeBytes(contentHeader);
            outputStream.writeBytes("\r\n");

            // The chunk size is what available() reports, capped at 1 MiB. For example, a 2.5 MiB
            // file goes out as 1 MiB, 1 MiB and 0.5 MiB when available() reports all remaining
            // bytes.
            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 1024*1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);

            byte[] buffer = new byte[bufferSize];

            // Read file
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            // The loop ends once available() reaches zero, since a zero-length read returns 0. An
            // empty file therefore sends an empty part.
            while (bytesRead > 0)
            {
                outputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            outputStream.writeBytes("\r\n");
            // The hyphens after the boundary mark the end of the multipart body.
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens +"\r\n");
            
            fileInputStream.close();
            
            outputStream.flush();
            outputStream.close();
        } catch (MalformedURLException ex)
        {     
            Log.e("Debug", "error: " + ex.getMessage(), ex);
        } catch (IOException ioe)
        {     
            Log.e("Debug", "error: " + ioe.getMessage(), ioe);
        }

        SyncResult response = null;
        try
        {
        	// This phase runs even after a send-phase exception, and getResponseCode may then
        	// throw again, which the catch below logs. Only status 200 counts as success.
        	if(connection != null && connection.getResponseCode() == 200){
            	inputStream = new DataInputStream ( connection.getInputStream() );	
            	
            	// The exclusion strategy is registered for serialization only, so it has no effect
            	// on the fromJson calls below.
            	Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
            	BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            	String line = "";
                // Each line is parsed on its own and replaces the previous result, so only the
                // last line's SyncResult is kept. An empty body leaves the result null while the
                // answer still becomes true.
                while ((line = reader.readLine()) != null){
            		Log.i("Debug","Server Response "+line);
            		response = gson.fromJson(line, SyncResult.class);
                }
                reader.close();
                inputStream.close();
                
            	success = true;
                uploadResponse.setAnswer(success);
                uploadResponse.setResult(response);
                
            } else if(connection != null){
            	String errorString = "";
            	InputStream is = connection.getErrorStream();
            	if(is != null) {
            		// IOUtils.toString reads the whole error body using the platform default
            		// charset.
            		errorString = IOUtils.toString(is);	
            	}
            	Log.e("UploadMultiPartFormData", "Response: " + connection.getResponseCode() + " Message: " + connection.getResponseMessage() + 
            			"Error: " + errorString);
            }
        }
        catch (IOException ioex){
        	Log.e("Error", ioex.getMessage(), ioex);
        }        
        // Always the same object created at the start; the answer is true and a result is set only
        // after a 200 reply.
        return uploadResponse;
    }

    // Faz envio de Arquivos via SSL
    public FarminUploadResponse upload( String urlServer, File file)
    {
        // Same request and parsing as httpsUpload, but with no cookies, so the server gets no
        // session, filial or taxonomy identifiers. It also uses HttpsURLConnection's default
        // socket factory and hostname verifier.
        HttpsURLConnection conn = null;
        DataOutputStream dos = null;
        DataInputStream inStream = null;

        String pathToOurFile = file.getAbsolutePath();
        String boundary = "*****";
        String crlf = "\r\n";
        String twoHyphens = "--";

        boolean success = false;

        FarminUploadResponse uploadResponse = new FarminUploadResponse();
        uploadResponse.setAnswer(success);
        try
        {
            // The file is reopened through its absolute path, which names the same file as the
            // argument.
            FileInputStream fileInputStream = new FileInputStream( new File(pathToOurFile) );
            URL url = new URL(urlServer);
            conn = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);

            conn.setInstanceFollowRedirects(false);

            // Allow Inputs & Outputs
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // set HTTP method to POST
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty(
                    "Content-Type", "multipart/form-data;boundary="+boundary);


            // As in httpsUpload, only connecting is limited to 20 seconds.
            conn.setConnectTimeout( 20000);

            dos = new DataOutputStream( conn.getOutputStream() );
            dos.writeBytes(twoHyphens + boundary + crlf);

            String contentHeader = "Content-Disposition: form-data; name=\"file\";filename=\"" + file.getName() + "\"" + crlf;

            dos.writeBytes(contentHeader);
            dos.writeBytes(crlf);

            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 1024*1024;
            int bufferAmount = Math.min(bytesAvailable, maxBufferSize);

            byte[] buffer = new byte[bufferAmount];

            // Read file
            int bytesRead = fileInputStream.read(buffer, 0, bufferAmount);

            while (bytesRead > 0)
            {
                dos.write(buffer, 0, bufferAmount);
                bytesAvailable = fileInputStream.available();
                bufferAmount = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferAmount);
            }

            dos.writeBytes(crlf);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
            
            fileInputStream.close();
            
            dos.flush();
            dos.close();
        } catch (MalformedURLException ex)
        {     
            Log.e("Debug", "error: " + ex.getMessage(), ex);
        } catch (IOException ioe)
        {     
            Log.e("Debug", "error: " + ioe.getMessage(), ioe);
        }

        SyncResult response = null;
        try
        {
        	// Unlike httpsUpload, a non-200 reply is not logged; it just leaves the answer false.
        	if(conn != null && conn.getResponseCode() == 200){
            	inStream = new DataInputStream ( conn.getInputStream() );
            	String str;
            	
            	Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
                while ((str = reader.readLine()) != null){
                    Log.i("Debug","Server Response "+str);
                    // As in httpsUpload, only the SyncResult from the last reply line survives.
                    response = gson.fromJson(str, SyncResult.class);
                }
                reader.close();
                inStream.close();
                
            	success = true;
                uploadResponse.setAnswer(success);
                uploadResponse.setResult(response);
            }
        }
        catch (IOException ioex){
        	Log.e("Error", ioex.getMessage(), ioex);
        }        
        return uploadResponse;
    }

}
