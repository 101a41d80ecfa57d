package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * the user's state of an item (Status, Data); UserId null means the signed-in user.
 */
public class UserItem implements Serializable {
    private String UserId;
    private int ItemId;
    private int Status;
    private String Data;

    public UserItem(String userId, int itemId, int status, String data) {
        UserId = userId;
        ItemId = itemId;
        Status = status;
        Data = data;
    }
}
