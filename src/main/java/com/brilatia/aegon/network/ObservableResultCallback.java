/*
 * Bridges a ResponseCallback to an RxJava emitter. On success it emits the response and then
 * completes. On failure it hands the message and the emitter to AppDetailCardFactory.reportError.
 * Both paths do nothing once the subscriber has disposed.
 */
package com.brilatia.aegon.network;

import com.brilatia.proto.nano.ResultResponseProtos;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;

import io.reactivex.ObservableEmitter;

public final class ObservableResultCallback implements NetworkApi.ResponseCallback {

  public final ObservableEmitter emitter;

  public ObservableResultCallback(io.reactivex.ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onSuccess(ResultResponseProtos.ResponseWrapper result) {
    if (!emitter.isDisposed()) {
      emitter.onNext(result);
      emitter.onComplete();
    }
  }

  @Override
  public void onFailure(String code, String message) {
    if (!emitter.isDisposed()) {
      AppDetailCardFactory.reportError(message, emitter);
    }
  }
}
