/*
 * Jackson mix-in that deserializes manejo as CountManagement and each zooEvents element as
 * CountingEvent.
 */
package br.com.calvedex.model.history;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

public class CountingEventMixIn {
    @JsonDeserialize(as=CountManagement.class)
    private Management manejo;

    @JsonDeserialize(contentAs= CountingEvent.class)
    private ZooEvent[] zooEvents;	
}
