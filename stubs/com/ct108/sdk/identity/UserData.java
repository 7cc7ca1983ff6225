// Stand-in for the user SDK's UserData: the signed-in user, nobody at first.
package com.ct108.sdk.identity;

public class UserData {
	private static final UserData instance = new UserData();
	public int userId;
	public String userName;

	public static UserData getInstance() {
		return instance;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
