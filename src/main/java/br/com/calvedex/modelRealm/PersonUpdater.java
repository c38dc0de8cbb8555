/*
 * Converts a PersonRealm held by the Updater into a Person model, copying only code, name and
 * active; any other object gives null.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;
import br.com.calvedex.model.property.Person;

public class PersonUpdater extends Updater{
    
    public PersonUpdater(Object obj) {
        super(obj);
    }
    
    public Persistent getUpdateValues() {
        Object obj = this.getObject();
        Person p= null;
        if (obj instanceof PersonRealm) {
            p= new Person();
            PersonRealm pr = (PersonRealm) obj;
            // A null code stays null; otherwise the Long is narrowed to int.
            p.setCode(pr.getCode()==null?null: pr.getCode().intValue());
            p.setName(pr.getName());
            p.setActive(pr.getActive());
        }
        return p;
    }
}
