/*
 * Tests InterstitialHelperBase through Helper, whose ad state and readiness are fixed when it is
 * constructed. showThen must run the action exactly once, either at once or after finishShow or
 * finishLoad depending on the state, and must return whether an ad is shown. The audio test sets
 * the base class's static manager and receiver fields directly and checks how the pending-pause
 * flag responds to playback-state broadcasts.
 */
package com.mivorio.dev795507.app915896;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /**
     * Every readiness check returns adReady, so one flag makes the helper either fully ready or
     * never ready.
     */
    private static final class Helper extends InterstitialHelperBase {
        final int state;
        final boolean adReady;

        Helper(int state, boolean adReady) {
            this.state = state;
            this.adReady = adReady;
        }

        protected boolean isReady() { return adReady; }
        protected boolean canShowFor(Activity activity) { return adReady; }
        protected int getState() { return state; }
        protected boolean isLoaded() { return adReady; }
        protected boolean canShow() { return adReady; }
        protected void load() { }
    }

    private static final class Counter implements Runnable {
        /**
         * Lets each check tell apart zero runs, one run and repeated runs.
         */
        int runs;

        public void run() {
            runs++;
        }
    }

    @Test
    public void showThenRunsTheActionWhenTheAdStateSays() {
        for (int state : new int[] { AdState.BEFORE_SHOW, AdState.AFTER_SHOW }) {
            Counter action = new Counter();
            // With an ad ready, BEFORE_SHOW and AFTER_SHOW both run the action within showThen and
            // return true.
            assertTrue(new Helper(state, true).showThen(action));
            assertEquals(1, action.runs);
        }
        // no ad: at once, and only once even for BEFORE_SHOW
        for (int state : new int[] { AdState.BEFORE_SHOW, AdState.ON_ANY_FINISH }) {
            Counter action = new Counter();
            assertFalse(new Helper(state, false).showThen(action));
            assertEquals(1, action.runs);
        }

        Counter onLoad = new Counter();
        Helper loadHelper = new Helper(AdState.ON_LOAD_FINISH, true);
        // ON_LOAD_FINISH waits for finishLoad: finishShow does not run it, and a second finishLoad
        // must not run it again, so runs ends at 1.
        loadHelper.showThen(onLoad);
        assertEquals(0, onLoad.runs);
        loadHelper.finishShow();
        assertEquals(0, onLoad.runs);
        loadHelper.finishLoad();
        loadHelper.finishLoad();
        assertEquals(1, onLoad.runs);

        Counter onShow = new Counter();
        Helper showHelper = new Helper(AdState.ON_ANY_FINISH, true);
        // ON_ANY_FINISH also runs the action on finishShow.
        showHelper.showThen(onShow);
        showHelper.finishShow();
        assertEquals(1, onShow.runs);
    }

    @Test
    public void audioReceiverRecordsPauseUntilUnregistered() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // Set by hand so the test decides which manager the receiver is registered with and what
        // unregisterAudioReceiver removes.
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        manager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));

        InterstitialHelperBase.audioPausedPending = true;
        // sendBroadcastSync delivers before the next assert returns. A Playing state leaves the
        // flag set and only Paused clears it.
        manager.sendBroadcastSync(new Intent("").putExtra("", AudioPlayer.PlaybackState.Playing.name()));
        assertTrue(InterstitialHelperBase.audioPausedPending);
        manager.sendBroadcastSync(new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name()));
        assertFalse(InterstitialHelperBase.audioPausedPending);

        // Unregistering nulls the field and detaches the receiver, so a later Paused broadcast
        // leaves the flag true.
        InterstitialHelperBase.unregisterAudioReceiver();
        assertEquals(null, InterstitialHelperBase.audioReceiver);
        InterstitialHelperBase.audioPausedPending = true;
        manager.sendBroadcastSync(new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name()));
        assertTrue(InterstitialHelperBase.audioPausedPending);
    }
}
