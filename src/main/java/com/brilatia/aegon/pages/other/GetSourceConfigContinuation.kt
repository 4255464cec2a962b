/*
 * Runs the source-config request on the IO dispatcher, with a MapResultCallback as the listener.
 * The coroutine that AppSourceConfig.getSourceConfig launches awaits it here.
 */
package com.brilatia.aegon.pages.other

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSourceConfigContinuation{


    suspend fun getSourceConfig(context:Context){

        val listener = MapResultCallback()
        withContext(Dispatchers.IO){
             AppSourceConfigGetDataContinuation.getData(context, listener)

        }

    }
}
