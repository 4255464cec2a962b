/*
 * Sends the role creation or update request built from the already uploaded image values, then
 * reports the outcome through the callback. When createTime is null it calls the create command
 * and puts the returned role at the front of the shared AIGCManager role list. Otherwise it calls
 * the update command with createTime as the role id. Both paths run on viewModelScope, and each
 * path calls the callback exactly once with a code, the result location and a role.
 */
package com.brilatia.aegon.aigc.pages.character.create

import androidx.lifecycle.viewModelScope
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.utils.ApiResultCode
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateRoleReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateRoleRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UpdateRoleReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.UpdateRoleRsp
import kotlinx.coroutines.launch

fun CharacterCreateViewModel.createRole(
    alreadyUploadedImages: LinkedHashMap<*, String>,
    errorCallback: (Int, ApiResultCode, Role) -> Unit
) {
    // Only the map values are copied, in the LinkedHashMap's insertion order, so image order
    // follows upload order and the keys are ignored; an empty map gives an empty logos array.
    val images = arrayOfNulls<String>(alreadyUploadedImages.size)
    alreadyUploadedImages.entries.forEachIndexed { index, entry -> images[index] = entry.value }
    viewModelScope.launch {
        if (createTime == null) {
            val result = SuspendRequestUtils.requestCommand("aigc_create_role", CreateRoleRsp::class.java, CreateRoleReq().also { it.logos = images })
            val resp = result.data as CreateRoleRsp?
            val role = resp?.role ?: Role()
            val roles = AIGCManager.instance.roles
            // The role is added at the front only when the response carries a role and no existing
            // role has the same id, so repeated results do not duplicate it.
            if (resp?.role != null && roles.all { i -> i.id != role.id }) {
                roles.add(0, role)
            }
            val resultCode = result.code
            val location = result.location
            // A zero transport code with data present passes the server's retcode, so a sent
            // request can still report a business error; any other case passes the transport code.
            if (result.code == 0 && result.data != null) {
                errorCallback(resp!!.retcode, location, role)
            } else {
                errorCallback(resultCode, location, role)
            }
        } else {
            val request = UpdateRoleReq().also { i ->
                i.logos = images
                createTime?.let { i.roleId = it }
            }
            val result = SuspendRequestUtils.requestCommand("aigc_update_role", UpdateRoleRsp::class.java, request)
            val resultCode = result.code
            val location = result.location
            // The update response is not read for a role, so the callback gets a Role that carries
            // only the id sent in the request.
            val role = Role().also { it.id = createTime ?: -1L }
            val resp = result.data
            if (result.code == 0 && result.data != null) {
                errorCallback((resp as UpdateRoleRsp).retcode, location, role)
            } else {
                errorCallback(resultCode, location, role)
            }
        }
    }
}
