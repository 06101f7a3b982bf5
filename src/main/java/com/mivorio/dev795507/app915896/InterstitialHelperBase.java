/*
 * Base class for an interstitial-ad helper that holds one pending action and runs it at the point
 * chosen by getState: before the ad shows, right after showing, when loading finishes, or when
 * anything finishes. Subclasses supply readiness, loading and showing and call finishLoad or
 * finishShow from their callbacks. Every path reports to AdLoader.onInterstitialFinished. Static
 * fields and a nested receiver record the audio item reported when playback pauses.
 */
package com.mivorio.dev795507.app915896;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase
{
    boolean interstitialEnabled = true;
    static Context appContext;
    /**
     * At most one action is waiting; showThen replaces any earlier one, and it is cleared after it
     * runs.
     */
    private Runnable pendingAction;

    /**
     * Static, so these fields are shared by every helper instance; audioPausedPending asks the
     * receiver to capture the next paused item into currentAudio.
     */
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;
    static boolean audioPausedPending;
    static AudioItem currentAudio;

    /**
     * Removes the audio receiver from LocalBroadcastManager. The field is reset even after an
     * IllegalArgumentException.
     */
    static void unregisterAudioReceiver()
    {
        if (InterstitialHelperBase.audioReceiver != null)
        {
            try
            {
                InterstitialHelperBase.localBroadcastManager.unregisterReceiver(InterstitialHelperBase.audioReceiver);
            }
            catch (IllegalArgumentException e)
            {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }
            InterstitialHelperBase.audioReceiver = null;
        }
    }

    protected abstract boolean isReady();
    protected abstract boolean canShowFor(Activity activity);
    protected abstract int getState();
    protected abstract boolean isLoaded();
    protected abstract boolean canShow();
    protected abstract void load();

    protected void onCleanup()
    {
    }

    /**
     * Runs the pending action only in the two load-finish states, then always reports the
     * interstitial finished.
     */
    protected final void finishLoad()
    {
        if (getState() == AdState.ON_LOAD_FINISH || getState() == AdState.ON_ANY_FINISH)
        {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    /**
     * Runs the pending action only in the any-finish state, since a load-finish action would
     * already have run in finishLoad.
     */
    protected final void finishShow()
    {
        if (getState() == AdState.ON_ANY_FINISH)
        {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    /**
     * Returns whether an ad was shown. In the before-show state the action runs at once; if
     * nothing was shown, or the state is after-show, it runs after canShow. Because
     * runPendingAction clears the action, it never runs twice within one call.
     */
    public final boolean showThen(Runnable action)
    {
        pendingAction = action;

        if (getState() == AdState.BEFORE_SHOW)
        {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        boolean adShown = canShow();

        if (!adShown || getState() == AdState.AFTER_SHOW)
        {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        return adShown;
    }

    /**
     * Clearing after run lets the same action be attempted from several paths while running only
     * once.
     */
    private void runPendingAction()
    {
        if (pendingAction != null)
        {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Listens for playback-state broadcasts; when the state is Paused and a capture was requested,
     * it stores the item carried by the intent and clears the request. Other states are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            String action = intent != null ? intent.getAction() : null;
            if ("".equals(action))
            {
                String playbackState = intent.getStringExtra("");
                switch (AudioPlayer.PlaybackState.valueOf(playbackState))
                {
                    case Paused:
                        if (InterstitialHelperBase.audioPausedPending)
                        {
                            InterstitialHelperBase.currentAudio = intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPausedPending = false;
                        }
                        break;

                    case Preparing:
                    case Playing:
                    case Stopped:
                    default:
                        break;
                }
            }
        }
    }
}
