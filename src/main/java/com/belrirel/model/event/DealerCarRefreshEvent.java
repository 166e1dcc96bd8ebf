package com.belrirel.model.event;

/**
 * Posted on EventBus after a car changed state, so every garage list reloads.
 */
public class DealerCarRefreshEvent {
}
