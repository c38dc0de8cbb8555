// Stand-in for io.realm.annotations.PrimaryKey of Realm Java: marks the key field that
// Realm.createObject(Class, Object) sets and keeps unique per class.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
