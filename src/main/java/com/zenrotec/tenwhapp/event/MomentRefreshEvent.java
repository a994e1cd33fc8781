package com.zenrotec.tenwhapp.event;

/**
 * This carries no data; subscribers react to its type alone.
 */
public class MomentRefreshEvent {
}
