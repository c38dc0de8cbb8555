/*
 * Collects all zoo events changed since a given instant and groups them by animal id. It first
 * asks the server which event resources have unsynchronised changes. It then downloads each one
 * through ResourceDownloader with the type token from ZooEventResource, and finally files every
 * event under each animal it lists.
 */
package br.com.calvedex.controller.syncronization.download;

import br.com.calvedex.model.ZooEventWrapper;
import br.com.calvedex.model.history.ZooEvent;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ZooEventsDownloader {

	private static final String SYNCHRONIZATION_RESOURCE = "unsynchronizedResources/zooEvents";
	
	private ImproveServiceConsumer consumer;
	private ResourceDownloader resourceDownloader;
	private ListMultimap<Integer, ZooEvent> mapAnimals;
	
	public ZooEventsDownloader(ImproveServiceConsumer consumer) {
		this.consumer = consumer;
		resourceDownloader = new ResourceDownloader(consumer);
	}
	
	public Map<Integer, Collection<ZooEvent>> getGroupedByAnimal(Date modificadosDesde) {
		// A fresh multimap is made on each call, so results from an earlier call never carry over
		// into this one.
		mapAnimals = new ListMultimap<>();

		List<String> unsynchronizedResources = getUnsynchronizedResources(modificadosDesde);
		for(String resourcePath : unsynchronizedResources) {
			TypeToken<?> resourceType = ZooEventResource.getResourceType(resourcePath);
			// The raw TypeToken cast lets an unknown element type fit download's generic
			// signature; a path missing from ZooEventResource gives a null token here.
			List<ZooEventWrapper<?>> resourceData = resourceDownloader.download(resourcePath, (TypeToken) resourceType, modificadosDesde);
			insertItens(resourceData);
		}

		return mapAnimals.asMap();
	}
	
	private List<String> getUnsynchronizedResources(Date modificadosDesde) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String fmtDate = sdf.format(modificadosDesde);
		String url = SYNCHRONIZATION_RESOURCE + "?modificadosDesde=" + fmtDate.replace("+", "%2B");
		ServiceResponse<List<String>> response = consumer.get(url, new TypeToken<List<String>>(){});
		return response.body();
	}

	private void insertItens(List<ZooEventWrapper<?>> zooEventWrappers) {
		for (ZooEventWrapper<?> wrapper : zooEventWrappers) {
			// An event naming three animals is added three times, once under each id, so the same
			// event object appears in several lists.
			for (Integer animalId : wrapper.getAnimals()) {
				mapAnimals.put(animalId, wrapper.getEvent());
			}
		}
	}

}
