package com.brilatia.aegon.utils.msic
