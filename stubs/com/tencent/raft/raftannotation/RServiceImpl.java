// Stand-in for Tencent RAFT (service framework), which no registry serves: marks a class as the
// implementation of a service interface.
package com.tencent.raft.raftannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RServiceImpl {
    Class<?> bindInterface();
}
