// Stand-in for io.realm.annotations.LinkingObjects of Realm Java: the field is a backlink, computed
// from the named link or list field of the element class; queries can follow it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value();
}
