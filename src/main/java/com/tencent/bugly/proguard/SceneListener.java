/*
 * Receives a scene's name when that scene is entered and when it is exited.
 */
package com.tencent.bugly.proguard;

public interface SceneListener {

    void onEnterScene(String name);

    void onExitScene(String name);

}
