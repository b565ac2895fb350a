/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (the library is not served by any reachable registry;
 * see listener/VideoAllCallBack): which kernel the next prepare uses (Ijk by default, as in GSY).
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends BasePlayerManager> sPlayManager = IjkPlayerManager.class;

    public static void setPlayManager(Class<? extends BasePlayerManager> playManager) {
        sPlayManager = playManager;
    }

    /** A new kernel of the chosen class. */
    public static BasePlayerManager getPlayManager() {
        try {
            return sPlayManager.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("player kernel " + sPlayManager, e);
        }
    }
}
