// Stand-in for the plugin host's ConfigInfo: the game id and ext info that the host gives the plugin.
package com.ct108.plugin;

public class ConfigInfo {
	private int gameId;
	private String extInfo;

	public ConfigInfo(int gameId, String extInfo) {
		this.gameId = gameId;
		this.extInfo = extInfo;
	}

	public int getGameId() {
		return gameId;
	}

	public String getExtInfo() {
		return extInfo;
	}
}
