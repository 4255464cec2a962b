/*
 * Runtime-retained annotation that puts an alias string on a type. NameResolver reads it up the
 * superclass chain in place of getName().
 */
package naming;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为类注明别名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ClassAlias {
    String value();
}
