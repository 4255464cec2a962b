package com.google.gson.internal;

/** Makes a new, empty instance of T (a collection or map to fill). */
public interface h_2<T> {
    T d();
}
