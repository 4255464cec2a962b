/*
 * Same bridge as ObservableResultCallback: a success emits the response wrapper and then
 * completes, and a failure passes its message and the emitter to AppDetailCardFactory.reportError.
 * A disposed emitter makes both callbacks do nothing.
 */
package com.brilatia.aegon.network;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

public final class ObservableResultCallbackAlt implements NetworkApi.ResponseCallback {

  public final ObservableEmitter emitter;

  public ObservableResultCallbackAlt(io.reactivex.ObservableEmitter result) {
    this.emitter = result;
  }

  @Override
  public void onSuccess(ResultResponseProtos.ResponseWrapper result) {
    if (!this.emitter.isDisposed()) {
      this.emitter.onNext(result);
      this.emitter.onComplete();
    }
  }

  @Override
  public void onFailure(String code, String message) {
    if (!this.emitter.isDisposed()) {
      AppDetailCardFactory.reportError(message, this.emitter);
    }
  }
}
