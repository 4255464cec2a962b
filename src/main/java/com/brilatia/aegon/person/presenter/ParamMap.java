/*
 * A String-to-String ParamMap that holds query parameters for NetworkApi.buildUrl.
 */
package com.brilatia.aegon.person.presenter;


public final class ParamMap extends collection.ParamMap<String, String> {}
