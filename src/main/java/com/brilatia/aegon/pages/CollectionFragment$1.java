/*
 * Parameter map of strings that loadCollection fills with user_id before building the request URL.
 */
package com.brilatia.aegon.pages;

import collection.ParamMap;

class CollectionFragment$1 extends ParamMap<String,String> {
    public CollectionFragment$1() {}
}
