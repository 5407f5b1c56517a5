/*
 * Fetches unread messages and appends them to the cached unread-message list. Each server message
 * type is translated to a local type code. setResult also records, on the instance, whether any
 * referenced card is unknown and which card ids appeared. onMessage uses that state afterwards: it
 * either runs one full refresh task or one per-card task for each distinct card id.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.UnReadMessage;
import com.brinetor.http.info.UnReadMessageList;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnreadMessagesRequest extends BaseHttpTask
{
    /**
     * Set when a message refers to a card not found locally, or when a type-16 message arrives.
     * Once true it stays true for this instance.
     */
    boolean needsRefresh = false;
    /**
     * Used as a set of card ids; the value is always "1". Duplicate ids collapse to one key, so
     * each card gets one follow-up task.
     */
    HashMap<String, String> cardIds = new HashMap<String, String>();
    /**
     * Collects messages whose server types map to the local codes 0 to 8, 10 and 11; the value is
     * always "1".
     */
    HashMap<UnReadMessage, String> typedMessages = new HashMap<UnReadMessage, String>();

    /**
     * Server message type numbers that setResult compares against; they are plain static ints, not
     * final.
     */
    static int SERVER_TYPE_1 = 1;
    static int SERVER_TYPE_2 = 2;
    static int SERVER_TYPE_3 = 3;
    static int SERVER_TYPE_4 = 4;
    static int SERVER_TYPE_5 = 5;
    static int SERVER_TYPE_6 = 6;
    static int SERVER_TYPE_7 = 7;

    static int SERVER_TYPE_8 = 8;
    static int SERVER_TYPE_9 = 9;
    static int SERVER_TYPE_10 = 10;
    static int SERVER_TYPE_11 = 11;

    static int SERVER_TYPE_12 = 12;
    static int SERVER_TYPE_13 = 13;
    static int SERVER_TYPE_14 = 14;
    static int SERVER_TYPE_15 = 15;
    static int SERVER_TYPE_16 = 16;
    static int SERVER_TYPE_17 = 17;
    static int SERVER_TYPE_18 = 18;
    static int SERVER_TYPE_19 = 19;
    static int SERVER_TYPE_20 = 20;
    static int SERVER_TYPE_21 = 21;
    static int SERVER_TYPE_22 = 22;

    static int SERVER_TYPE_MINUS_1 = -1;
    static int SERVER_TYPE_MINUS_2 = -2;

    @Override
    public final String getTag()
    {
        return "/account/getMessages";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        try
        {
            responseRet = CardUtils.getResultCode(result);
            if (Integer.parseInt(responseRet) == 0){
                UnReadMessageList unreadMessageList = DataCache.getUnreadMessages();
                List<UnReadMessage> messageList = null;
                // With no cached list, a new one is created so the first batch can be stored.
                if (unreadMessageList == null) {
                    unreadMessageList = new UnReadMessageList();
                    messageList = new ArrayList<UnReadMessage>();
                    unreadMessageList.setList(messageList);
                } else {
                    messageList = unreadMessageList.getList();
                }
                JSONArray messageArray = CardUtils.getDataArray(result);
                // New messages are appended after any already cached. Entries are not deduplicated
                // by message id.
                for (int index = 0; index < messageArray.length(); index++){

                    UnReadMessage unReadMessage = new UnReadMessage();
                    // The message is added before its fields are filled, so it is in the list even
                    // if a later parse throws.
                    messageList.add(unReadMessage);
                    JSONObject messageObject = (JSONObject)messageArray.get(index);
                    unReadMessage.setMessageID(messageObject.optString("id"));
                    unReadMessage.setMessage(messageObject.optString("message"));
                    unReadMessage.setCardID(messageObject.optString("card_id"));
                    unReadMessage.setFrom_user_id(messageObject.optString("from_customer_id"));
                    // One unknown card is enough; the lookup is skipped once the flag is set.
                    if (!needsRefresh && CardUtils.findCardById(unReadMessage.getCardID()) == null) {
                        needsRefresh = true;
                    }
                    // This records the original card_id, before types 5, -1 and 2 may replace it
                    // with new_card_id.
                    cardIds.put(unReadMessage.getCardID(), "1");

                    // A missing or non-numeric type throws NumberFormatException. The catch block
                    // below then skips the broadcast and the cache update.
                    int serverMessageType = Integer.parseInt(messageObject.optString("type"));
                    if (serverMessageType == SERVER_TYPE_1) {
                        unReadMessage.setType(2003);
                    } else if (serverMessageType == SERVER_TYPE_6) {
                        unReadMessage.setType(1000);
                    } else if (serverMessageType == SERVER_TYPE_5) {
                        unReadMessage.setType(1001);
                        unReadMessage.setCardID(messageObject.optString("new_card_id"));
                    } else if (serverMessageType == SERVER_TYPE_3) {
                        unReadMessage.setType(1002);
                        // Clears earlier unread messages for this card and sender from the list,
                        // then replaces the message text with one built from the sender's name and
                        // the card name.
                        CardUtils.removeUnreadMessages(unReadMessage.getCardID(), unReadMessage.getFrom_user_id(), messageList);
                        String message = messageObject.optString("from_customer_name") + "共享给您了一张" +
                                messageObject.optString("card_name") + ",但又取消了";
                        unReadMessage.setMessage(message);

                    } else if (serverMessageType == SERVER_TYPE_2) {
                        unReadMessage.setType(1003);
                        // new_card_id replaces the card id only when positive. For example, "0"
                        // keeps card_id and "42" switches to 42. An empty value throws.
                        if (Integer.parseInt(messageObject.optString("new_card_id")) > 0) {
                            unReadMessage.setCardID(messageObject.optString("new_card_id"));
                        }
                    } else if (serverMessageType == SERVER_TYPE_MINUS_1) {
                        unReadMessage.setType(1004);
                        unReadMessage.setCardID(messageObject.optString("new_card_id"));
                    } else if (serverMessageType == SERVER_TYPE_4) {
                        unReadMessage.setType(1005);
                    } else if (serverMessageType == SERVER_TYPE_7) {
                        unReadMessage.setType(0);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_8) {
                        unReadMessage.setType(1);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_9) {
                        unReadMessage.setType(11);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_11) {
                        unReadMessage.setType(2);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_15) {
                        unReadMessage.setType(3);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_16) {
                        // This type always forces the full refresh, even when every card is known
                        // locally.
                        needsRefresh = true;
                        unReadMessage.setType(4);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_17) {
                        unReadMessage.setType(5);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_18) {
                        unReadMessage.setType(6);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_19) {
                        unReadMessage.setType(7);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_20) {
                        unReadMessage.setType(8);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_21) {
                        unReadMessage.setType(10);
                        typedMessages.put(unReadMessage, "1");
                    } else if (serverMessageType == SERVER_TYPE_MINUS_2) {
                        unReadMessage.setType(9);
                    } else if (serverMessageType == SERVER_TYPE_22) {
                        unReadMessage.setType(2005);
                    } else if (serverMessageType == SERVER_TYPE_12) {
                        unReadMessage.setType(2000);
                    } else if (serverMessageType == SERVER_TYPE_13) {
                        unReadMessage.setType(2001);
                    } else if (serverMessageType == SERVER_TYPE_14) {
                        unReadMessage.setType(2004);
                    } else if (serverMessageType == SERVER_TYPE_10) {
                        unReadMessage.setType(2002);
                    } else if (serverMessageType == SERVER_TYPE_10) {
                        unReadMessage.setType(2002);
                    }
                    String consumeId = messageObject.optString("oper_local_id");
                    // Falls back to consume_id when oper_local_id is empty or zero. For example,
                    // oper_local_id "0" with consume_id "57" stores "57". A non-numeric
                    // oper_local_id throws.
                    if (consumeId == null || consumeId.length() == 0 || Integer.parseInt(consumeId) == 0) {
                        consumeId = messageObject.optString("consume_id");
                    }
                    unReadMessage.setConsumeID(consumeId);
                    unReadMessage.setRead(false);
                    unReadMessage.setDate(messageObject.optString("send_date"));

                }
                // The whole list is written back, including messages that were already cached.
                DataCache.setUnreadMessages(unreadMessageList);
            } else {
                // Code 9 only guarantees that an empty cached list exists; an existing cache is
                // left untouched.
                if (responseRet.equals("9")) {
                    if (DataCache.getUnreadMessages() == null) {
                        UnReadMessageList unreadMessageList = new UnReadMessageList();
                        List<UnReadMessage> messageList = new ArrayList<UnReadMessage>();
                        unreadMessageList.setList(messageList);
                        DataCache.setUnreadMessages(unreadMessageList);
                    }
                }
            }
            // The broadcast goes out before the base class handles the result.
            broadcast("com.brinetor.wevip.kCBFetchUnreadMessageResponse");
            super.setResult(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public final void buildParams(String... params)
    {
        // status is stored as the integer 0, not as a string.
        requestParams.put("status", 0);
        super.buildParams(params);
    }

    @Override
    public final void onMessage() {
        // This reads the state left by setResult. Before a result arrives, needsRefresh is false
        // and cardIds is empty, so no task runs.
        if (needsRefresh) {
            // One factory task 11 with parameter "0" replaces all per-card tasks.
            HttpRequest task = HttpTaskFactory.getInstance().createTask(11);
            task.buildParams(new String[]{"0"});
            HttpTaskFactory.getInstance().execute(task);
        } else {
            // Starts one factory task 35 for each distinct card id. HashMap iteration order
            // decides the order in which they are started.
            Iterator entries = cardIds.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                String cardId = (String)entry.getKey();
                HttpRequest task = HttpTaskFactory.getInstance().createTask(35);
                task.buildParams(new String[]{cardId});
                HttpTaskFactory.getInstance().execute(task);
            }
        }
    }

}
