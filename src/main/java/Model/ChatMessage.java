/*
 * Carries one chat message's ids, author name and picture, text, and whether the signed-in user
 * sent it. The constructor sets every field and nothing can change them afterwards.
 */
package Model;

/**
 * One message of the public chat. isTo is true for the signed-in user's own messages.
 */
public class ChatMessage {
    private String message_id;
    private String user_id;
    private String user_name;
    private String user_img;
    private String message_text;
    /**
     * The only field that tells the two message sides apart; message_id has no getter.
     */
    private boolean isTo;

    public ChatMessage(String message_id, String user_id, String user_name, String user_img, String message_text, boolean isTo) {
        this.message_id = message_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_img = user_img;
        this.message_text = message_text;
        this.isTo = isTo;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getMessage_text() {
        return message_text;
    }

    public boolean isTo() {
        return isTo;
    }
}
