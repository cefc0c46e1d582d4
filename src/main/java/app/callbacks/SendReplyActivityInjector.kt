package app.callbacks

/**
 * Marker the SendReplyActivity component implements (Hilt's SendReplyActivity_GeneratedInjector);
 * ActivityInjector casts the activity's component to it.
 */
interface SendReplyActivityInjector
