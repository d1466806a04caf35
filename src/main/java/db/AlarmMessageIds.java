package db;

/**
 * The statements on face_detect_message, the face detections stored for alarm messages (type
 * 19): those of one message id, and those of one device (deviceMac is stored as given).
 */
public class AlarmMessageIds {

    public static String buildDeleteSql(String msgId) {
        return MessageDatabase.statement("DELETE FROM face_detect_message WHERE messageId=?", msgId);
    }

    public static String forMac(String mac) {
        return MessageDatabase.statement("DELETE FROM face_detect_message WHERE deviceMac=?", mac);
    }
}
