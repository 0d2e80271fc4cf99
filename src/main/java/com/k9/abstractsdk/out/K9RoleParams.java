package com.k9.abstractsdk.out;

/**
 * The game's role data sent by collectData.
 */
public class K9RoleParams {
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final String balance;
    private final String vip;

    public K9RoleParams(String roleId, String roleName, String roleLevel, String serverId, String serverName,
                        String balance, String vip) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.balance = balance;
        this.vip = vip;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }
}
