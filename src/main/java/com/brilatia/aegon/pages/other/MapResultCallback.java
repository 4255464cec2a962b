package com.brilatia.aegon.pages.other;

import com.brilatia.proto.nano.AppDetailInfoProtos;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the loaded app map and always returns Unit; the map is not kept.
 */
public final class MapResultCallback implements Function1<HashMap<String, AppDetailInfoProtos.AppDetailInfo>, Unit> {
    @Override
    public final Unit invoke(HashMap<String, AppDetailInfoProtos.AppDetailInfo> obj) {
        HashMap hashMap = obj;
        return Unit.INSTANCE;
    }
}
