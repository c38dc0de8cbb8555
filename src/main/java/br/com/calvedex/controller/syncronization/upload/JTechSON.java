/*
 * Serializes persistent objects to a JSON array with Gson and accumulates them in one fixed file
 * inside the app's private dist directory. Each call reads whatever the file already holds and
 * splices the new records into that array. It then rewrites the whole file and records its
 * absolute path in Repository. FileSync.nativeUpload deletes that recorded file after a successful
 * upload, so records pile up across calls until an upload succeeds.
 */
package br.com.calvedex.controller.syncronization.upload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.party.User;
import br.com.ixnebex.util.JFileUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JTechSON {
	
	public File buildFile(Activity activity, List<Persistent> persistents){
		return toJSON(activity, persistents);
	}
	
	public File buildFile(Activity activity, Animal animal){
		List<Persistent> persistents = new ArrayList<Persistent>();
		persistents.add(animal);
		return toJSON(activity, persistents);
	}
	
	private File toJSON(Activity activity, List<Persistent> list){
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Dates become ISO-like text with milliseconds and a numeric zone offset; the exclusion
		// strategy strips the named relation and flag fields from every record.
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		Gson gson = gsonBuilder.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
		String origem = gson.toJson(list);
		FileWriter f;
		// getDir creates the dist directory when it is absent. The file name inside it is fixed,
		// so every call reads and rewrites the same file.
		File dir = activity.getDir("dist", Context.MODE_APPEND);
		File file = new File(dir.getPath() + "/mobiledata-example.json");
		// Merging must happen before the writer is created, because FileWriter with append false
		// truncates the file as soon as it opens it.
		String content = addContent(origem, file);
		try {
			f = new FileWriter(file, false);
			f.write(content);
			f.close();			
		} catch (IOException e) {
			Log.e("Erro", e.getMessage(), e);
		}
		// The path is recorded even when writing failed; FileSync.nativeUpload reads it back to
		// delete the file after a successful upload.
		Repository.setFilePath(file.getAbsolutePath());
		Log.i("Info", "file path: " + file.getAbsolutePath());
		Log.i("Info", "content: " + content);
		return file;
	}
	
	private File toJSON(Activity activity, User user){
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		Gson gson = gsonBuilder.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy()).create();
		String origem = gson.toJson(user);
		FileWriter f;
		File dir = activity.getDir("dist", Context.MODE_APPEND);
		File file = new File(dir.getPath() + "/mobiledata-example.json");
		String content = addContent(origem, file);
		try {
			f = new FileWriter(file, false);
			f.write(content);
			f.close();			
		} catch (IOException e) {
			Log.e("Erro", e.getMessage(), e);
		}
		Repository.setFilePath(file.getAbsolutePath());
		Log.i("Info", "file path: " + file.getAbsolutePath());
		Log.i("Info", "content: " + content);
		return file;
	}
	
	// Appends the new JSON array items to the array already stored in the file
	private String addContent(String origem, File file) {
		// Starts as the new array alone. It stays that way when the stored content is empty or
		// cannot be read, and the file is then rewritten with only the new records.
		String result = origem;
		String content;
		try {
			content = JFileUtil.readFile(file);
			if(!content.isEmpty()){
				// Example: stored [{"a":1}] and new [{"b":2}] give ,{"b":2}; cutting the stored
				// text just after the brace of its last }] gives [{"a":1}, so the result is
				// [{"a":1},{"b":2}].
				String addContent = "," + origem.substring(1, origem.length() - 1);
				content = content.substring(0, content.lastIndexOf("}]") + 1) + addContent + "]";
				result = content;
			}
		} catch (IOException e) {
			Log.e("Erro", "Arquivo de upload nao pode ser lido");
		}
		
		return result;
	}
}
