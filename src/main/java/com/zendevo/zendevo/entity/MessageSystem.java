/*
 * Holds one system message and reconciles a freshly fetched cloud list against the locally stored
 * messages. compareToLocalData loads the local list through ZendevoDao and indexes it by id
 * concatenated with dataParam. For each cloud item with a matching key, it carries over the local
 * read flag, id and dbid. It then saves every cloud item, and each local entry left unmatched is
 * removed through MessageDatabase using its encoded id. The method is static and synchronized, so
 * concurrent syncs on this class run one after another.
 */
package com.zendevo.zendevo.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import db.ZendevoDao;
import db.MessageDatabase;
import db.MessageIdCodec;

public class MessageSystem {
    /**
     * dbid is -1 until setDBID or the int constructor sets it; compareToLocalData copies the local
     * value onto matching cloud items.
     */
    private int dbid = -1;
    /**
     * _id starts as the string "-1", not null.
     */
    private String _id = "-1";
    private int _valid = -1;
    private String date = "";
    private String _title = "";
    private String _dataParam = "";
    private String _description = "";
    private String _mac = "";
    private String _devName = "";
    private String _code = "";
    private int _type = 0;
    private String _url = "";
    //条目已读状态
    private boolean _read = false;
    private String jumpType = "";
    private String jump_url = "";
    /**
     * _ipcMac has no initializer, so it is null unless a constructor or setIpcMac assigns it.
     */
    private String _ipcMac;
    
    public MessageSystem() {
    	super();
    }
	/**
	 * This constructor leaves jumpType and jump_url at "".
	 */
	public MessageSystem(String date, String id, int valid, String ipcMac, String title, String dataParam,
			String description, String mac, String devName,
			String code, int type, String url, boolean read) {
		super();
		this.date = date;
		_id = id;
		_valid = valid;
		_ipcMac = ipcMac;
		_title = title;
		_dataParam = dataParam;
		_description = description;
		_mac = mac;
		_devName = devName;
		_code = code;
		_type = type;
		_url = url;
		_read = read;
	}
    public MessageSystem(String date, String id, int valid, String ipcMac, String title, String dataParam,
                         String description, String mac, String devName,
                         String code, int type, String url, boolean read, String jumpType, String jump_url) {
        super();
        this.date = date;
        _id = id;
        _valid = valid;
        _ipcMac = ipcMac;
        _title = title;
        _dataParam = dataParam;
        _description = description;
        _mac = mac;
        _devName = devName;
        _code = code;
        _type = type;
        _url = url;
        _read = read;
        this.jumpType = jumpType;
        this.jump_url = jump_url;
    }
    public MessageSystem(int dbid) {
    	this.dbid = dbid;
    }
    
    public String getCode() {
		return _code;
	}
	
	public int getDBID() {
		return dbid;
	}
	
	public String getDataParam() {
		return _dataParam;
	}
	
	public String getDescription() {
		return _description;
	}
	
	public String getDevName() {
		return _devName;
	}
	
	public String getId() {
		return _id;
	}
	
	public String getIpcMac() {
		return _ipcMac;
	}

	public String getJumpType() {
        return jumpType;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getMac() {
		return _mac;
	}
	
	public boolean getRead() {
		return _read;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public int getType() {
		return _type;
	}
	
	public String getUrl() {
		return _url;
	}
	
	public int getValid() {
		return _valid;
	}
	
	public String get_date() {
		return date;
	}
	
	public void setCode(String code) {
		this._code = code;
	}
	
	public void setDBID(int dbid) {
		this.dbid = dbid;
	}
	
	public void setDataParam(String dataParam) {
		this._dataParam = dataParam;
	}
	
	public void setDescription(String description) {
		this._description = description;
	}
	
	public void setDevName(String devName) {
		this._devName = devName;
	}
	
	public void setId(String id) {
		this._id = id;
	}
	
	public void setIpcMac(String ipcMac) {
		this._ipcMac = ipcMac;
	}

	public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMac(String mac) {
		this._mac = mac;
	}
	
	public void setRead(boolean read) {
		this._read = read;
	}
	
	public void setTitle(String title) {
		this._title = title;
	}
	
	public void setType(int type) {
		this._type = type;
	}
	
	public void setUrl(String url) {
		this._url = url;
	}
	
	public void setValid(int valid) {
		this._valid = valid;
	}
	
	public void set_date(String date) {
		this.date = date;
	}
	//change local data state; the device list and the messages tab may sync at the same time
	public static synchronized boolean compareToLocalData(List<MessageSystem> cloudData) {
        // The local list is read once, before any saves, so items saved in the loop below are not
        // in this snapshot.
        List<MessageSystem> localData = ZendevoDao.getSystemMessages();

        // Keys are id and dataParam joined with no separator, so id "12" with dataParam "a" gives
        // "12a"; if two local items share a key, the later one in the list replaces the earlier.
        HashMap<String, MessageSystem> localMap = new HashMap<String, MessageSystem>();
        for(MessageSystem item : localData) {
            localMap.put(item.getId() + item.getDataParam(), item);
        }
        
        boolean hasNew = false;
        for(MessageSystem item : cloudData) {
            MessageSystem localItem = localMap.get(item.getId() + item.getDataParam());
            if(localItem != null) {
        	// Copying the read flag keeps a message's read state across a cloud refresh.
        	item.setRead(localItem.getRead());
        	item.setId(localItem.getId());
        	// Carries the local row's dbid onto the cloud item before it is saved.
        	item.setDBID(localItem.getDBID()); 
        	// Removing the matched key keeps this local item out of the deletion pass below.
        	localMap.remove(item.getId() + item.getDataParam());
            } else {
                // An unmatched cloud item is still saved below; it only marks the result as having
                // new messages.
                hasNew = true;
            }
            // Every cloud item is saved, matched or not.
            ZendevoDao.saveSystemMessage(item);
        }
        // keySet is a view of whatever local keys were never matched by a cloud item.
        Set<String> unmatchedKeys = localMap.keySet();
        
        // local entries no longer present in the cloud data are removed
        for(String key : unmatchedKeys) {
            MessageSystem localItem = localMap.get(key);
            if(localItem != null) {
                // Deletion goes through MessageDatabase with the encoded id, not through
                // ZendevoDao.
                MessageDatabase.getInstance().remove(MessageIdCodec.encode(localItem.getId()));
            }
        }
        // An empty cloudData returns false, even though every local entry is then removed.
        return hasNew;
    }
}
