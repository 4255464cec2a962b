package com.brilatia.aegon.utils

/** Where a suspended request ended (RequestResult.location). */
enum class ApiResultCode {
    NONE,
    ON_RESPONSE_DATA_NULL,
    ON_RESPONSE_CASE_ERROR,
    ON_RESPONSE_INSIDE_CODE,
    ON_FAILURE
}
