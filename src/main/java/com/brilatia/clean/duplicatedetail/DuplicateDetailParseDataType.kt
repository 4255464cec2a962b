/*
 * Gson type token that keeps the List<CleanFileItem> element type for deserializing.
 */
package com.brilatia.clean.duplicatedetail

import app.clean.CleanFileItem
import com.google.gson.reflect.TypeToken

class DuplicateDetailParseDataType : TypeToken<List<CleanFileItem>>()
