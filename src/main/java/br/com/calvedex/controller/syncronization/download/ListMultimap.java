/*
 * Groups values under keys, keeping insertion order within each key and creating that key's
 * ArrayList on its first put.
 */
package br.com.calvedex.controller.syncronization.download;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ListMultimap<K, V> {

	private final Map<K, Collection<V>> map;
	
	public ListMultimap() {
		map = new HashMap<>();
	}
	
	public void put(K key, V value) {
		Collection<V> list;
		if(map.containsKey(key)) {
			list = map.get(key);
		} else {
			list = new ArrayList<>();
			map.put(key, list);
		}
		list.add(value);
	}
	
	/**
	 * Returns null rather than an empty collection for a key that was never put; asMap hands out
	 * the live backing map.
	 */
	public Collection<V> get(K key){
		return map.get(key);
	}
	
	public Map<K, Collection<V>> asMap(){
		return map;
	}
	
	
}
