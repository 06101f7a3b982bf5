/*
 * Holds the ad placement kinds, of which CONTENT is the only one.
 */
package com.mivorio.dev795507.app915896;

public final class AdSlot {
    public enum Placement {
        CONTENT
    }
}
