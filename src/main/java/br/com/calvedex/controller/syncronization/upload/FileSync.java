/*
 * Sends files over HTTPS through UploadMultiPartFormData, using the single-authority socket
 * factory from SSLFactory and the default-delegating hostname verifier, and logs the outcome. The
 * general upload posts to a fixed endpoint. On success it deletes the JSON file whose path
 * JTechSON last recorded in Repository.
 */
package br.com.calvedex.controller.syncronization.upload;

import android.util.Log;

import br.com.calvedex.controller.syncronization.registry.NullHostNameVerifier;
import br.com.calvedex.controller.syncronization.registry.SSLFactory;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.model.sync.FarminUploadResponse;

import java.io.File;

public class FileSync {

	public FarminUploadResponse nativeUpload(File file, Long filialID) {
        String urlServer = "https://app.agrosync.example/syncFileUpload";

		UploadMultiPartFormData controller = new UploadMultiPartFormData();
        FarminUploadResponse response = controller.httpsUpload(urlServer, file, SSLFactory.getSSLSocketFacotory(), new NullHostNameVerifier(), filialID);
        // The answer is true only when the server replied with status 200. The deleted file is the
        // Repository path, which need not be the file argument.
        if(response.getAnswer()){
        	String filePath = Repository.getFilePath();
        	if(filePath != null && !filePath.isEmpty()){
        		DeviceHelper.deleteFile(new File(filePath));
        	}
        	Log.i("Info", "Finalizando upload SUCESSO");
        } else {
        	Log.i("Info", "Finalizando upload FALHA");
        }
        return response;
	}

    public FarminUploadResponse nativeImageUpload(File file, Long filialID, Long idDoComando, String url) {
        // The command ID is appended to url as text, so url must end where the ID belongs; for
        // example a url ending in /img/ plus 42 gives one ending in /img/42.
        FarminUploadResponse response = new UploadMultiPartFormData().httpsUpload(url+idDoComando, file, SSLFactory.getSSLSocketFacotory(), new NullHostNameVerifier(), filialID);
        if(response.getAnswer()){
            Log.i("Info", "Finalizando upload SUCESSO");
        } else {
            Log.i("Info", "Finalizando upload FALHA");
        }
        return response;
    }
}
