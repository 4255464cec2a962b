/*
 * Holds one ticket result, with a uid, token type, token and last login time. Each field keeps its
 * initial value until its setter is called.
 */
package com.dallevex.udb.loginsdk;

public class ResGetTicket {
	int tokenType = 0;
	long uid = 0;
	String token = "";
	long lastLgnTime = 0; // 上次登陆（拿到票）时间

	public long getLastLgnTime() {
		return lastLgnTime;
	}

	public String getToken() {
		return token;
	}

	public int getTokenType() {
		return tokenType;
	}

	public long getUid() {
		return uid;
	}

	public void setLastLgnTime(long lastLgnTime) {
		this.lastLgnTime = lastLgnTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTokenType(int tokenType) {
		this.tokenType = tokenType;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
