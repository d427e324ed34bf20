package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * One message of the message station, as MessageStation reads it from the "message" table.
 * type is "system" or "custom" (also the icon the list shows); state is the read flag "0"/"1";
 * target and href are the page the message links to.
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String time;
	private String title;
	private String content;
	private String id;
	private String href;
	private String target;
	private String state;
	private String senderName;

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getId() {
		return id;
	}

	/** The message text. */
	public String getMatter() {
		return content;
	}

	/** The link target, handed on with getMoshonUrl when the link is tapped. */
	public String getMoshonId() {
		return target;
	}

	public String getMoshonUrl() {
		return href;
	}

	/** Icon kind: "system" or "custom". */
	public String getIcontype() {
		return type;
	}

	public String getIcon() {
		return type;
	}

	/** The row title: who sent the message. */
	public String getTitlename() {
		return senderName;
	}

	public String getDates() {
		return time;
	}

	/** The message's own title. */
	public String getTypeline() {
		return title;
	}

	/** "0" unread, "1" read. */
	public String getReadorno() {
		return state;
	}
}
