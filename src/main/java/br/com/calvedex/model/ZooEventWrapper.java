/*
 * Generic pairing of one ZooEvent subtype with the list of integer animal references it applies
 * to, built from a single reference, a list or varargs.
 */
package br.com.calvedex.model;

import br.com.calvedex.model.history.ZooEvent;

import java.util.Arrays;
import java.util.List;

public class ZooEventWrapper<T extends ZooEvent> {
    public ZooEventWrapper(){}
    public ZooEventWrapper(Integer animal, T event){
        // Arrays.asList gives a fixed-size list, so add or remove on getAnimals() throws for
        // wrappers built this way or through the varargs constructor.
        this.animals = Arrays.asList(animal);
        this.event = event;
    }

    public ZooEventWrapper(List<Integer> animals, T event){
        this.animals = animals;
        this.event = event;
    }

    public ZooEventWrapper(T event, Integer... animals){
        this.animals = Arrays.asList(animals);
        this.event = event;
    }

    private List<Integer> animals;
    private T event;

    public List<Integer> getAnimals() {
        return animals;
    }

    public T getEvent() {
        return event;
    }

    public void setAnimals(List<Integer> animals) {
        this.animals = animals;
    }

    public void setEvent(T event) {
        this.event = event;
    }
}
