/*
 * A second keep-alive service that adds nothing to the inherited AliveService behavior.
 */
package com.brilatia.keepalive;

import com.tencent.assistant.alive.service.AliveService;

public class BetaService extends AliveService {

}
