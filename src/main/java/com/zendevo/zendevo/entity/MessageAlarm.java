/*
 * A mutable holder for one alarm message, with its text fields, read, expired, load-failed and
 * checked flags, media identifiers and an optional Bitmap preview. It has three constructors: an
 * empty one, one that fills the main display fields, and one that sets only the database id. Apart
 * from the constructors, every method is a plain getter or setter with no checks or conversions.
 * Fields given an initializer start as empty strings, false or 0, while the uninitialized String
 * fields start as null.
 */
package com.zendevo.zendevo.entity;

import android.graphics.Bitmap;

public class MessageAlarm {
    /**
     * Only the MessageAlarm(long) constructor assigns dbid, and there is no setter, so an instance
     * built any other way always reports -1 from getDBID.
     */
    private long dbid = -1;
    /**
     * The underscore-prefixed strings start as "" so their getters return an empty string rather
     * than null until set; mediaId, mediaRes, mediaReseve, mediaPre, uniqueID, mulitLangContents
     * and multi_detect_type have no initializer and return null.
     */
    private String _title = "";
    private String _message = "";
    private String _cloudDate = "";
    private int _type = 0;
    private boolean _read = false;
    /**
     * The object holds whatever Bitmap reference is passed to setPic or the constructor; nothing
     * here creates, copies or recycles it.
     */
    private Bitmap _pic = null;
    private String _mac = "";
    private String _times = "";
    private String _media = "";
    private String _msgId = "";
    private boolean isExpired = false;
    private String errorCode = "";
    //判断图片或视频是否加载失败
    private boolean isLoadFail = false;
    private String baseMac =  "";
    private String subId = "";
    /**
     * chn, mediaSize and deviceType have no initializer, so they read as 0 until set.
     */
    private int chn;

    /**
     * isPic is an int flag, not a boolean, and starts at 0; callers compare its value rather than
     * testing truth.
     */
    private int isPic = 0;
    private String mediaId;
    private String mediaRes;
    private String mediaReseve;
    private String mediaPre;
    private int mediaSize;
    /**
     * checked has no initializer and starts false; it is separate from the _read flag.
     */
    private boolean checked;

    private boolean isAnswer;
    private String uniqueID;
    private String mulitLangContents;
    private int deviceType;
    //用于判断视频是否被裁剪 1表示被裁减过
    private int cut = 0;
    private String multi_detect_type;

    public String getBaseMac() {
		return baseMac;
	}

	public int getChn() {
		return chn;
	}

	public String getCloudDate() {
        return _cloudDate;
    }

	public int getCut() {
		return cut;
	}

	public long getDBID() {
        return dbid;
    }

	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * getIPCTimes and setIPCTimes read and write the _times field; the accessor names do not match
	 * the field name.
	 */
	public String getIPCTimes() {
        return _times;
    }

	public String getErrorCode() {
		return errorCode;
	}

	public boolean getIsExpired() {
		return isExpired;
	}

	public boolean getIsLoadFail() {
		return isLoadFail;
	}

	public int getIsPic() {
		return isPic;
	}

	public String getMac() {
        return _mac;
    }

    public String getMedia() {
        return _media;
    }

    public String getMediaId() {
		return mediaId;
	}
    
    public String getMediaPre() {
		return mediaPre;
	}

	public String getMediaRes() {
		return mediaRes;
	}
    
	public String getMediaReseve() {
		return mediaReseve;
	}
	public int getMediaSize() {
		return mediaSize;
	}
	public String getMessage() {
        return _message;
    }
	public String getMsgId() {
        return _msgId;
    }

	public String getMulitLangContents() {
		return mulitLangContents;
	}

	public String getMulti_detect_type() {
		return multi_detect_type;
	}

	public Bitmap getPic() {
        return _pic;
    }

    public boolean getRead() {
        return _read;
    }

	public String getSubId() {
		return subId;
	}

	public String getTitle() {
        return _title;
    }
	
	public int getType() {
		return _type;
	}
	public String getUniqueID() {
		return uniqueID;
	}
	public boolean isAnswer() {
		return isAnswer;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}
	public void setBaseMac(String baseMac) {
		this.baseMac = baseMac;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setChn(int chn) {
		this.chn = chn;
	}

	public void setCloudDate(String cloudDate) {
    	this._cloudDate = cloudDate;
    }

	public void setCut(int cut) {
		this.cut = cut;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setIPCTimes(String times) {
        this._times = times;
    }

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setIsExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setIsLoadFail(boolean isLoadFail) {
		this.isLoadFail = isLoadFail;
	}

	public void setIsPic(int isPic) {
		this.isPic = isPic;
	}

	public void setMac(String mac) {
        this._mac = mac;
    }

    public void setMedia(String media) {
        this._media = media;
    }

    public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

    public void setMediaPre(String mediaPre) {
		this.mediaPre = mediaPre;
	}

	public void setMediaRes(String mediaRes) {
		this.mediaRes = mediaRes;
	}

	public void setMediaReseve(String mediaReseve) {
		this.mediaReseve = mediaReseve;
	}
	public void setMediaSize(int mediaSize) {
		this.mediaSize = mediaSize;
	}
	public void setMessage(String message) {
        this._message = message;
    }
	public void setMsgId(String msgId) {
        this._msgId = msgId;
    }

	public void setMulitLangContents(String mulitLangContents) {
		this.mulitLangContents = mulitLangContents;
	}

	public void setMulti_detect_type(String multi_detect_type) {
		this.multi_detect_type = multi_detect_type;
	}

	public void setPic(Bitmap pic) {
        this._pic = pic;
    }

    public void setRead(boolean read) {
        this._read = read;
    }
	public void setSubId(String subId) {
		this.subId = subId;
	}

	public void setTitle(String title) {
        this._title = title;
    }

	public void setType(int type) {
		this._type = type;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public MessageAlarm() {
    }
    
    /**
     * Sets only these seven fields; dbid stays -1 and every other field keeps its initial value.
     */
    public MessageAlarm(String title, String message, String cloudDate, int type, boolean read, Bitmap pic, String mac) {
    	this._title = title;
        this._message = message;
        this._cloudDate = cloudDate;
        this._type = type;
        this._read = read;
        this._pic = pic;
        this._mac = mac;
    }
    
    /**
     * This is the only way to give an alarm a database id; all other fields keep their defaults.
     */
    public MessageAlarm(long dbid) {
    	this.dbid = dbid;
    }
}
