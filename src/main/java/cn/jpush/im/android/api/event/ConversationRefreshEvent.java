/*
 * Event object that carries one Conversation, passed in at construction and returned by
 * getConversation.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {
    public ConversationRefreshEvent(Conversation conv){
        this.conv = conv;
    }
    private Conversation conv;
    public Conversation getConversation(){
        return  conv;
    }
}
