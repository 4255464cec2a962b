/*
 * Anonymous Gson TypeToken subclass whose captured type argument is Object.
 */
package com.brilatia.aegon.network.server;

import com.google.gson.reflect.TypeToken;

class ServerResponse$1 extends TypeToken<Object> {
    public ServerResponse$1() {
    }
}
