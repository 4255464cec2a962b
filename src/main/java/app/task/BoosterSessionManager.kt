package app.task

import components.HttpClient2
import components.NetRequest

/**
 * One running request of HttpClient2: the client whose callbacks get the result, and the request.
 * ResponseTask and DispatchTask deliver to it on the main thread.
 */
class BoosterSessionManager(val httpClient: HttpClient2, val request: NetRequest)
