package com.landelia.artist.even;

/**
 * EventBus event: the app is leaving.
 */
public class AppExit {
}
