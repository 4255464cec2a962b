package app.booster2

class RunningSessionStringCall(
   @JvmField val `$first`: Int,
   @JvmField val `$second`: String
) : Function1<Any?, Unit> {

  override fun invoke(session: Any?) {
    session as BoosterCallbackManager.BoosterSession;
      // Resume is passed on only while the session is open and RUNNING.
      if (!session.closed && session.state === BoosterCallbackManager.BoosterState.RUNNING) {
         session.callbacks.onResume.invoke(`$first`, `$second`);
      }
      return;
   }
}
