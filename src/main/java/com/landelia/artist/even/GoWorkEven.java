package com.landelia.artist.even;

/**
 * EventBus event: MainActivity shows its home tab.
 */
public class GoWorkEven {
}
