/*
 * Pairs a nullable list of BindInfoVo entries with a nullable EmailInfo.
 */
package com.community.common.login.udbservice

data class BindListData(

    val bindInfoVos:List<BindInfoVo>?,

    val emailInfo:EmailInfo?
)
