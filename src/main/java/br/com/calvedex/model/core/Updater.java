package br.com.calvedex.model.core;

// Essa classe tem por objetivo criar uma implementação que esteja ligada ao banco de dados
// que esteja sendo utilizado, aqui essa implementação está ligada a alteração de 
// valores compatíveis para se fazer xxxx.save() em um objeto do banco de dados Realm
// os objetos persistent retornados fazem parte do banco de dados Realm
public abstract class Updater {

    /**
     * Source whose values are copied; subclasses read it through getObject.
     */
    private Object object;

    public Updater(Object object) {
        this.object = object;
    }

    protected Object getObject() {
        return object;
    }
    
    /**
     * Returns the persistent object to be saved, carrying the values taken from the source object.
     */
    public abstract Persistent getUpdateValues();
}
