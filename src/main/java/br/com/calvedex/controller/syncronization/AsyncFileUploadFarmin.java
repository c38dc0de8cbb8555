/*
 * Uploads one image file in the background through FileSync.nativeImageUpload, passing the farm
 * id, entity id and URL given to the constructor, and returns the server's FarminUploadResponse. A
 * failed upload yields a fresh response flagged as finished with error, not an exception.
 */
package br.com.calvedex.controller.syncronization;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.calvedex.controller.syncronization.upload.FileSync;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.model.sync.FarminUploadResponse;

import java.io.File;

public class AsyncFileUploadFarmin extends AsyncTask<Void, String, FarminUploadResponse> {
	
	private Context context;
	private File image;
	
	private final Long id;
	private final String url;
	private Long idFarm;


	public AsyncFileUploadFarmin(Context context, File image, Long id, String url, Long idFarm) {
		super();
		this.context = context;
		this.image = image;
		this.id = id;
		this.url = url;
		this.idFarm = idFarm;
	}

	@Override
	protected FarminUploadResponse doInBackground(Void... params) {
		FarminUploadResponse response = new FarminUploadResponse();
		
		try {
			
			// The response created above is replaced only on success; after an UploadException
			// that default object is returned with its error flag set.
			response = uploadImage(this.image, this.idFarm);

		} catch (UploadException e) {
			Log.e("Erro", e.getMessage(), e);
			e.printStackTrace();
			response.setFinishedWithError(true);
		}
		return response;
	}

	private FarminUploadResponse uploadImage(File imageFile, Long idFarm)throws UploadException {
		final FileSync sync = new FileSync();
		try {

			FarminUploadResponse answer = sync.nativeImageUpload(imageFile, idFarm, this.id,this.url);

			// A null answer or one whose getAnswer is false counts as failure; that
			// UploadException is also caught below and replaced by one without a message.
			if (answer != null && answer.getAnswer()) {
				Log.i("Info", "UPLOAD DE IMAGEM FINALIZADO");
				return answer;

			} else {
				throw new UploadException(
						"Impossível concluir o upload. O Server não respondeu.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Erro", e.getMessage(), e);
			throw new UploadException();
		}

	}
}
