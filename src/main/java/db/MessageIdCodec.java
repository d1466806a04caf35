package db;

import com.zendevo.zendevo.entity.Account;

import app.util.StrCrypto;

/**
 * The key of a system message in tab_systemmsg (its id column, as saveSystemMessage stores it)
 * and the query of the signed-in user's system messages.
 */
public abstract class MessageIdCodec {

    public static String encode(String id) {
        return id == null ? "" : id;
    }

    /** The system messages saved under the user tag of the signed-in account, newest first. */
    public static String getSystemMessageSql() {
        return MessageDatabase.statement("SELECT * FROM tab_systemmsg WHERE usertag=? ORDER BY seqno DESC",
                StrCrypto.encrypt(Account.getInstance().getUserTag()));
    }
}
