/*
 * Declares the outgoing calls a sender must implement, grouped by name prefix: send, stop, remove,
 * cancel, ack, nack, query, sync, notify and reset. Within most groups the overloads differ only
 * in how the target is keyed: a bare id, a single user name, a vipId with nickname, or a triple
 * that adds classinfo, some with a trailing int.
 */
package com.drarozo.android.callback2;

public interface CommandSender {
    void sendHeartbeat();
    void sendRoomStatus(int status);          
    void sendRoomMode(int mode, int flags);   
    void sendUserName(int id, String name);   
    
    void sendUserProfile(int type, String userName, int profileId, String script, String config);              
    void sendUserNotice(int type, String userName, String details);
    void sendMessage(String message);
    void sendMessageToUser(String userName, int type);
    void sendMessageWithType(String userName, int type, int flags);
    
    void sendMediaChunk(String userName, int sequence, int total, 
                       int param1, byte[] data, int param2);
    void sendRoomEntry(String handler, int id, int param1, 
                      String args, String username, String info);
    void sendRoomDetail(String vipId, int level, int rank, 
                       String nickname, String title, String icon, 
                       String badge, String action);
    void sendUserMessage(String className, int param, String content);
    void sendPair(String vipId, String nickname);
    void sendPairWithType(String vipId, String nickname, int level);
    void sendPairDetail(String vipId, String nickname, int level, 
                       String title, String icon);
    void sendTriple(String vipId, String nickname, String title);
    void sendTripleDetail(String vipId, String nickname, String classinfo, 
                         int level, int rank, String title);
    void sendQuad(String vipId, String nickname, String classinfo, 
                       String title);
    
    /**
     * The stop family widens its arguments step by step: none, a room id, a room id with a mode,
     * then user-name and vipId-keyed forms.
     */
    void sendStop();
    void sendStopForRoom(int roomId);
    void sendStopWithMode(int roomId, int mode);
    void sendRemoveUser(String userName);
    void sendRemoveUserWithType(String userName, int type); 
    void sendRemovePair(String vipId, String nickname);
    void sendRemovePairWithType(String vipId, String nickname, int level);   
    void sendRemoveTriple(String vipId, String nickname, String classinfo);  
    
    /**
     * Cancel reuses the remove family's keys: a user name, a vipId and nickname with level, or a
     * triple with classinfo, plus a room-id form.
     */
    void sendCancel();
    void sendCancelRoom(int roomId);
    void sendCancelUser(String userName);
    void sendCancelUserWithType(String userName, int type);  
    void sendCancelPair(String vipId, String nickname, int level);      
    void sendCancelTriple(String vipId, String nickname, String classinfo); 
    
    /**
     * The pair and triple forms of ack and nack take identical arguments, so each has a
     * counterpart with the same shape.
     */
    void sendAck(int messageId);
    void sendAckUser(String nickname, int existing);      
    void sendAckPair(String nickname, String vipstatus, int type);    
    void sendAckTriple(String nickname, String vipstatus, String classinfo);   
    
    void sendNack(int messageId);
    void sendNackUser(String vipstatus, int type);    
    void sendNackPair(String nickname, String vipstatus, int type);   
    void sendNackTriple(String nickname, String vipstatus, String classinfo);  
    
    /**
     * Query, sync, notify and reset each take a single int, except for the user query, which adds
     * a nickname.
     */
    void sendQuery(int param);
    void sendQueryUser(String nickname, int control);     
    void sendSync(int param);
    void sendNotify(int param);
    void sendReset(int param);
}
