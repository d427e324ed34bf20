/*
 * Stand-in for the JMessage IM conversation model (cn.jpush.im.android.api.model.Conversation).
 * Its only user, the project's cn.jpush.im.android.api.event.ConversationRefreshEvent, holds it
 * as a value and calls no member on it.
 */
package cn.jpush.im.android.api.model;

public class Conversation {
}
