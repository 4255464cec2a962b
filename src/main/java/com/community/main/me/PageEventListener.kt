/*
 * Callbacks for item removal, selection and scroll, each with a FetchType, plus onReset.
 */
package com.community.main.me

interface PageEventListener {

    fun onItemRemoved(fetchType: FetchType)

    fun onItemSelected(fetchType: FetchType)

    fun onItemScrolled(fetchType: FetchType, position : Int)

    fun onReset()
}
