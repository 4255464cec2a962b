/*
 * Serializable record describing a named resource with title, description, URL and an enabled
 * flag.
 */
package com.belrenor.model;

import java.io.Serializable;

public final class ResourceInfo implements Serializable {
    public String name;
    public String title;
    public String description;
    public String url;
    public boolean enabled;
}
