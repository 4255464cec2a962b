/*
 * Pairs one pre-register history record with a mutable selection flag.
 */
package com.brilatia.aegon.person.model

import com.brilatia.proto.nano.PreRegisterHistoryProtos

data class PreRegisterListData(
        var data: PreRegisterHistoryProtos.PreRegiseter,
        var isChoose: Boolean
)
