/*
 * Plain holder pairing a father and a mother AnimalRealm; each field is set and read on its own
 * and may be null.
 */
package br.com.calvedex.modelRealm;

public class Couple {

    private AnimalRealm father;
    private AnimalRealm mother;

    public AnimalRealm getFather() {
        return father;
    }

    public void setFather(AnimalRealm father) {
        this.father = father;
    }

    public AnimalRealm getMother() {
        return mother;
    }

    public void setMother(AnimalRealm mother) {
        this.mother = mother;
    }
}
