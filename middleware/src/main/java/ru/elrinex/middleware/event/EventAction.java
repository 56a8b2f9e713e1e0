/*
 * Action kinds; SourceEntity can use their ordinals as ids, so order matters.
 */
package ru.elrinex.middleware.event;

public enum EventAction {
	Default, Startup, Changed, VncFinished, VncSessionFinished, StateChannelConfig, StateChannelTagConfig, ChannelDeleted, ChannelTagDeleted
}
