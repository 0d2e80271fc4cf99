package com.k9.abstractsdk.out;

/**
 * One payment as the game asks for it; the price is in fen.
 */
public class K9PayParams {
    private final String productName;
    private final String gameOrderId;
    private final int price;
    private final String roleName;
    private final String roleId;
    private final String serverName;
    private final String serverId;
    private final String extension;

    public K9PayParams(String productName, String gameOrderId, int price, String roleName, String roleId,
                       String serverName, String serverId, String extension) {
        this.productName = productName;
        this.gameOrderId = gameOrderId;
        this.price = price;
        this.roleName = roleName;
        this.roleId = roleId;
        this.serverName = serverName;
        this.serverId = serverId;
        this.extension = extension;
    }

    public String getProductName() {
        return productName;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public int getPrice() {
        return price;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getExtension() {
        return extension;
    }
}
