/*
 * Holds two String-to-Integer maps, one for animals and one for events, each stored and returned
 * as the same reference, with no copying.
 */
package br.com.calvedex.model;

import java.util.Map;

public class SyncResult {
    private Map<String, Integer> animals;
    private Map<String, Integer> events;

    public Map<String, Integer> getAnimals() {
        return animals;
    }

    public Map<String, Integer> getEvents() {
        return events;
    }

    public void setAnimals(Map<String, Integer> animals) {
        this.animals = animals;
    }

    public void setEvents(Map<String, Integer> events) {
        this.events = events;
    }
}
