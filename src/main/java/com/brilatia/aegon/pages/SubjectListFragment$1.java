/*
 * Empty string-to-string parameter map that carries the user_id query parameter.
 */
package com.brilatia.aegon.pages;

import collection.ParamMap;

class UserIdParams extends ParamMap<String, String> {
    public UserIdParams() {
    }
}
