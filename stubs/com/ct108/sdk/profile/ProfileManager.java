// Stand-in for the user SDK's ProfileManager: the signed-in user's profile.
package com.ct108.sdk.profile;

public class ProfileManager {
	public static class UserProfile {
		public int userType;

		public int getUserType() {
			return userType;
		}
	}

	private static final ProfileManager instance = new ProfileManager();
	private final UserProfile userProfile = new UserProfile();

	public static ProfileManager getInstance() {
		return instance;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}
}
