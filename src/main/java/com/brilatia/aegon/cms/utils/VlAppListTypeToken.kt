/*
 * Gson type token for deserialising JSON into a list of app info items.
 */
package com.brilatia.aegon.cms.utils

import com.brilatia.proto.nano.VLDataInfoProtos
import com.google.gson.reflect.TypeToken

class VlAppListTypeToken : TypeToken<List<VLDataInfoProtos.VlAppInfoItem?>?>()
