/*
 * Maps one pushed message to a row of the xUtils "message" table, binding each private field to a
 * column through its annotation. The text columns hold the body, its extras type and title, the
 * time, the app, and the link target and href. The read state is stored as a boolean. Setters fill
 * a row before it is saved and getters read it back; uid and app have no getters here.
 */
package com.galsarel.app.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A pushed message kept in the local "message" table. The id is the server's message id
 * (not generated here), so saveOrUpdate replaces the row of the same message.
 */
@Table(name = "message")
public class MessageDB {
	/**
	 * With autoGen false the table assigns no id, so setId must be called before the row is saved.
	 */
	@Column(name = "id", isId = true, autoGen = false)
	private Integer id;
	@Column(name = "uid")
	private String uid;
	@Column(name = "message")
	private String message;
	@Column(name = "extras_type")
	private String extras_type;
	@Column(name = "extras_title")
	private String extras_title;
	@Column(name = "msg_time")
	private String msg_time;
	@Column(name = "app")
	private String app;
	@Column(name = "target")
	private String target;
	@Column(name = "href")
	private String href;
	/**
	 * Stored as a boolean, while MessageBean keeps its state as the string "0" or "1", so moving
	 * between the two needs a conversion.
	 */
	@Column(name = "message_state")
	private boolean message_state;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setExtras_type(String extras_type) {
		this.extras_type = extras_type;
	}

	public void setExtras_title(String extras_title) {
		this.extras_title = extras_title;
	}

	public void setMsg_time(String msg_time) {
		this.msg_time = msg_time;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setMessage_state(boolean message_state) {
		this.message_state = message_state;
	}

	public Integer getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getExtras_type() {
		return extras_type;
	}

	public String getExtras_title() {
		return extras_title;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public String getTarget() {
		return target;
	}

	public String getHref() {
		return href;
	}

	public boolean isMessage_state() {
		return message_state;
	}
}
