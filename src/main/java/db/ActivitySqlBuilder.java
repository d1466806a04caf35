package db;

import com.zendevo.zendevo.entity.Account;

import app.util.StrCrypto;

/**
 * The statements on tab_activity_center, the activity center entries of the signed-in user
 * (rows carry the encrypted user tag).
 */
public abstract class ActivitySqlBuilder {

    private static String userTag() {
        return StrCrypto.encrypt(Account.getInstance().getUserTag());
    }

    /** Marks every stored entry of the user read, once the list has been shown. */
    public static String buildSql() {
        return MessageDatabase.statement("UPDATE tab_activity_center SET read=1 WHERE usertag=?", userTag());
    }

    public static String getActivityContentSql() {
        return MessageDatabase.statement("SELECT * FROM tab_activity_center WHERE usertag=? ORDER BY seqno DESC",
                userTag());
    }
}
