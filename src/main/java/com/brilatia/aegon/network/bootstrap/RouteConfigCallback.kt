package com.brilatia.aegon.network.bootstrap
