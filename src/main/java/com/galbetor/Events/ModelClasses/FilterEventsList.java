package com.galbetor.Events.ModelClasses;

/**
 * One event row of the filtered events list: the same fields as an all-events row, filled by
 * FilterEventsActivity from the filter response and shown by FilterEventsAdapter.
 */
public class FilterEventsList extends AllEventList {
}
